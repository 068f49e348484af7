/*
 * Builds the body sent to authenticate with the service layer. It holds client and framework
 * identity, the config version and revision, the password and the package id, each mapped to its
 * JSON key by @SerializedName. The six-argument constructor sets everything, and afterwards only
 * package_id can be read or replaced.
 */
package com.norrilor.serendipity.internal.servicelayer.retrofit.request;

import app.util.ToStringHelper;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A class that represents the request to be sent to the service in order to authenticate with the
 * service layer.
 */
public class RequestAuthentication implements Serializable {

  private static final long serialVersionUID = -4413482713926469662L;
  @SerializedName("client_id") private String client_id;
  @SerializedName("framework_id") private String framework_id;
  @SerializedName("config_version") private int config_version;
  @SerializedName("config_revision") private int config_revision;
  @SerializedName("password") private String password;
  @SerializedName("package_id") private String package_id;

  public RequestAuthentication(String clientId, String frameworkId, String password,
    int configVersion, int configRevision, String packageId) {
    client_id = clientId;
    framework_id = frameworkId;
    this.password = password;
    config_version = configVersion;
    config_revision = configRevision;
    this.package_id = packageId;
  }

  /**
   * Gives an instance with null strings and zero config numbers; package_id is not assigned and
   * keeps its default null.
   */
  public RequestAuthentication() {
    //For serializing - do not remove
    client_id = null;
    framework_id = null;
    password = null;
    config_version = 0;
    config_revision = 0;
  }

  /**
   * Lists all six fields in declaration order and quotes the strings. The last field, package_id,
   * goes with the builder to ToStringHelper.appendAndClose, which produces the returned text.
   */
  @Override public String toString() {
    return ToStringHelper.appendAndClose(new StringBuilder()
      .append("RequestAuthentication{client_id='")
      .append(client_id)
      .append('\'')
      .append(", framework_id='")
      .append(framework_id)
      .append('\'')
      .append(", config_version=")
      .append(config_version)
      .append(", config_revision=")
      .append(config_revision)
      .append(", password='")
      .append(password)
      .append('\'')
      .append(", package_id='"), package_id);
  }

  public String getPackageId() {
    return package_id;
  }

  public void setPackageId(String packageId) {
    this.package_id = packageId;
  }
}
