/*
 * Gson-mapped settings for a periodic pass-by condition: three integers and a list of strings
 * under the pois key. The integers stay 0 when their keys are missing, and toString prints them
 * with the pois joined by commas.
 */
package com.norrilor.serendipity.internal.cvcql.parser;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

@SuppressWarnings("UnusedDeclaration")
public class CvcqlPassBy implements Serializable {

  private static final long serialVersionUID = -7699362358284050707L;

  @SerializedName(value = "period")
  public int period;

  @SerializedName(value = "points")
  public int points;

  /**
   * Has no initializer, so pois stays null when the key is absent, and toString then prints the
   * word null instead of joining.
   */
  @SerializedName(value = "pois")
  public List<String> pois;

  @SerializedName(value = "radius")
  public int radius;

  public int getPeriod() {
    return period;
  }

  public int getPoints() {
    return points;
  }

  public List<String> getPois() {
    return pois;
  }

  public int getRadius() {
    return radius;
  }

  public void setPeriod(int period) {
    this.period = period;
  }

  public void setPoints(int points) {
    this.points = points;
  }

  public void setPois(List<String> pois) {
    this.pois = pois;
  }

  @Override
  public String toString() {
    return "CvcqlPassBy{" +
        "points=" + points +
        ", period=" + period +
        ", radius=" + radius +
        ", pois=" + (pois == null ? "null" : TextUtils.join(",", pois)) +
        '}';
  }

}
