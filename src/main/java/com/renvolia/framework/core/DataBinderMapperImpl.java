/*
 * Binding lookup for a module with no layouts of its own. It delegates through collectDependencies
 * to five other modules' mappers, and each getDataBinder variant yields null because the local
 * layout table is empty.
 */
package com.renvolia.framework.core;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {

    @Override
    public final List<DataBinderMapper> collectDependencies() {
        // Capacity 5 matches the five mappers appended, and a fresh list is returned on each call.
        final ArrayList<DataBinderMapper> result = new ArrayList<>(5);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        result.add(new com.renvolia.framework.base.DataBinderMapperImpl());
        result.add(new com.renvolia.framework.feed.DataBinderMapperImpl());
        result.add(new com.renvolia.framework.lifecycle.DataBinderMapperImpl());
        result.add(new com.renvolia.framework.utils.DataBinderMapperImpl());
        return result;
    }

    @Override
    public final ViewDataBinding getDataBinder(final DataBindingComponent bindingComponent, final View view,
            final int layoutId) {
        // A missing key reads as 0 from SparseIntArray, so while layoutIds is empty the tag check
        // is skipped and null comes back for any id.
        final int localizedLayoutId =  layoutIds.get(layoutId);
        if(localizedLayoutId > 0) {
            final Object tag = view.getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }

    @Override
    public final ViewDataBinding getDataBinder(final DataBindingComponent bindingComponent, final View[] views,
            final int layoutId) {
        // Checked first so that an empty array never reaches views[0].
        if(views.length == 0) {
            return null;
        }
        final int localizedLayoutId =  layoutIds.get(layoutId);
        if(localizedLayoutId > 0) {
            final Object tag = views[0].getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }

    public static final SparseIntArray layoutIds = new SparseIntArray(0);

    @Override
    public int getLayoutId(String tag) {
        return 0;
    }

    @Override
    public String convertBrIdToString(int localId) {
        // Id 0 is the only one named, as "_all"; all others give null.
        return localId == 0 ? "_all" : null;
    }
}
