/*
 * Gson-mapped notification content: message, title, image link, deep link and buttons. It also
 * converts itself into the public API types. getNotificationType picks one of four layouts from
 * whether an image and buttons are present. getSerendipityNotificationButtons turns each parsed
 * button into a SerendipityNotificationButton.
 */
package com.norrilor.serendipity.internal.cvcql.parser;

import android.text.TextUtils;

import com.norrilor.serendipity.api.notification.SerendipityNotification;
import com.norrilor.serendipity.api.notification.SerendipityNotificationButton;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import app.util2.ListUtils;
import app.util2.StringUtils;

@SuppressWarnings("UnusedDeclaration")
public class CvcqlPayload implements Serializable {

  private static final long serialVersionUID = 9107852175905001615L;

  @SerializedName(value = "message")
  public String message;

  @SerializedName(value = "title")
  public String title;

  /**
   * imageUri, uri and buttons start non-null, so a payload without those keys still yields empty
   * values; an explicit JSON null replaces the initial value.
   */
  @SerializedName(value = "image")
  public String imageUri = "";

  @SerializedName(value = "deep_link")
  public String uri = "";

  @SerializedName(value = "buttons")
  public List<CvcqlNotificationButton> buttons = new ArrayList<>();

  public List<CvcqlNotificationButton> getButtons() {
    return buttons;
  }

  public String getImageUri() {
    return imageUri;
  }

  public String getMessage() {
    return message;
  }

  /**
   * Two independent tests give four outcomes: an image that StringUtils.isNotBlank accepts selects
   * the IMAGE variants, and a buttons list that ListUtils.isNotEmpty accepts adds BUTTON. For
   * example, imageUri "" with one button gives TEXT_BUTTON, while an image link with no buttons
   * gives IMAGE.
   */
  public SerendipityNotification.Type getNotificationType() {
    if (StringUtils.isNotBlank(imageUri)) {
      if (ListUtils.isNotEmpty(buttons)) {
        return SerendipityNotification.Type.IMAGE_BUTTON;
      } else {
        return SerendipityNotification.Type.IMAGE;
      }
    } else {
      if (ListUtils.isNotEmpty(buttons)) {
        return SerendipityNotification.Type.TEXT_BUTTON;
      } else {
        return SerendipityNotification.Type.TEXT;
      }
    }
  }

  /**
   * Builds a new list in the same order as buttons, copying text and uri into each API button, so
   * later edits to the returned list do not touch this payload.
   */
  public List<SerendipityNotificationButton> getSerendipityNotificationButtons() {
    List<SerendipityNotificationButton> notificationButtons = new ArrayList<>();
    for (CvcqlNotificationButton csnButton : getButtons()) {
      notificationButtons.add(new SerendipityNotificationButton(csnButton.getText(), csnButton.getUri()));
    }
    return notificationButtons;
  }

  public String getTitle() {
    return title;
  }

  public String getUri() {
    return uri;
  }

  public void setButtons(List<CvcqlNotificationButton> buttons) {
    this.buttons = buttons;
  }

  public void setImageUri(String imageUri) {
    this.imageUri = imageUri;
  }

  public void setMessage(String message) {
    this.message = message;
  }

  public void setTitle(String title) {
    this.title = title;
  }

  public void setUri(String uri) {
    this.uri = uri;
  }

  @Override
  public String toString() {
    return "CvcqlPayload{" +
        "message='" + message + '\'' +
        ", title='" + title + '\'' +
        ", imageUri='" + imageUri + '\'' +
        ", uri='" + uri + '\'' +
        ", buttons=" + TextUtils.join(",", buttons) +
        '}';
  }

}
