/*
 * Base binding for a tab with three variables, a selected flag, a progress value and a TabVM, each
 * set through its own abstract setter. Six local fields are reserved.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.bellavex.viewmodel.view.TabVM;

public abstract class TabBinding extends ViewDataBinding {
    public boolean mSelected;
    public float mProgress;
    public TabVM mTab;

    public TabBinding(View root, Object bindingComponent) {
        super(bindingComponent, root, 6);
    }

    public abstract void setSelected(boolean selected);

    public abstract void setProgress(float progress);

    public abstract void setTab(TabVM viewModel);
}
