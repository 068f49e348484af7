/*
 * Gson-mapped model of a notification: a payload with display content plus optional calendar,
 * journey or woo action objects, each read from its own JSON key. The isXAction methods only test
 * whether the matching field is non-null, so several can be true at once and the caller decides
 * which to act on.
 */
package com.norrilor.serendipity.internal.cvcql.parser;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

@SuppressWarnings("UnusedDeclaration")
public class CvcqlNotification implements Serializable {

  /**
   * Fixed version id for Java serialization; changing it makes instances serialized under the old
   * value fail to deserialize.
   */
  private static final long serialVersionUID = -4161188583708869341L;

  @SerializedName(value = "calendar_action")
  public CvcqlCalendarAction calendarAction;

  @SerializedName(value = "journey_action")
  public CvcqlJourneyAction journeyAction;

  @SerializedName(value = "payload")
  public CvcqlPayload payload;

  @SerializedName(value = "woos_action")
  public CvcqlWooAction wooAction;

  public CvcqlCalendarAction getCalendarAction() {
    return calendarAction;
  }

  public CvcqlJourneyAction getJourneyAction() {
    return journeyAction;
  }

  public CvcqlPayload getPayload() {
    return payload;
  }

  public CvcqlWooAction getWooAction() {
    return wooAction;
  }

  /**
   * False when the JSON had no calendar_action key or an explicit null, since Gson leaves the
   * field null in both cases.
   */
  public boolean isCalendarAction() {
    return calendarAction != null;
  }

  public boolean isJourneyAction() {
    return journeyAction != null;
  }

  public boolean isWooAction() {
    return wooAction != null;
  }

  public void setCalendarAction(CvcqlCalendarAction calendarAction) {
    this.calendarAction = calendarAction;
  }

  public void setJourneyAction(CvcqlJourneyAction journeyAction) {
    this.journeyAction = journeyAction;
  }

  public void setPayload(CvcqlPayload payload) {
    this.payload = payload;
  }

  public void setWooAction(CvcqlWooAction wooAction) {
    this.wooAction = wooAction;
  }

  @Override
  public String toString() {
    return "CvcqlNotification{" +
        "calendarAction=" + calendarAction +
        ", journeyAction=" + journeyAction +
        ", payload=" + payload +
        ", wooAction=" + wooAction +
        '}';
  }

}
