/*
 * Abstract holder for a row with a back button, a logo, four frames and three labels. It is bound
 * to an ItemViewModel through setViewModel and tracks nine observable local fields.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

import app.queue.ItemViewModel;
import com.renvolia.framework.mvvvm.view.AimTextView;

public abstract class ToolbarButtonsBinding extends ViewDataBinding {

    public final ImageButton backButton;

    public final FrameLayout frameOne;

    public final FrameLayout frameThree;

    public final FrameLayout frameTwo;

    public final AimTextView labelOne;

    public final AimTextView labelThree;

    public final AimTextView labelTwo;

    public final ImageView logo;

    public ItemViewModel mViewModel;

    /**
     * frameFour arrives between frameThree and labelOne even though its field is declared after
     * the constructor; the final field is still assigned here.
     */
    public ToolbarButtonsBinding(Object _bindingComponent, View _root
        , ImageButton backButton
        , ImageView logo
        , FrameLayout frameOne
        , FrameLayout frameTwo
        , FrameLayout frameThree
        , FrameLayout frameFour
        , AimTextView labelOne
        , AimTextView labelTwo
        , AimTextView labelThree
    ) {
        super(_bindingComponent, _root, 9);
        this.backButton = backButton;
        this.logo = logo;
        this.frameOne = frameOne;
        this.frameTwo = frameTwo;
        this.frameThree = frameThree;
        this.frameFour = frameFour;
        this.labelOne = labelOne;
        this.labelTwo = labelTwo;
        this.labelThree = labelThree;
    }

    public abstract void setViewModel(ItemViewModel ViewModel);

    public static final int DEFAULT_VALUE = 0;

    public final FrameLayout frameFour;

    /**
     * Inflates the row_queue layout with the default binding component; attachToRoot decides
     * whether the new view is added to root.
     */
    public static ToolbarButtonsBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.inflateInternal(inflater, com.nornevan.c98fm.R.layout.row_queue, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
}
