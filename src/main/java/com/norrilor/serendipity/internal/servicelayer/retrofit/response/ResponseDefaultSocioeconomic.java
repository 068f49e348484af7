/*
 * Holds one socioeconomic record: an integer code and a string-to-string map of geographies.
 */
package com.norrilor.serendipity.internal.servicelayer.retrofit.response;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class ResponseDefaultSocioeconomic implements Serializable {
  private static final long serialVersionUID = -84678787951311192L;

  /**
   * Gson keeps this -1 when acorn_code is missing, because the class has a no-argument
   * constructor.
   */
  @SerializedName("acorn_code") private int acornCode = -1;
  @SerializedName("geographies") private Map<String, String> geographies;

  public int getAcornCode() {
    return acornCode;
  }

  public Map<String, String> getGeographies() {
    return geographies == null ? new HashMap<String, String>() : geographies;
  }
}
