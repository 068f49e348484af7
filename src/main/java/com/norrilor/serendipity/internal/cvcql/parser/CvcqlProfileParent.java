/*
 * Gson-mapped outer wrapper whose only field is the object under the profile key. It has a getter
 * but no setter, so the value comes from deserialization or direct field access.
 */
package com.norrilor.serendipity.internal.cvcql.parser;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CvcqlProfileParent implements Serializable {

  private static final long serialVersionUID = -2564680008249164846L;

  @SerializedName(value = "profile")
  public CvcqlProfile cvcqlProfile;

  public CvcqlProfile getCvcqlProfile() {
    return cvcqlProfile;
  }

  @Override
  public String toString() {
    return "CvcqlProfileParent{" +
        "cvcqlProfile=" + cvcqlProfile +
        '}';
  }
}
