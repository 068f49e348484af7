/*
 * Represents the registration body: a client id and secret, the application with its version and
 * package id, and the device name, OS, OS version, make and model. All ten values are set once
 * through the constructor. There are no getters or setters, so the values leave the object only
 * through Gson's field access and toString.
 */
package com.norrilor.serendipity.internal.servicelayer.retrofit.request;

import app.util.ToStringHelper;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A class that represents the request used in order to register with the service layer.
 */
public class RequestRegistration implements Serializable {

  private static final long serialVersionUID = -1640295393577639997L;
  @SerializedName("client_id") private String client_id;
  @SerializedName("secret") private String secret;
  @SerializedName("application") private String application;
  @SerializedName("app_version") private String app_version;
  @SerializedName("device_name") private String device_name;
  @SerializedName("os") private String os;
  @SerializedName("os_version") private String os_version;
  @SerializedName("make") private String make;
  @SerializedName("model") private String model;
  @SerializedName("package_id") private String package_id;

  /**
   * All ten parameters are Strings in the same order as the fields, so swapping two of them still
   * compiles and sends the wrong value under a key.
   */
  public RequestRegistration(String client_id, String secret, String application, String app_version,
    String device_name, String os, String os_version, String make, String model, String package_id) {
    this.client_id = client_id;
    this.secret = secret;
    this.application = application;
    this.app_version = app_version;
    this.device_name = device_name;
    this.os = os;
    this.os_version = os_version;
    this.make = make;
    this.model = model;
    this.package_id = package_id;
  }

  /**
   * Sets all ten references to null, which is the same state Java's field defaults would give.
   */
  public RequestRegistration() {
    //For serialization
    client_id = null;
    secret = null;
    application = null;
    app_version = null;
    device_name = null;
    os = null;
    os_version = null;
    make = null;
    model = null;
    package_id = null;
  }

  /**
   * Prints package_id right after application, out of field order. It ends with model, which goes
   * with the builder to ToStringHelper.appendAndClose to finish the text.
   */
  @Override public String toString() {
    return ToStringHelper.appendAndClose(new StringBuilder().append("RequestForRegistration{client_id='")
      .append(client_id)
      .append('\'')
      .append(", secret='")
      .append(secret)
      .append('\'')
      .append(", application='")
      .append(application)
      .append('\'')
      .append(", package_id='")
      .append(package_id)
      .append('\'')
      .append(", app_version='")
      .append(app_version)
      .append('\'')
      .append(", device_name='")
      .append(device_name)
      .append('\'')
      .append(", os='")
      .append(os)
      .append('\'')
      .append(", os_version='")
      .append(os_version)
      .append('\'')
      .append(", make='")
      .append(make)
      .append('\'')
      .append(", model='"), model);
  }
}
