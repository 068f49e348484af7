/*
 * Gson-mapped notification button whose label comes from the text key and whose link comes from
 * deep_link, stored as uri.
 */
package com.norrilor.serendipity.internal.cvcql.parser;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CvcqlNotificationButton implements Serializable {

  private static final long serialVersionUID = -4242029874050990974L;

  @SerializedName(value = "text")
  public String text;

  /**
   * Starts as an empty string, which Gson keeps when deep_link is absent, so getUri then returns
   * empty rather than null.
   */
  @SerializedName(value = "deep_link")
  public String uri = "";

  @Override
  public String toString() {
    return "CvcqlNotificationButton{" +
        "text='" + text + '\'' +
        ", uri='" + uri + '\'' +
        '}';
  }

  public String getText() {
    return text;
  }

  public String getUri() {
    return uri;
  }

  public void setText(String text) {
    this.text = text;
  }

  public void setUri(String uri) {
    this.uri = uri;
  }
}
