/*
 * Wraps one AIMWebView; clearWebView passes it to the companion's setupWebView.
 */
package com.renvolia.framework.mvvvm.view;

public final class WebViewController {
  public final AIMWebView webView;

  public WebViewController(AIMWebView webView) {
    this.webView = webView;
  }

  public final void clearWebView() {
    AIMWebView.Companion.setupWebView(this.webView);
  }
}
