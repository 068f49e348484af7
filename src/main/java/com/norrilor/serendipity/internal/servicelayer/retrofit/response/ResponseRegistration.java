/*
 * Receives the framework id and password issued on registration, read from the framework_id and
 * password keys; toString prints both values.
 */
package com.norrilor.serendipity.internal.servicelayer.retrofit.response;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A class that represents the response received upon registration with the service layer.
 */
public class ResponseRegistration implements Serializable {

  private static final long serialVersionUID = 5805209148743322448L;
  /**
   * Neither field has a setter, so both are filled by Gson when it parses the response.
   */
  @SerializedName("framework_id") private String frameworkID;
  @SerializedName("password") private String frameworkPassword;

  public String getFrameworkID() {
    return frameworkID;
  }

  public String getFrameworkPassword() {
    return frameworkPassword;
  }

  @Override public String toString() {
    return "Framework ID: " + frameworkID + ", password: " + frameworkPassword;
  }
}
