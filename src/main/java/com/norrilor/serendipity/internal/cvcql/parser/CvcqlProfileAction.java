/*
 * Gson-mapped action tied to a profile: identifiers, versions, an expiry string and the
 * notification to show. Integer version fields default to 0 when their keys are missing, and
 * string fields default to null. This class only holds the values and neither parses expires nor
 * compares versions.
 */
package com.norrilor.serendipity.internal.cvcql.parser;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

@SuppressWarnings("UnusedDeclaration")
public class CvcqlProfileAction implements Serializable {

  private static final long serialVersionUID = -8729149200856832177L;

  /**
   * Kept as the raw JSON string; no date parsing happens in this class.
   */
  @SerializedName(value = "expires")
  public String expires;

  @SerializedName(value = "cvcql_version")
  public String cvcqlVersion;

  /**
   * action_version, min_profile_version and profile_version are ints, so Gson rejects a fractional
   * value such as 1.5 with an exception rather than truncating it.
   */
  @SerializedName(value = "action_version")
  public int actionVersion;

  @SerializedName(value = "profile_name")
  public String profileName;

  @SerializedName(value = "min_profile_version")
  public int minProfileVersion;

  @SerializedName(value = "action_id")
  public String actionId;

  @SerializedName(value = "profile_version")
  public int profileVersion;

  /**
   * Nested notification from the notification key; it is null when the key is absent, so check it
   * before reading its payload or actions.
   */
  @SerializedName(value = "notification")
  public CvcqlNotification cvcqlNotification;

  public String getActionId() {
    return actionId;
  }

  public int getActionVersion() {
    return actionVersion;
  }

  public CvcqlNotification getCvcqlNotification() {
    return cvcqlNotification;
  }

  public String getCvcqlVersion() {
    return cvcqlVersion;
  }

  public String getExpires() {
    return expires;
  }

  public int getMinProfileVersion() {
    return minProfileVersion;
  }

  public String getProfileName() {
    return profileName;
  }

  public int getProfileVersion() {
    return profileVersion;
  }

  public void setActionId(String actionId) {
    this.actionId = actionId;
  }

  public void setActionVersion(int actionVersion) {
    this.actionVersion = actionVersion;
  }

  public void setCvcqlNotification(CvcqlNotification cvcqlNotification) {
    this.cvcqlNotification = cvcqlNotification;
  }

  public void setCvcqlVersion(String cvcqlVersion) {
    this.cvcqlVersion = cvcqlVersion;
  }

  public void setExpires(String expires) {
    this.expires = expires;
  }

  public void setMinProfileVersion(int minProfileVersion) {
    this.minProfileVersion = minProfileVersion;
  }

  public void setProfileName(String profileName) {
    this.profileName = profileName;
  }

  public void setProfileVersion(int profileVersion) {
    this.profileVersion = profileVersion;
  }

  @Override
  public String toString() {
    return "CvcqlProfileAction{" +
        "expires='" + expires + '\'' +
        ", cvcqlVersion='" + cvcqlVersion + '\'' +
        ", actionVersion='" + actionVersion + '\'' +
        ", profileName='" + profileName + '\'' +
        ", minProfileVersion=" + minProfileVersion +
        ", actionId='" + actionId + '\'' +
        ", profileVersion=" + profileVersion +
        ", cvcqlNotification=" + cvcqlNotification +
        '}';
  }

}
