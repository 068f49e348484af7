/*
 * Carries one analytics upload as a Gson body: the client, framework, config and app identity
 * values plus a list of AnalyticsModel entries. The eight-argument constructor sets every field,
 * and after that only package_id can change, through setPackageId.
 */
package com.norrilor.serendipity.internal.servicelayer.retrofit.request;

import com.norrilor.serendipity.internal.servicelayer.serialisable.analytics.AnalyticsModel;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class RequestAnalytics implements Serializable {

  private static final long serialVersionUID = -5958317248826047193L;
  @SerializedName("client_id") private String client_id;
  @SerializedName("framework_id") private String framework_id;
  @SerializedName("config_version") private int config_version;
  @SerializedName("config_revision") private int config_revision;
  @SerializedName("application") private String application;
  @SerializedName("app_version") private String app_version;
  @SerializedName("package_id") private String package_id;
  /**
   * The list is stored as passed, so later changes to the caller's list show up in this request.
   */
  @SerializedName("analytics") private List<AnalyticsModel> analytics;

  /**
   * The argument order differs from the field order: the list comes third and configVersion and
   * configRevision follow it, so swapping the two int parameters still compiles.
   */
  public RequestAnalytics(String clientId, String frameworkId, List<AnalyticsModel> analytics,
    int configVersion, int configRevision, String application, String appVersion, String packageId) {
    this.application = application;
    this.app_version = appVersion;
    this.analytics = analytics;
    this.client_id = clientId;
    this.framework_id = frameworkId;
    this.config_version = configVersion;
    this.config_revision = configRevision;
    this.package_id = packageId;
  }

  /**
   * Nulls the references and zeroes both config numbers; package_id is not assigned and keeps its
   * default null.
   */
  public RequestAnalytics() {
    //For serialization
    client_id = null;
    framework_id = null;
    config_version = 0;
    config_revision = 0;
    application = null;
    app_version = null;
    analytics = null;
  }

  public List<AnalyticsModel> getAnalytics() {
    return analytics;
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

  public String getPackageId() {
    return package_id;
  }

  public void setPackageId(String packageId) {
    this.package_id = packageId;
  }
}
