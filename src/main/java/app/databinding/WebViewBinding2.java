/*
 * Abstract base holding a progress bar, a web view and a WebViewModel, with two observable slots
 * reserved in ViewDataBinding. Subclasses implement setViewModel to bind the model to these views.
 */
package app.databinding;

import android.view.View;
import android.widget.ProgressBar;

import androidx.databinding.ViewDataBinding;

import com.renvolia.framework.mvvvm.view.AIMWebView;
import browser.WebViewModel;

public abstract class WebViewBinding2 extends ViewDataBinding {

    public final ProgressBar progressBar;
    public final AIMWebView webView;
    public WebViewModel viewModel;

    public WebViewBinding2(Object _bindingComponent, View _root, ProgressBar progressBar, AIMWebView webView) {
        super(_bindingComponent, _root, 2);

        this.progressBar = progressBar;
        this.webView = webView;
    }

    public abstract void setViewModel(WebViewModel viewModel);
}
