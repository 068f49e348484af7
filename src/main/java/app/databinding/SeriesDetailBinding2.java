/*
 * Concrete binding for the series detail layout: it shows the model's title in titleText and turns
 * a tap on coverImage into a call to the model listener's onBackClick. dirtyFlags records a title
 * change, a model change and a full rebind. executeBindings takes and clears those flags, re-reads
 * the title when any of them is set, and attaches the click listener only on a full rebind. The
 * collapsing toolbar and the list are located by id but have no bound values.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.w_2;
import androidx.recyclerview.widget.RecyclerView;

import adapters.BindingAdapters;
import app.base.BaseViewModel;
import com.nornevan.c98fm.R;
import com.bellavex.viewmodel.fragment.home.podcasts.series.SeriesViewModel;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.renvolia.framework.mvvvm.view.AimTextView;
import listeners.ClickListener;

public final class SeriesDetailBinding2 extends SeriesListBinding implements ClickListener.ClickHandler {

    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Views with ids but no expressions go to slots 3 (collapsing toolbar) and 4 (recItems);
        // slots 0 to 2 are the tagged root, cover image and title.
        sViewsWithIds.put(R.id.collapsingToolbar, 3);
        sViewsWithIds.put(R.id.recItems, 4);
    }

    public long dirtyFlags;
    public final ImageView coverImage;
    public final AimTextView titleText;
    public final ClickListener clickCallback;

    public SeriesDetailBinding2(DataBindingComponent component, View view) {
        this(component, view, ViewDataBinding.mapBindings(component, view, 5, null, sViewsWithIds));
    }

    // bindings holds the layout's views by binding index
    private SeriesDetailBinding2(DataBindingComponent component, View view, Object[] bindings) {
        super(component, view, (RecyclerView) bindings[4]);
        this.dirtyFlags = -1;
        // Read from slot 3 but not kept; only the list from slot 4 goes to the superclass.
        CollapsingToolbarLayout collapsingToolbar = (CollapsingToolbarLayout) bindings[3];
        ((CoordinatorLayout) bindings[0]).setTag((Object) null);
        this.coverImage = (ImageView) bindings[1];
        this.coverImage.setTag((Object) null);
        this.titleText = (AimTextView) bindings[2];
        this.titleText.setTag((Object) null);
        view.setTag(R.id.dataBinding, this);
        this.clickCallback = new ClickListener(this, 1);
        this.invalidateAll();
    }

    @Override
    public final void setViewModel(SeriesViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            // Bit 2 marks a new model; together with bit 1 (title changed) and bit 4 (full rebind)
            // it forms mask 7 below.
            this.dirtyFlags |= 2;
        }

        this.notifyPropertyChanged(51);
        this.requestRebind();
    }

    @Override
    public final void onClick(int position) {
        BaseViewModel baseViewModel = this.mViewModel;
        // Reads the model at click time, and nothing happens if the model or its listener is null;
        // the cast requires the listener to be a SeriesListener, otherwise a ClassCastException is
        // thrown.
        if (baseViewModel != null) {
            SeriesViewModel.SeriesListener listener = (SeriesViewModel.SeriesListener) baseViewModel.listener;
            if (listener != null) {
                listener.onBackClick();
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

        w_2<String> titleLiveData = null;
        String titleLive = null;
        SeriesViewModel viewModel = this.mViewModel;
        if ((dirtyFlags & 7L) != 0L) {
            if (viewModel != null) {
                titleLiveData = viewModel.title;
            }

            // The title is local slot 0, so its changes reach onFieldChange case 0 and set bit 1;
            // with no model, null is registered, which clears the slot.
            updateLiveDataRegistration(0, titleLiveData);
            if (titleLiveData != null) {
                titleLive = titleLiveData.getValue();
            }
        }

        // Bit 4 only comes from invalidateAll, so the listener is attached once per full rebind.
        if ((dirtyFlags & 4L) != 0L) {
            this.coverImage.setOnClickListener(this.clickCallback);
        }

        if ((dirtyFlags & 7L) != 0L) {
            BindingAdapters.setText(this.titleText, titleLive);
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
            // Assigns 4 rather than OR-ing it; 4 lies in mask 7, so a full pass both sets the
            // title and attaches the listener.
            this.dirtyFlags = 4L;
        }

        this.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object valueObject, int id) {
        w_2 liveData;
        boolean flag = false;
        switch (localFieldId) {
            case 0:
                liveData = (w_2) valueObject;
                // Only id 0 marks bit 1 and returns true; any other id or slot returns false.
                if (id == 0) {
                    synchronized (this) {
                        this.dirtyFlags |= 1;
                    }

                    flag = true;
                }
                break;
            default:
                flag = false;
        }

        return flag;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (variableId == 51) {
            setViewModel((SeriesViewModel) variable);
            return true;
        }
        return false;
    }
}
