/*
 * Carries a notification button's label and target URI as Serializable data, with Gson keys
 * button_text and uri.
 */
package com.norrilor.serendipity.api.notification;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Data for notifications buttons to be shown to the user if any.
 */
public class SerendipityNotificationButton implements Serializable {

	private static final long serialVersionUID = 8222352156857594914L;

	/**
	 * Button text
	 */
	@SerializedName("button_text")
	private String buttonText;

	/**
	 * Button Uri
	 */
	@SerializedName("uri")
	private String uri = "";

	/**
	 * Leaves buttonText null and uri empty until fields are filled in, for example by Gson.
	 */
	public SerendipityNotificationButton() {}

	/**
	 * Stores uri exactly as given, so a null argument replaces the empty default.
	 */
	public SerendipityNotificationButton(String buttonText, String uri) {
		this.buttonText = buttonText;
		this.uri = uri;
	}

	public String getButtonText() {
		return buttonText;
	}

	public String getUri() {
		return uri;
	}

	@Override
	public String toString() {
		return "SerendipityNotificationButton{" +
				"buttonText='" + buttonText + '\'' +
				", uri='" + uri + '\'' +
				'}';
	}
}
