/*
 * Declares the container layout and title text shared by bindings of a MarketItemModel. Subclasses
 * implement setViewModel, and the base class reserves one observable slot for it.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import com.renvolia.framework.mvvvm.view.AimTextView;

import app.queue.MarketItemModel;

public abstract class TextPanelBinding extends ViewDataBinding {
    public MarketItemModel viewModel;
    public final LinearLayout containerLayout;
    public final AimTextView titleText;

    public TextPanelBinding(Object _bindingComponent, View _root, LinearLayout containerLayout, AimTextView titleText) {
        super(_bindingComponent, _root, 1);
        this.containerLayout = containerLayout;
        this.titleText = titleText;
    }

    public abstract void setViewModel(MarketItemModel marketItemModel);
}
