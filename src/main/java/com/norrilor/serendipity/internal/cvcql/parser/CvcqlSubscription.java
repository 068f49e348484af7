/*
 * Gson-mapped subscription criterion holding a single level string from the level key. It stays
 * null when the key is absent and is printed in quotes by toString.
 */
package com.norrilor.serendipity.internal.cvcql.parser;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

@SuppressWarnings("UnusedDeclaration")
public class CvcqlSubscription implements Serializable {

  private static final long serialVersionUID = 5099873694084535262L;

  @SerializedName(value = "level")
  public String level;

  @Override
  public String toString() {
    return "CvcqlSubscription{" +
        "level='" + level + '\'' +
        '}';
  }

  public String getLevel() {
    return level;
  }

}
