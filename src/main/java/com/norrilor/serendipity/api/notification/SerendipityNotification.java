package com.norrilor.serendipity.api.notification;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Data for notifications - to be shown to the user.
 */
public class SerendipityNotification implements Serializable {

	/**
	 * Changing this value makes previously serialized notifications fail to deserialize.
	 */
	private static final long serialVersionUID = -2124958647240768609L;
	/**
     * The notification type
     */
    public enum Type {
        /**
         * Enum constants are serialized by name, so renaming one breaks stored notifications of
         * that type.
         */
        TEXT,
        TEXT_BUTTON,
        IMAGE,
        IMAGE_BUTTON
    }

	/**
	 * Type of notification
	 */
	private Type type;

	/**
	 * Date of the notification
	 */
	private Date date;

	/**
	 * Notification Title
	 */
	private String title;

	/**
	 * Notification message
	 */
	private String text;

	/**
	 * Main message Uri
	 */
	private String uri = "";

	/**
	 * Notification image uri
	 */
	private String imageUri = "";

	/**
	 * A list of {@link SerendipityNotificationButton} if any buttons are required
	 */
	private List<SerendipityNotificationButton> buttons = new ArrayList<>();

	/**
	 * Leaves type, date, title and text null, uri and imageUri empty, and buttons an empty list.
	 */
	public SerendipityNotification() {
	}

	/**
	 * Every field is overwritten, so a null uri, imageUri or buttons replaces the non-null
	 * defaults. The buttons list is kept as passed, and getButtons() returns that same list.
	 */
	public SerendipityNotification(Type type, Date date, String title, String text, String uri, List<SerendipityNotificationButton> buttons, String imageUri) {
		this.type = type;
		this.date = date;
		this.title = title;
		this.text = text;
		this.uri = uri;
		this.buttons = buttons;
		this.imageUri = imageUri;
	}

	public List<SerendipityNotificationButton> getButtons() {
		return buttons;
	}

	public Date getDate() {
		return date;
	}

	public String getImageUri() {
		return imageUri;
	}

	public String getText() {
		return text;
	}

	public String getTitle() {
		return title;
	}

	public Type getType() {
		return type;
	}

	public String getUri() {
		return uri;
	}

	public void setImageUri(String imageUri) {
		this.imageUri = imageUri;
	}

	public void setUri(String uri) {
		this.uri = uri;
	}

	@Override
	public String toString() {
		return "SerendipityNotification{" +
				"type=" + type +
				", date=" + date +
				", title='" + title + '\'' +
				", text='" + text + '\'' +
				", uri='" + uri + '\'' +
				", imageUri='" + imageUri + '\'' +
				", buttons=" + buttons +
				'}';
	}
}
