/*
 * Abstract binding of a single icon to a MoodDetailModel, reserving two observable local fields
 * for subclasses.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

import app.queue.MoodDetailModel;

public abstract class IconItemBinding extends ViewDataBinding {

    public final ImageView icon;

    public MoodDetailModel mViewModel;

    public IconItemBinding(Object _bindingComponent, View _root
        , ImageView icon
    ) {
        super(_bindingComponent, _root, 2);
        this.icon = icon;
    }

    public abstract void setViewModel(MoodDetailModel ViewModel);

    public static final int DEFAULT_VALUE = 0;

    /**
     * Inflates the button_music_mood layout with the default binding component; attachToRoot
     * decides whether the new view is added to root.
     */
    public static IconItemBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.inflateInternal(inflater, com.nornevan.c98fm.R.layout.button_music_mood, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
}
