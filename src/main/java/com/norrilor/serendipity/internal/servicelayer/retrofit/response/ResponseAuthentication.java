package com.norrilor.serendipity.internal.servicelayer.retrofit.response;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A class that represents the response received in order to authenticate with the service layer.
 */
public class ResponseAuthentication implements Serializable {

  private static final long serialVersionUID = -1630911870269148586L;
  @SerializedName("authentication_token") private String authenticationToken;
  /**
   * Filled from the JSON key "time_to_expiry"; it stays 0 when that key is absent.
   */
  @SerializedName("time_to_expiry") private long expiresIn;

  public String getAuthenticationToken() {
    return authenticationToken;
  }

  public long getExpiresIn() {
    return expiresIn;
  }

  @Override public String toString() {
    return "auth token is: " + authenticationToken + " : expires : " + expiresIn;
  }
}
