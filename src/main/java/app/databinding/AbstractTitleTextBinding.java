/*
 * Base for a binding with a title text view and a subtitle TextView, taking a SeriesListModel
 * through setViewModel.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.queue.SeriesListModel;

import com.renvolia.framework.mvvvm.view.AimTextView;

public abstract class AbstractTitleTextBinding extends ViewDataBinding {

    public final AimTextView titleText;
    public final TextView subtitleText;
    public SeriesListModel viewModel;

    public abstract void setViewModel(SeriesListModel viewModel);

    public AbstractTitleTextBinding(Object bindingComponent, View root, AimTextView titleText, TextView subtitleText) {
        // Seven observable local fields are tracked by the base binding; the two views are stored
        // as passed.
        super(bindingComponent, root, 7);
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }
}
