/*
 * Binds a pager screen whose header is an included layout with its own binding, and forwards the
 * view model, lifecycle owner, invalidation and pending-work checks to that header. mapBindings
 * fills four slots: the root, the header binding, the pager and the tab layout. Setting a view
 * model marks bit 0x2, a header change 0x1 and a full rebind 0x4; executeBindings pushes the view
 * model into the header on 0x2 or 0x4, then always runs the header's own pending bindings.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.nornevan.c98fm.R;
import com.bellavex.view.view.CustomViewPager;
import com.bellavex.view.view.OTBTabLayout;

import app.queue.StationDetailModel;

public final class HomePagerBinding4 extends TabbedPagerBinding {

    public static final ViewDataBinding.IncludedLayouts includedLayouts;
    public static final SparseIntArray viewIdIndex;

    static {
        // The header layout is included inside slot 0, the root, and its binding lands in slot 1;
        // IncludedLayouts is sized for all four slots.
        includedLayouts = new ViewDataBinding.IncludedLayouts(4);
        String[] includeLayout1 = {"home_header_layout"};
        int[] includeId1 = {1};
        int[] includeLayoutId1 = {R.layout.home_header_layout};
        includedLayouts.setIncludes(0, includeLayout1, includeId1, includeLayoutId1);
        viewIdIndex = new SparseIntArray();
        viewIdIndex.put(R.id.vwPager, 2);
        viewIdIndex.put(R.id.tabLayout, 3);
    }

    

    public long dirtyFlags = -1L;

    public HomePagerBinding4(
        DataBindingComponent bindingComponent,
        View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4 , includedLayouts, viewIdIndex));
    }

    private HomePagerBinding4(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, (MediaRouteBinding) bindings[1], (OTBTabLayout) bindings[3], (CustomViewPager) bindings[2]);
        // кэшированные ссылки на дочерние вью
        

        // 3: tabLayout OTBTabLayout
        final OTBTabLayout tabLayout = (OTBTabLayout) bindings[3];
        // 2: vwPager CustomViewPager
        final CustomViewPager vwPager = (CustomViewPager) bindings[2];
        // 1: appBarLayout HeaderBinding
        final MediaRouteBinding appBarLayout = (MediaRouteBinding) bindings[1];

        // вложенный биндинг шапки ссылается на этот биндинг
        ViewDataBinding appBar = this.appBarBinding;
        if (appBar != null) {
            setContainedBinding(appBar);
        }

        ((LinearLayout) bindings[0]).setTag(null);
        // связываем корневую вью с биндингом
        root.setTag(R.id.dataBinding, this);

        
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x4L;
        }
        // A full rebind here also invalidates the header, so both redraw everything on the next
        // pass.
        appBarBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // Work pending only in the header still counts as pending for this binding.
        if (appBarBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public final boolean onFieldChange(int localField, Object object, int fieldId) {
        switch (localField) {
        case 0 :
            return onChangeAppBar((MediaRouteBinding) object, fieldId);
        }
        return false;
    }

    @Override
    public final void setViewModel(StationDetailModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(51);
        requestRebind();
    }

    private boolean onChangeAppBar(MediaRouteBinding AppBar, int fieldId) {
        // Field id 0 means the header as a whole changed; it sets 0x1, which on its own does not
        // re-push the view model.
        if (fieldId == 0) {
            synchronized (this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The header gets the same owner so its observers follow this screen's lifecycle.
        appBarBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        StationDetailModel stationDetailModel = this.viewModel;
        // Если данные изменились
        if ((dirtyFlags & 0x6L) != 0) {

            // Example: after setViewModel flags are 0x2, and 0x2 & 0x6 is nonzero, so the header
            // gets the model; after only a header change flags are 0x1, the mask gives 0 and this
            // is skipped.
            appBarBinding.setViewModel(stationDetailModel);
        }

        // Runs the header's pending bindings on every pass, whether or not this binding had work
        // of its own.
        executeBindingsOn(appBarBinding);

    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (variableId == 51) {
            setViewModel((StationDetailModel) variable);
            return true;
        }
        return false;
    }
}
