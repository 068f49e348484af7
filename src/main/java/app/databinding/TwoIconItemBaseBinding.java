/*
 * Abstract data-binding base for an item with left and right icons and primary and secondary
 * texts, holding an EventDetailModel that a subclass sets through setViewModel; it reserves six
 * local observable slots, and its static block sets DEFAULT_FLAG to 0.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

import app.queue.EventDetailModel;
import com.renvolia.framework.mvvvm.view.AimTextView;

public abstract class TwoIconItemBaseBinding extends ViewDataBinding {
    public static final int DEFAULT_FLAG;
    public final ImageView leftIcon;
    public final ImageView rightIcon;
    public final AimTextView primaryText;
    public final AimTextView secondaryText;
    public EventDetailModel viewModel;

    public TwoIconItemBaseBinding(Object _bindingComponent, View _root, ImageView leftIcon, ImageView rightIcon, AimTextView primaryText, AimTextView secondaryText) {
        super(_bindingComponent, _root, 6);
        this.leftIcon = leftIcon;
        this.rightIcon = rightIcon;
        this.primaryText = primaryText;
        this.secondaryText = secondaryText;
    }

    public abstract void setViewModel(EventDetailModel viewModel);

    static {
        DEFAULT_FLAG = 0;
    }
}
