/*
 * Contract for a web-view host: URL overriding, accepting a controller, and lifecycle and playback
 * actions.
 */
package com.renvolia.framework.mvvvm.view;

public interface WebViewHost {
  boolean shouldOverrideUrl(String url);

  void attachWebView(WebViewController controller);

  void refresh();

  void destroy();

  void pause();

  void togglePlayback();

  void hide();
}
