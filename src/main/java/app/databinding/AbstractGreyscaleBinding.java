/*
 * Base for a binding that holds an icon image and a greyscale layout and takes a
 * ChooseInterestViewModel through setViewModel, which subclasses implement.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

import app.queue.ChooseInterestViewModel;

import com.bellavex.view.view.GreyScaleRelativeLayout;

public abstract class AbstractGreyscaleBinding extends ViewDataBinding {

    public final ImageView imgIcon;
    public final GreyScaleRelativeLayout lytGreyscale;
    public ChooseInterestViewModel viewModel;

    public abstract void setViewModel(ChooseInterestViewModel viewModel);

    public AbstractGreyscaleBinding(Object bindingComponent, View root, ImageView imgIcon, GreyScaleRelativeLayout lytGreyscale) {
        // The 3 is the count of observable local fields that ViewDataBinding tracks for this
        // binding.
        super(bindingComponent, root, 3);
        this.imgIcon = imgIcon;
        this.lytGreyscale = lytGreyscale;
    }
}
