/*
 * Maps three layouts of this module to their binding classes and leaves every other layout to the
 * four dependency mappers. The static block fills layoutIds with each R.layout id and a small
 * local index. getDataBinder turns a layout id into that index, checks the root view's tag against
 * the expected "layout/<name>_0" string and builds the matching binding. getLayoutId runs the same
 * match in reverse, from tag to layout id.
 */
package com.renvolia.framework.debug;

import android.util.SparseIntArray;
import android.view.View;

import androidx.car.app.h_2;
import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.nornevan.c98fm.R;

import java.util.ArrayList;
import java.util.List;

import textinput.FragmentDebugDialogBinding;
import textinput.FragmentDebugHomeBinding;
import textinput.TextInputBinding;

public class DataBinderMapperImpl extends DataBinderMapper {

    @Override
    public final List<DataBinderMapper> collectDependencies() {
        final ArrayList<DataBinderMapper> result = new ArrayList<>(4);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        result.add(new com.renvolia.framework.base.DataBinderMapperImpl());
        result.add(new com.renvolia.framework.mvvvm.DataBinderMapperImpl());
        result.add(new com.renvolia.framework.utils.DataBinderMapperImpl());
        return result;
    }

    @Override
    public final ViewDataBinding getDataBinder(final DataBindingComponent bindingComponent, final View view,
            final int layoutId) {
        // Local indexes start at 1, so the 0 that SparseIntArray returns for an unknown layout id
        // skips the whole block and falls through to null. For example,
        // R.layout.fragment_debug_home gives 2, and a view tagged "layout/fragment_debug_home_0"
        // then yields a FragmentDebugHomeBinding.
        final int localizedLayoutId =  layoutIds.get(layoutId);
        if(localizedLayoutId > 0) {
            final Object tag = view.getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            switch(localizedLayoutId) {
                case  LAYOUT_FRAGMENTDEBUGDIALOG: {
                    if("layout/fragment_debug_dialog_0".equals(tag)) {
                        return new FragmentDebugDialogBinding(bindingComponent, view);
                    }
                    // A known layout whose view carries any other tag is rejected rather than
                    // returning null, so a mismatched tag surfaces here as an exception.
                    throw new IllegalArgumentException(h_2.e("The tag for fragment_debug_dialog is invalid. Received: ", tag));
                }
                case  LAYOUT_FRAGMENTDEBUGHOME: {
                    if("layout/fragment_debug_home_0".equals(tag)) {
                        return new FragmentDebugHomeBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException(h_2.e("The tag for fragment_debug_home is invalid. Received: ", tag));
                }
                case  LAYOUT_FRAGMENTDIALOGLOGIN: {
                    if("layout/fragment_dialog_login_0".equals(tag)) {
                        // fragment_dialog_login is bound with TextInputBinding, not with a class
                        // named after the layout.
                        return new TextInputBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException(h_2.e("The tag for fragment_dialog_login is invalid. Received: ", tag));
                }
            }
        }
        return null;
    }

    @Override
    public final ViewDataBinding getDataBinder(final DataBindingComponent bindingComponent, final View[] views,
            final int layoutId) {
        if(views.length == 0) {
            return null;
        }
        // No switch follows for the multi-view case, so even a registered layout only gets its
        // first view's tag checked and then yields null.
        final int localizedLayoutId =  layoutIds.get(layoutId);
        if(localizedLayoutId > 0) {
            final Object tag = views[0].getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }

    /**
     * These values are compile-time constants so they can serve as case labels; they must stay
     * distinct and greater than 0.
     */
    private static final int LAYOUT_FRAGMENTDEBUGDIALOG = 1;

    private static final int LAYOUT_FRAGMENTDEBUGHOME = 2;

    private static final int LAYOUT_FRAGMENTDIALOGLOGIN = 3;

    public static final SparseIntArray layoutIds = new SparseIntArray(3);

    static {
        // Each layout id must map to the index whose case in getDataBinder expects that layout's
        // tag.
        layoutIds.put(R.layout.fragment_debug_dialog, LAYOUT_FRAGMENTDEBUGDIALOG);
        layoutIds.put(R.layout.fragment_debug_home, LAYOUT_FRAGMENTDEBUGHOME);
        layoutIds.put(R.layout.fragment_dialog_login, LAYOUT_FRAGMENTDIALOGLOGIN);
    }

    @Override
    public int getLayoutId(String tag) {
        // A null tag and any unmatched tag both give 0, meaning no layout of this module.
        if (tag == null) {
            return 0;
        }
        if ("layout/fragment_debug_dialog_0".equals(tag)) {
            return R.layout.fragment_debug_dialog;
        }
        if ("layout/fragment_debug_home_0".equals(tag)) {
            return R.layout.fragment_debug_home;
        }
        if ("layout/fragment_dialog_login_0".equals(tag)) {
            return R.layout.fragment_dialog_login;
        }
        return 0;
    }

    @Override
    public String convertBrIdToString(int localId) {
        return localId == 0 ? "_all" : null;
    }
}
