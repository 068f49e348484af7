/*
 * Abstract binding that pairs an ImageView with a WebView, driven by an EventViewModel through a
 * subclass's setViewModel.
 */
package app.databinding;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

import app.events.viewmodel.EventViewModel;

public abstract class WebBinding extends ViewDataBinding {

  public final ImageView imageView;

  public final WebView webView;

  public EventViewModel mViewModel;

  public WebBinding(Object _bindingComponent, View _root,
      ImageView imageView, WebView webView) {
    // Reserves eight local field slots for observables that the subclass registers.
    super(_bindingComponent, _root, 8);
    this.imageView = imageView;
    this.webView = webView;
  }

  public abstract void setViewModel(EventViewModel viewModel);
}
