/*
 * Gson-mapped SDK annotations of a profile, read from keys with the sdk@ prefix: an external flag
 * and two lists of dependency names, one for profiles and one for pois. The flag defaults to false
 * and both lists to empty when their keys are absent. toString joins each list with commas.
 */
package com.norrilor.serendipity.internal.cvcql.parser;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ProfileAnnotations implements Serializable {

  private static final long serialVersionUID = 6243094529211040029L;

  @SerializedName(value = "sdk@is_external")
  public boolean isExternal;

  @SerializedName(value = "sdk@profile_dependencies")
  public List<String> profileDependencies = new ArrayList<>();

  @SerializedName(value = "sdk@profile_poi_dependencies")
  public List<String> profilePoiDependencies = new ArrayList<>();

  public List<String> getProfileDependencies() {
    return profileDependencies;
  }

  public List<String> getProfilePoiDependencies() {
    return profilePoiDependencies;
  }

  public boolean isExternal() {
    return isExternal;
  }

  public void setExternal(boolean isExternal) {
    this.isExternal = isExternal;
  }

  public void setProfileDependencies(List<String> profileDependencies) {
    this.profileDependencies = profileDependencies;
  }

  public void setProfilePoiDependencies(List<String> profilePoiDependencies) {
    this.profilePoiDependencies = profilePoiDependencies;
  }

  @Override
  public String toString() {
    return "ProfileAnnotations{" +
        ", isExternal=" + isExternal +
        "profileDependencies=" + TextUtils.join(",", profileDependencies) +
        "profilePoiDependencies=" + TextUtils.join(",", profilePoiDependencies) +
        '}';
  }
}
