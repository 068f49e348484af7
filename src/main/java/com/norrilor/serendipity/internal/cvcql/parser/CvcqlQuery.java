package com.norrilor.serendipity.internal.cvcql.parser;

import android.text.TextUtils;

import serialization.FieldName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import app.util2.ListUtils;

@SuppressWarnings("UnusedDeclaration")
public class CvcqlQuery implements Serializable {

  private static final long serialVersionUID = 799526763622072875L;

  @FieldName(value = "acorn_code")
  public CvcqlAcornCode acornCode;

  @FieldName(value = "age")
  public CvcqlAge age;

  @FieldName(value = "belongs_to")
  public CvcqlBelongsTo belongsTo;

  @FieldName(value = "time_spent_consuming")
  public CvcqlConsumption consumption;

  @FieldName(value = "and")
  public List<CvcqlCondition> cvcqlAndList;

  @FieldName(value = "not")
  public CvcqlCondition cvcqlNot;

  @FieldName(value = "or")
  public List<CvcqlCondition> cvcqlOrList;

  @FieldName(value = "gender")
  public CvcqlGender gender;

  @FieldName(value = "has_visited")
  public CvcqlHasVisited hasVisited;

  @FieldName(value = "lives_in")
  public CvcqlLivesIn livesIn;

  @FieldName(value = "periodic_pass_by")
  public CvcqlPassBy passBy;

  @FieldName(value = "peripheral_device_name")
  public CvcqlPeripheral peripheral;

  @FieldName(value = "subscription")
  public CvcqlSubscription subscription;

  @Override
  public String toString() {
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
