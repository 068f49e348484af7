package com.norrilor.serendipity.internal.servicelayer.retrofit.response;

import serialization.FieldName;

import java.io.Serializable;
import java.util.Map;

public class ResponseTcf implements Serializable {
  private static final long serialVersionUID = 3911103027321612944L;

  @FieldName("requires_tcf") private int requiresTcf;
  @FieldName("requires_vendor_consents") private boolean requireVendorConsent;
  @FieldName("requires_vendor_legitimate_interest") private boolean requiresVendorLegitimateInterest;
  @FieldName("vendor_restrictions") private Map<String, Integer> vendorRestrictions;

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
