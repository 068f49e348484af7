/*
 * Gson-mapped query node in which each field matches one JSON key. The and and or keys hold lists
 * of CvcqlCondition, not holds a single one, and the rest hold typed criteria such as age, gender,
 * pass-by or subscription. Keys absent from the JSON leave their fields null. The list getters
 * substitute an empty list for any list that ListUtils.isNotEmpty rejects.
 */
package com.norrilor.serendipity.internal.cvcql.parser;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import app.util2.ListUtils;

@SuppressWarnings("UnusedDeclaration")
public class CvcqlQuery implements Serializable {

  private static final long serialVersionUID = 799526763622072875L;

  @SerializedName(value = "acorn_code")
  public CvcqlAcornCode acornCode;

  @SerializedName(value = "age")
  public CvcqlAge age;

  @SerializedName(value = "belongs_to")
  public CvcqlBelongsTo belongsTo;

  @SerializedName(value = "time_spent_consuming")
  public CvcqlConsumption consumption;

  @SerializedName(value = "and")
  public List<CvcqlCondition> cvcqlAndList;

  /**
   * Unlike the list getters, getCvcqlNot returns this field as stored, so it may be null.
   */
  @SerializedName(value = "not")
  public CvcqlCondition cvcqlNot;

  @SerializedName(value = "or")
  public List<CvcqlCondition> cvcqlOrList;

  @SerializedName(value = "gender")
  public CvcqlGender gender;

  @SerializedName(value = "has_visited")
  public CvcqlHasVisited hasVisited;

  @SerializedName(value = "lives_in")
  public CvcqlLivesIn livesIn;

  @SerializedName(value = "periodic_pass_by")
  public CvcqlPassBy passBy;

  @SerializedName(value = "peripheral_device_name")
  public CvcqlPeripheral peripheral;

  @SerializedName(value = "subscription")
  public CvcqlSubscription subscription;

  @Override
  public String toString() {
    // Lists are joined with commas only when ListUtils.isNotEmpty accepts them; otherwise the text
    // null is printed, so an empty and list and a missing one look the same.
    return "CvcqlQuery{" +
        "cvcqlAndList=" + (ListUtils.isNotEmpty(cvcqlAndList) ? TextUtils.join(",", cvcqlAndList) : "null") +
        ", cvcqlOrList=" + (ListUtils.isNotEmpty(cvcqlOrList) ? TextUtils.join(",", cvcqlOrList) : "null") +
        ", cvcqlNot=" + cvcqlNot +
        ", hasVisited=" + hasVisited +
        ", gender=" + gender +
        ", passBy=" + passBy +
        ", belongsTo=" + belongsTo +
        ", acornCode=" + acornCode +
        ", livesIn=" + livesIn +
        ", consumption=" + consumption +
        ", subscription=" + subscription +
        ", peripheral=" + peripheral +
        ", age=" + age +
        '}';
  }

  public CvcqlAcornCode getAcornCode() {
    return acornCode;
  }

  public CvcqlAge getAge() {
    return age;
  }

  public CvcqlBelongsTo getBelongsTo() {
    return belongsTo;
  }

  public CvcqlConsumption getConsumption() {
    return consumption;
  }

  /**
   * Returns the stored list when ListUtils.isNotEmpty accepts it, otherwise a new empty ArrayList.
   * Adding to that fresh list does not change this query, so treat an empty result as read-only.
   */
  public List<CvcqlCondition> getCvcqlAndList() {
    return ListUtils.isNotEmpty(cvcqlAndList) ? cvcqlAndList : new ArrayList<CvcqlCondition>();
  }

  public CvcqlCondition getCvcqlNot() {
    return cvcqlNot;
  }

  public List<CvcqlCondition> getCvcqlOrList() {
    return ListUtils.isNotEmpty(cvcqlOrList) ? cvcqlOrList : new ArrayList<CvcqlCondition>();
  }

  public CvcqlGender getGender() {
    return gender;
  }

  public CvcqlHasVisited getHasVisited() {
    return hasVisited;
  }

  public CvcqlLivesIn getLivesIn() {
    return livesIn;
  }

  public CvcqlPassBy getPassBy() {
    return passBy;
  }

  public CvcqlPeripheral getPeripheral() {
    return peripheral;
  }

  public CvcqlSubscription getSubscription() {
    return subscription;
  }

}
