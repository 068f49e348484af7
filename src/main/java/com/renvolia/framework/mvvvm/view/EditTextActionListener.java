package com.renvolia.framework.mvvvm.view;

import app.debug.PinCheckAction;

import callbacks.RequestCallback;

import app.feed.http.FeedRequest;

public final class EditTextActionListener implements AIMEditText.OnDoneButtonListener {
  public final RequestCallback<FeedRequest> action;

  public EditTextActionListener(PinCheckAction action) {
    super();
    this.action = action;
  }

  @Override
  public final void onDone() {
    this.action.invoke();
  }
}
