/*
 * Binds a scrolling layout made of an included banner container and a RecyclerView, with no
 * variables of its own. The constructor maps views into a four-slot array, links the container as
 * a contained binding and invalidates both. executeBindings only clears its flags and rebinds the
 * container, and setLifecycleOwner passes the owner down to it.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.nornevan.c98fm.R;

public final class ItemsBinding extends BannerListBinding {
    /**
     * banner_carousel is included inside the view at index 1, and its binding goes to slot 2.
     */
    public static final IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = new IncludedLayouts(4);
        String[] layoutNames = {"banner_carousel"};
        int[] layoutIds = {2};
        int[] layoutTags = {R.layout.banner_carousel};
        sIncludes.setIncludes(1, layoutNames, layoutIds, layoutTags
                );
        sViewsWithIds = new SparseIntArray();
        // recItems has an id but no binding tag, so it is found by id and placed in slot 3.
        sViewsWithIds.put(R.id.recItems, 3);
    }

    /**
     * 0x1 marks a change in the banner container and 0x4 a full invalidation. executeBindings
     * clears both without reading them.
     */
    public long mDirtyFlags;

    public ItemsBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private ItemsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, (TabsPagerBinding) bindings[2],
                (RecyclerView) bindings[3]);
        mDirtyFlags = -1;
        ViewDataBinding included = this.bannerContainer;
        if (included != null) {
            setContainedBinding(included);
        }
        ((ScrollView) bindings[0]).setTag(null);
        ((LinearLayout) bindings[1]).setTag(null);
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // The container's own pending work counts, so this stays true until the container is
        // rebound too.
        if ((bannerContainer.hasPendingBindings())) {
            return true;
        }
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 4;
        }
        bannerContainer.invalidateAll();
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeBannerContainer((TabsPagerBinding) object, fieldId);
        }
        return false;
    }

    /**
     * Only field id 0 dirties this binding; other ids are ignored.
     */
    private boolean onChangeBannerContainer(TabsPagerBinding ViewDataBinding, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void refresh() {
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
        // The container is rebound on every pass, whichever flag was set.
        executeBindingsOn(this.bannerContainer);
    }

    @Override
    public final void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.bannerContainer.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variables: every id returns false.
        return false;
    }
}
