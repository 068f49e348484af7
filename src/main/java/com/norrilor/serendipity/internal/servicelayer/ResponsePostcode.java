/*
 * Holds a Gson-parsed response whose "postcodes" object maps each key to a
 * ResponseDefaultSocioeconomic record, and always hands callers a non-null map.
 */
package com.norrilor.serendipity.internal.servicelayer;

import com.norrilor.serendipity.internal.servicelayer.retrofit.response.ResponseDefaultSocioeconomic;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class ResponsePostcode implements Serializable {
  private static final long serialVersionUID = 1815956597188265600L;

  @SerializedName("postcodes") private Map<String, ResponseDefaultSocioeconomic> postcodes;

  /**
   * When the key is missing, this returns a new empty map, so anything written into it is not
   * kept.
   */
  public Map<String, ResponseDefaultSocioeconomic> getPostcodes() {
    return postcodes == null ? new HashMap<String, ResponseDefaultSocioeconomic>() : postcodes;
  }
}
