/*
 * Abstract binding for a web page screen: a title and artwork, a left frame, a progress frame with
 * a progress bar, header, body and footer texts, and a WebView. Subclasses set the web view model
 * through setViewModel. No local field slots are reserved, so the binding itself registers no
 * observables, and every view field is fixed at construction.
 */
package app.databinding;

import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.databinding.ViewDataBinding;

import com.renvolia.framework.mvvvm.view.AimTextView;

import webmodel.DigicelWebViewModel;

public abstract class WebPageBinding extends ViewDataBinding {

  public DigicelWebViewModel viewModel;

  public final AimTextView titleText;

  public final ImageView artwork;

  public final FrameLayout leftFrame;

  public final FrameLayout progressFrame;

  public final ProgressBar progressBar;

  public final AimTextView headerText;

  public final AimTextView bodyText;

  public final AimTextView footerText;

  public final WebView webView;

  public WebPageBinding(Object _bindingComponent, View _root,
      AimTextView titleText, ImageView artwork, FrameLayout leftFrame, FrameLayout progressFrame,
      ProgressBar progressBar, AimTextView headerText, AimTextView bodyText,
      AimTextView footerText, WebView webView) {
    super(_bindingComponent, _root, 0);
    this.titleText = titleText;
    this.artwork = artwork;
    this.leftFrame = leftFrame;
    this.progressFrame = progressFrame;
    this.progressBar = progressBar;
    this.headerText = headerText;
    this.bodyText = bodyText;
    this.footerText = footerText;
    this.webView = webView;
  }

  public abstract void setViewModel(DigicelWebViewModel viewModel);
}
