/*
 * Carries one upload of app sessions and state events, together with the same seven identity
 * fields the other requests use. Callers build it with the seven-argument constructor and then
 * attach one or both lists through the setters. A list that is never attached stays null.
 */
package com.norrilor.serendipity.internal.servicelayer.retrofit.request;

import com.norrilor.serendipity.internal.servicelayer.serialisable.session.RetrofitSession;
import com.norrilor.serendipity.internal.servicelayer.serialisable.session.RetrofitState;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class RequestSessions implements Serializable {

  private static final long serialVersionUID = 8881187419318849073L;
  /* Universals: */
  @SerializedName("client_id") private String client_id;
  @SerializedName("framework_id") private String framework_id;
  @SerializedName("config_version") private int config_version;
  @SerializedName("config_revision") private int config_revision;
  @SerializedName("application") private String application;
  @SerializedName("package_id") private String package_id;
  @SerializedName("app_version") private String app_version;
  /* Specific to request: */
  @SerializedName("app_sessions") private List<RetrofitSession> sessionList = null;
  @SerializedName("state_events") private List<RetrofitState> stateList = null;

  /**
   * Sets only the identity fields; the session and state lists stay null until setSessionList or
   * setStateList runs.
   */
  public RequestSessions(String client_id, String framework_id, String application,
    String app_version, int config_version, int config_revision, String packageId) {
    this.client_id = client_id;
    this.framework_id = framework_id;
    this.application = application;
    this.app_version = app_version;
    this.config_version = config_version;
    this.config_revision = config_revision;
    this.package_id = packageId;
  }

  /**
   * Nulls the strings and zeroes both config numbers; package_id and the two lists keep their
   * default null.
   */
  public RequestSessions() {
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

  public String getClient_id() {
    return client_id;
  }

  public int getConfig_revision() {
    return config_revision;
  }

  public int getConfig_version() {
    return config_version;
  }

  public String getFramework_id() {
    return framework_id;
  }

  /**
   * Returns the stored list itself, or null when none was set, so a null check is needed before
   * iterating.
   */
  public List<RetrofitSession> getSessionList() {
    return sessionList;
  }

  public List<RetrofitState> getStateList() {
    return stateList;
  }

  /**
   * Keeps the caller's list rather than a copy, so changes made to it afterwards show in the
   * request.
   */
  public void setSessionList(List<RetrofitSession> sessionList) {
    this.sessionList = sessionList;
  }

  public void setStateList(List<RetrofitState> stateList) {
    this.stateList = stateList;
  }
}
