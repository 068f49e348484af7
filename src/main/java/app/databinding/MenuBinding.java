/*
 * Binds an info menu. Ten menu rows, a logo and a divider come from the layout, and two observed
 * Boolean values from an InfoPresenter drive visibility: empty controls the first menu row and
 * loading controls the divider. Each clickable view gets a ClickListener with its own source id.
 * onClick sends that id either to InfoPresenter.onInfo with the clicked row, or to the presenter's
 * view for close and onInfo. Dirty bits 0x1 (loading), 0x2 (empty), 0x4 (new view model) and 0x8
 * (full refresh) decide which parts executeBindings recomputes.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.w_2;

import app.info.InfoPresenter;
import com.nornevan.c98fm.R;
import listeners.ClickListener;
import logging.Logger;

public final class MenuBinding extends AbstractMenuBinding implements ClickListener.Listener {

    /**
     * These views are found by id rather than by tag: the toolbar goes to slot 13 of the 14-slot
     * bindings array.
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tlbMain, 13);
    }
    /**
     * All bits are set at first; the constructor's invalidateAll then narrows this to the
     * full-refresh bit 0x8.
     */
    public long mDirtyFlags = -1L;
    // views for binding
    public final ImageView logoImage;
    public final LinearLayout dividerLayout;
    public final ClickListener mCallback42;
    public final ClickListener mCallback49;
    public final ClickListener mCallback53;
    public final ClickListener mCallback40;
    public final ClickListener mCallback46;
    public final ClickListener mCallback44;
    public final ClickListener mCallback38;
    public final ClickListener mCallback41;
    public final ClickListener mCallback52;
    public final ClickListener mCallback47;
    public final ClickListener mCallback39;

    public MenuBinding(DataBindingComponent bindingComponent, View root) {
        // There are 14 slots: 0 is the root RelativeLayout, 1 the logo, 5 the divider and 13 the
        // toolbar, and the other ten slots are the menu rows given to the superclass.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 14, null, sViewsWithIds));
    }

    private MenuBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, (LinearLayout) bindings[11], (LinearLayout) bindings[12], (LinearLayout) bindings[8], (LinearLayout) bindings[2], (LinearLayout) bindings[3], (LinearLayout) bindings[9], (LinearLayout) bindings[10], (LinearLayout) bindings[7], (LinearLayout) bindings[6], (LinearLayout) bindings[4]);
        LinearLayout toolbarLayout = (LinearLayout) bindings[13];
        // Each menu row gets a fixed string tag, whereas the root, logo and divider have their
        // tags cleared.
        this.lytMenu1.setTag("help_digicel_report");
        this.lytMenu2.setTag("help_contact_support");
        this.lytMenu3.setTag("help_digicel_customize");
        this.lytMenu4.setTag("help_like_item");
        this.lytMenu5.setTag("help_like_podcast");
        this.lytMenu6.setTag("help_digicel_own_content");
        this.lytMenu7.setTag("help_digicel_report");
        this.lytMenu8.setTag("help_digicel_search");
        this.lytMenu9.setTag("help_digicel_offline");
        this.lytMenu10.setTag("help_subscribe");
        ((RelativeLayout) bindings[0]).setTag(null);
        this.logoImage = (ImageView) bindings[1];
        this.logoImage.setTag(null);
        this.dividerLayout = (LinearLayout) bindings[5];
        this.dividerLayout.setTag(null);
        root.setTag(R.id.dataBinding, this);
        // listeners
        mCallback42 = new ClickListener(this, 3);
        // In executeBindings these source ids map to views as follows: 1 logo, 2 lytMenu4, 3
        // lytMenu5, 4 lytMenu10, 5 lytMenu9, 6 lytMenu8, 7 lytMenu3, 8 lytMenu6, 9 lytMenu7, 10
        // lytMenu1, 11 lytMenu2. onClick must keep the same numbering so that each case passes on
        // the row that was actually clicked.
        mCallback49 = new ClickListener(this, 11);
        mCallback53 = new ClickListener(this, 1);
        mCallback40 = new ClickListener(this, 9);
        mCallback46 = new ClickListener(this, 7);
        mCallback44 = new ClickListener(this, 6);
        mCallback38 = new ClickListener(this, 4);
        mCallback41 = new ClickListener(this, 2);
        mCallback52 = new ClickListener(this, 10);
        mCallback47 = new ClickListener(this, 8);
        mCallback39 = new ClickListener(this, 5);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Only the full-refresh bit is set, but 0x8 lies inside both masks 0xd and 0xe, so the
            // next pass recomputes both visibilities and reattaches every click listener.
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        // Local field 0 is loading and 1 is empty, matching the registration slots used in
        // executeBindings.
        switch (localFieldId) {
            case 0:
                return onChangeViewModelLoading((w_2<Boolean>) object, fieldId);
            case 1:
                return onChangeViewModelEmpty((w_2<Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelLoading(w_2<Boolean> viewModelLoading, int fieldId) {
        // Field id 0 means the whole value changed; bit 0x1 belongs only to mask 0xd, so only the
        // divider's visibility is recomputed.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelEmpty(w_2<Boolean> viewModelEmpty, int fieldId) {
        // Bit 0x2 belongs only to mask 0xe, so only the first menu row's visibility is recomputed.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void setViewModel(final InfoPresenter viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        // Announces variable id 51, which is the id setVariable accepts.
        notifyPropertyChanged(51);
        requestRebind();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // Copying and resetting under the lock means a change that arrives during binding
            // starts another pass.
            mDirtyFlags = 0L;
        }
        int viewModelLoadingViewVISIBLEViewGONE = 0;
        int viewModelEmptyViewVISIBLEViewGONE1 = 0;
        InfoPresenter viewModel = this.viewModel;

        if ((dirtyFlags & 0xfL) != 0L) {

            // Mask 0xd is loading, view model and full refresh (0x1|0x4|0x8). When the flags are
            // 0x2 alone, this branch is skipped and the divider keeps its current visibility.
            if ((dirtyFlags & 0xdL) != 0L) {
                w_2<Boolean> viewModelLoading = null;
                if (viewModel != null) {
                    // read viewModel.loading
                    viewModelLoading = viewModel.getLoading();
                }
                // Registering slot 0 routes later changes to onFieldChange. safeUnbox then turns a
                // null holder or null value into false, which gives GONE, so a missing value hides
                // the divider.
                updateLiveDataRegistration(0, viewModelLoading);

                // read viewModel.loading.get()
                boolean viewModelLoadingGet = ViewDataBinding.safeUnbox(viewModelLoading != null ? viewModelLoading.getValue() : null);
                if ((dirtyFlags & 0xdL) != 0L) {
                    if (viewModelLoadingGet) {
                        dirtyFlags |= 0x80L;
                    } else {
                        dirtyFlags |= 0x40L;
                    }
                }

                // read viewModel.loading.get() ? View.VISIBLE : View.GONE
                viewModelLoadingViewVISIBLEViewGONE = ((viewModelLoadingGet) ? (View.VISIBLE) : (View.GONE));
            }
            // Mask 0xe is empty, view model and full refresh (0x2|0x4|0x8); true shows lytMenu1,
            // and false or null hides it.
            if ((dirtyFlags & 0xeL) != 0L) {
                w_2<Boolean> viewModelEmpty = null;
                if (viewModel != null) {
                    // read viewModel.empty
                    viewModelEmpty = viewModel.getEmpty();
                }
                updateLiveDataRegistration(1, viewModelEmpty);

                // read viewModel.empty.get()
                boolean viewModelEmptyGet1 = ViewDataBinding.safeUnbox(viewModelEmpty != null ? viewModelEmpty.getValue() : null);
                if ((dirtyFlags & 0xeL) != 0L) {
                    if (viewModelEmptyGet1) {
                        dirtyFlags |= 0x20L;
                    } else {
                        dirtyFlags |= 0x10L;
                    }
                }

                // read viewModel.empty.get() ? View.VISIBLE : View.GONE
                viewModelEmptyViewVISIBLEViewGONE1 = ((viewModelEmptyGet1) ? (View.VISIBLE) : (View.GONE));
            }
        }
        // Each visibility is applied only when its own inputs were dirty, so a loading change
        // never touches lytMenu1 and an empty change never touches the divider.
        if ((dirtyFlags & 0xeL) != 0L) {
            this.lytMenu1.setVisibility(viewModelEmptyViewVISIBLEViewGONE1);
        }
        if ((dirtyFlags & 0xdL) != 0L) {
            this.dividerLayout.setVisibility(viewModelLoadingViewVISIBLEViewGONE);
        }
        // The listeners never change, so they are attached only on a full refresh.
        if ((dirtyFlags & 0x8L) != 0L) {
            this.lytMenu1.setOnClickListener(mCallback52);
            this.lytMenu2.setOnClickListener(mCallback49);
            this.lytMenu3.setOnClickListener(mCallback46);
            this.lytMenu4.setOnClickListener(mCallback41);
            this.lytMenu5.setOnClickListener(mCallback42);
            this.lytMenu6.setOnClickListener(mCallback47);
            this.lytMenu7.setOnClickListener(mCallback40);
            this.lytMenu8.setOnClickListener(mCallback44);
            this.lytMenu9.setOnClickListener(mCallback39);
            this.lytMenu10.setOnClickListener(mCallback38);
            this.logoImage.setOnClickListener(mCallback53);
        }
    }

    @Override
    public final void onClick(int sourceId) {
        // localize variables for thread safety
        InfoPresenter viewModel = this.viewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel.listener
        InfoPresenter.InfoView viewModelListener = null;

        // Each case does nothing when the captured model is null. Ids 10 and 11 pass the clicked
        // row to the presenter's view, id 1 asks that view to close, and each other id passes the
        // clicked row to InfoPresenter.onInfo itself.
        switch (sourceId) {
            case 10: {
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    // Only this branch logs; the view's onInfo is skipped when getView returns
                    // null.
                    Logger.log(viewModel, "cancelSubscription");
                    viewModelListener = viewModel.getView();
                    if (viewModelListener != null) {
                        viewModelListener.onInfo(this.lytMenu1);
                    }
                }
                break;
            }
            case 1: {
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModelListener = viewModel.getView();
                    if (viewModelListener != null) {
                        viewModelListener.close();
                    }
                }
                break;
            }
            case 5: {
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.onInfo(this.lytMenu9);
                }
                break;
            }
            case 9: {
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.onInfo(this.lytMenu7);
                }
                break;
            }
            case 6: {
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.onInfo(this.lytMenu8);
                }
                break;
            }
            case 7: {
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.onInfo(this.lytMenu3);
                }
                break;
            }
            case 2: {
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.onInfo(this.lytMenu4);
                }
                break;
            }
            case 3: {
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.onInfo(this.lytMenu5);
                }
                break;
            }
            case 4: {
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.onInfo(this.lytMenu10);
                }
                break;
            }
            case 8: {
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.onInfo(this.lytMenu6);
                }
                break;
            }
            case 11: {
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModelListener = viewModel.getView();
                    if (viewModelListener != null) {
                        viewModelListener.onInfo(this.lytMenu2);
                    }
                }
                break;
            }
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Any other id returns false; a non-InfoPresenter value for id 51 fails the cast.
        if (variableId == 51) {
            setViewModel((InfoPresenter) variable);
            return true;
        }
        return false;
    }
}
