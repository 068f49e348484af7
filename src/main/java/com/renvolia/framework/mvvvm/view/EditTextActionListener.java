/*
 * Bridges the edit text's done button to a stored no-argument function: each onDone call invokes
 * the PinCheckAction given at construction and discards its result.
 */
package com.renvolia.framework.mvvvm.view;

import app.debug.PinCheckAction;

import kotlin.jvm.functions.Function0;

import app.feed.http.FeedRequest;

public final class EditTextActionListener implements AIMEditText.OnDoneButtonListener {
  public final Function0<Object> action;

  public EditTextActionListener(PinCheckAction action) {
    super();
    this.action = action;
  }

  @Override
  public final void onDone() {
    this.action.invoke();
  }
}
