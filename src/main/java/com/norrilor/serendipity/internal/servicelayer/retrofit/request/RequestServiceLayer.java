/*
 * Assembles the general upload body for the service layer. It has seven universal identity fields
 * shared with the other requests, plus optional sections: events, journeys, sensor readings, data
 * consumption and profile data. A caller creates it with the seven-argument constructor, then
 * calls only the setters for the sections it is sending. Every section starts null and uptime
 * starts at zero. Some values, such as uptime, bimbles and the sensor items, have setters but no
 * getters, so inside this class they are read only by Gson and, for some of them, by toString.
 */
package com.norrilor.serendipity.internal.servicelayer.retrofit.request;

import com.norrilor.serendipity.internal.journey.Journey;
import com.norrilor.serendipity.internal.servicelayer.serialisable.consumption.RetrofitConsumption;
import com.norrilor.serendipity.internal.servicelayer.serialisable.profiles.ProfileData;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class RequestServiceLayer implements Serializable {

  private static final long serialVersionUID = -2085317951548649924L;
  /* Universals: */
  @SerializedName("client_id") private String client_id;
  @SerializedName("framework_id") private String framework_id;
  @SerializedName("config_version") private int config_version;
  @SerializedName("config_revision") private int config_revision;
  @SerializedName("application") private String application;
  @SerializedName("package_id") private String package_id;
  @SerializedName("app_version") private String app_version;
  /* Specific to request: */
  @SerializedName("uptime") private long uptime;
  /**
   * Each field from here on starts null and stays so until its setter runs.
   */
  @SerializedName("timestamp") private String timestamp = null;
  @SerializedName("cloud_token") private String cloud_token = null;
  @SerializedName("cvcql_version") private String cvcql_version = null;
  @SerializedName("channel_type") private String channel_type = null;
  @SerializedName("events") private List<Object> events = null;
  @SerializedName("data_consumptions") private RetrofitConsumption data_consumptions = null;
  /**
   * The JSON key is bimbles while the element type is Journey; this value is only set through
   * setBimbles.
   */
  @SerializedName("bimbles") private List<Journey> bimbles = null;
  /**
   * Serialized under the key data and written through setSensorData; each item is a loose
   * string-keyed map.
   */
  @SerializedName("data") private List<Map<String, Object>> sensorItems = null;
  @SerializedName("profile_data") private ProfileData profileData = null;

  /**
   * Fills the seven universal fields; config_version and config_revision have no setters, so they
   * are fixed once the object is built.
   */
  public RequestServiceLayer(String clientId, String frameworkId, String application,
    String appVersion, int configVersion, int configRevision, String packageId) {
    client_id = clientId;
    framework_id = frameworkId;
    this.application = application;
    app_version = appVersion;
    config_version = configVersion;
    config_revision = configRevision;
    package_id = packageId;
  }

  /**
   * Empties the universal fields except package_id, which keeps its default null; the section
   * fields keep their null initializers.
   */
  public RequestServiceLayer() {
    //For serialization
    client_id = null;
    framework_id = null;
    application = null;
    app_version = null;
    config_version = 0;
    config_revision = 0;
  }

  public String getApp_version() {
    return app_version;
  }

  public String getApplication() {
    return application;
  }

  public String getChannelType() {
    return channel_type;
  }

  public String getClient_id() {
    return client_id;
  }

  public String getCloud_token() {
    return cloud_token;
  }

  public String getCvcql_version() {
    return cvcql_version;
  }

  public RetrofitConsumption getData_consumptions() {
    return data_consumptions;
  }

  public List<Object> getEvents() {
    return events;
  }

  public String getFramework_id() {
    return framework_id;
  }

  public String getPackageId() {
    return package_id;
  }

  public ProfileData getProfileData() {
    return profileData;
  }

  public String getTimestamp() {
    return timestamp;
  }

  public void setApp_version(String app_version) {
    this.app_version = app_version;
  }

  public void setApplication(String application) {
    this.application = application;
  }

  /**
   * Stores the list itself, so later edits by the caller change what is sent.
   */
  public void setBimbles(List<Journey> bimbles) {
    this.bimbles = bimbles;
  }

  public void setChannelType(String channel_type) {
    this.channel_type = channel_type;
  }

  public void setClient_id(String client_id) {
    this.client_id = client_id;
  }

  public void setCloud_token(String cloud_token) {
    this.cloud_token = cloud_token;
  }

  public void setCvcql_version(String cvcql_version) {
    this.cvcql_version = cvcql_version;
  }

  public void setData_consumptions(RetrofitConsumption data_consumptions) {
    this.data_consumptions = data_consumptions;
  }

  public void setEvents(List<Object> events) {
    this.events = events;
  }

  public void setFramework_id(String framework_id) {
    this.framework_id = framework_id;
  }

  public void setPackageId(String packageId) {
    this.package_id = packageId;
  }

  public void setProfileData(ProfileData profileData) {
    this.profileData = profileData;
  }

  /**
   * Its name differs both from the field it sets and from the data key that field is sent under.
   */
  public void setSensorData(List<Map<String, Object>> items) {
    this.sensorItems = items;
  }

  public void setTimestamp(String timestamp) {
    this.timestamp = timestamp;
  }

  /**
   * Accepts any long, including negatives, because no range is checked.
   */
  public void setUptime(long uptime) {
    this.uptime = uptime;
  }

  /**
   * Covers the universal fields and the events, bimbles, sensor and consumption sections. It
   * leaves out uptime, timestamp, cloud token, cvcql version, channel type and profile data.
   */
  @Override public String toString() {
    return "RequestServiceLayer{"
      + "client_id='"
      + client_id
      + '\''
      + ", framework_id='"
      + framework_id
      + '\''
      + ", config_version="
      + config_version
      + ", config_revision="
      + config_revision
      + ", application='"
      + application
      + '\''
      + ", package_id='"
      + package_id
      + '\''
      + ", app_version='"
      + app_version
      + '\''
      + ", events="
      + events
      + ", bimbles="
      + bimbles
      + ", sensorItems="
      + sensorItems
      + ", data_consumptions="
      + data_consumptions
      + '}';
  }
}
