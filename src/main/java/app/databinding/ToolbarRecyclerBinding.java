/*
 * Concrete binding for a category list layout whose only bound behaviour is a click on
 * backgroundImage, which calls close on the AllCategoryViewModel's listener. setViewModel marks
 * bit 1 and invalidateAll sets bit 2; executeBindings clears both bits but acts only on bit 2,
 * where it attaches the click callback.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import category.AllCategoryViewModel;
import app.base.BaseViewModel;
import com.nornevan.c98fm.R;
import listeners.ClickListener;

public final class ToolbarRecyclerBinding extends ListBinding5 implements ClickListener.ClickHandler {
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public long dirtyFlags = -1;
    public final ImageView backgroundImage;
    public final ClickListener clickCallback;

    static {
        // tlbMain and rcyItems have ids but no expressions, so mapBindings places them in slots 2
        // and 3.
        sViewsWithIds.put(R.id.tlbMain, 2);
        sViewsWithIds.put(R.id.rcyItems, 3);
    }

    public ToolbarRecyclerBinding(DataBindingComponent component, View view) {
        this(component, view, ViewDataBinding.mapBindings(component, view, 4, null, sViewsWithIds));
    }

    // bindings holds the layout's views by binding index
    private ToolbarRecyclerBinding(DataBindingComponent component, View view, Object[] bindings) {
        super(component, view, (RecyclerView) bindings[3]);
        // The toolbar from slot 2 is only cast, not kept; slot 3 is the RecyclerView handed to the
        // superclass.
        LinearLayout toolbar = (LinearLayout) bindings[2];
        LinearLayout container = (LinearLayout) bindings[0];
        container.setTag((Object) null);
        this.backgroundImage = (ImageView) bindings[1];
        this.backgroundImage.setTag((Object) null);
        view.setTag(R.id.dataBinding, this);
        this.clickCallback = new ClickListener(this, 1);
        this.invalidateAll();
    }

    @Override
    public final void setViewModel(AllCategoryViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            // No expression reads the model, so this bit triggers no view work; the click handler
            // reads mViewModel at the moment it fires.
            this.dirtyFlags |= 1;
        }

        this.notifyPropertyChanged(51);
        this.requestRebind();
    }

    @Override
    public final void onClick(int position) {
        BaseViewModel base = this.mViewModel;
        // Nothing happens while the model or its listener is null; the cast requires the listener
        // to be an AllCategoryListener.
        if (base != null) {
            AllCategoryViewModel.AllCategoryListener listener = (AllCategoryViewModel.AllCategoryListener) base.listener;
            if (listener != null) {
                listener.close();
            }
        }
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }

        if ((dirtyFlags & 2L) != 0L) {
            this.backgroundImage.setOnClickListener(this.clickCallback);
        }

    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0L;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Bit 2 is the only bit executeBindings acts on; it is set here, including from the
            // constructor, and leads to the listener being attached once per full rebind.
            this.dirtyFlags = 2L;
        }

        this.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object valueObject, int id) {
        // No observables are ever registered, so there is nothing to mark.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (variableId == 51) {
            setViewModel((AllCategoryViewModel) variable);
            return true;
        }
        return false;
    }
}
