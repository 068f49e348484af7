/*
 * Abstract data-binding base for the market chooser layout: it holds final references to the
 * toolbar, its left, center and right panels, the title and empty-state texts and the
 * RecyclerView, and declares setViewModel for a subclass to store a ChooseMarketActivityVM.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.bellavex.viewmodel.activity.choosemarket.ChooseMarketActivityVM;
import com.renvolia.framework.mvvvm.view.AimTextView;

public abstract class ChooseMarketBaseBinding extends ViewDataBinding {
    public final AimTextView titleText;
    public final RelativeLayout toolbar;
    public final LinearLayout leftPanel;
    public final LinearLayout centerPanel;
    public final LinearLayout rightPanel;
    public final RecyclerView recyclerView;
    public final AimTextView emptyText;
    /**
     * Not final, unlike the view fields, because the constructor leaves it unset and it is filled
     * in after construction.
     */
    public ChooseMarketActivityVM viewModel;

    public ChooseMarketBaseBinding(Object _bindingComponent, View _root, AimTextView titleText, RelativeLayout toolbar, LinearLayout leftPanel, LinearLayout centerPanel, LinearLayout rightPanel, RecyclerView recyclerView, AimTextView emptyText) {
        // Passes 0 as the local observable field count, so this binding has no slots for watched
        // observables.
        super(_bindingComponent, _root, 0);
        this.titleText = titleText;
        this.toolbar = toolbar;
        this.leftPanel = leftPanel;
        this.centerPanel = centerPanel;
        this.rightPanel = rightPanel;
        this.recyclerView = recyclerView;
        this.emptyText = emptyText;
    }

    public abstract void setViewModel(ChooseMarketActivityVM viewModel);
}
