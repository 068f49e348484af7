/*
 * Abstract base for the banner item binding: it holds the banner model and declares one observer
 * slot.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import app.queue.BannerItemModel;

public abstract class BannerBinding2 extends ViewDataBinding {

    public BannerItemModel viewModel;
    public static final int defaultValue = 0;

    public BannerBinding2(View root, Object bindingComponent) {
        // The third argument is the number of observable slots, which here is the model's title
        // LiveData.
        super(bindingComponent, root, 1);
    }

    public abstract void setViewModel(BannerItemModel viewModel);
}
