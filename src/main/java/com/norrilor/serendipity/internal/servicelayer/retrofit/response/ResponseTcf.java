/*
 * Holds a TCF settings response: an integer for requires_tcf, two flags for vendor consent and
 * vendor legitimate interest, and a map from vendor keys to integer restrictions. The integer and
 * each flag have two readers that return the same field, one named as a getter and one as a query,
 * plus a setter.
 */
package com.norrilor.serendipity.internal.servicelayer.retrofit.response;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Map;

public class ResponseTcf implements Serializable {
  private static final long serialVersionUID = 3911103027321612944L;

  /**
   * An int rather than a boolean, so values other than 0 and 1 pass through unchanged; a missing
   * key leaves it at 0.
   */
  @SerializedName("requires_tcf") private int requiresTcf;
  @SerializedName("requires_vendor_consents") private boolean requireVendorConsent;
  @SerializedName("requires_vendor_legitimate_interest") private boolean requiresVendorLegitimateInterest;
  /**
   * Stays null when the key is absent, and getVendorRestrictions returns it without a fallback.
   */
  @SerializedName("vendor_restrictions") private Map<String, Integer> vendorRestrictions;

  public int getRequiresTcf() {
    return requiresTcf;
  }

  public Map<String, Integer> getVendorRestrictions() {
    return vendorRestrictions;
  }

  public boolean isRequireVendorConsent() {
    return requireVendorConsent;
  }

  public boolean isRequiresVendorLegitimateInterest() {
    return requiresVendorLegitimateInterest;
  }

  public boolean requireVendorConsent() {
    return requireVendorConsent;
  }

  public int requiresTcf() {
    return requiresTcf;
  }

  public boolean requiresVendorLegitimateInterest() {
    return requiresVendorLegitimateInterest;
  }

  public void setRequireVendorConsent(boolean requireVendorConsent) {
    this.requireVendorConsent = requireVendorConsent;
  }

  public void setRequiresTcf(int requiresTcf) {
    this.requiresTcf = requiresTcf;
  }

  public void setRequiresVendorLegitimateInterest(boolean requiresVendorLegitimateInterest) {
    this.requiresVendorLegitimateInterest = requiresVendorLegitimateInterest;
  }

  public void setVendorRestrictions(Map<String, Integer> vendorRestrictions) {
    this.vendorRestrictions = vendorRestrictions;
  }
}
