/*
 * Wraps the POI list parsed from the pois key of a response.
 */
package com.norrilor.serendipity.internal.servicelayer.retrofit.response;

import android.text.TextUtils;

import com.norrilor.serendipity.internal.servicelayer.serialisable.poi.POI;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

import app.util2.ListUtils;

public class ResponsePOI implements Serializable {
  private static final long serialVersionUID = 3518142979348470288L;

  @SerializedName("pois") public List<POI> pois;

  public List<POI> getPois() {
    return pois;
  }

  /**
   * Joins the entries with commas using each POI's toString; when ListUtils.isNotEmpty rejects the
   * list, the text reads null instead.
   */
  @Override public String toString() {
    return "ResponsePOI{"
      + "pois="
      + (ListUtils.isNotEmpty(pois) ? TextUtils.join(",", pois) : "null")
      + '}';
  }
}
