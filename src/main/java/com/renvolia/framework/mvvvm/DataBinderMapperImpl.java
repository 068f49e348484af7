/*
 * Resolves bindings for four layouts: a view's layout resource id is turned into a local case
 * number, the view's root tag is checked against the tag expected for that layout, and the
 * matching generated binding class is built. getLayoutId runs the reverse path from tag to
 * resource id, and collectDependencies lists four further mappers for layouts outside this set.
 */
package com.renvolia.framework.mvvvm;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import bindings.EqualizerBarBindingImpl;
import bindings.EqualizerBarWrapperBindingImpl;
import bindings.EqualizerLayoutBindingImpl;
import bindings.ExpandablePlaybarBindingImpl;

import com.nornevan.c98fm.R;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local case numbers start at 1 because SparseIntArray.get returns 0 for absent ids, which must
   * stay free to mean not handled.
   */
  private static final int LAYOUT_EQUALIZER_BAR = 1;

  private static final int LAYOUT_EQUALIZER_BAR_WRAPPER = 2;

  private static final int LAYOUT_EQUALIZER_LAYOUT = 3;

  private static final int LAYOUT_EXPANDABLE_PLAYBAR = 4;

  /**
   * Capacity 4 matches the four entries put in the static block below.
   */
  public static final SparseIntArray LAYOUT_IDS = new SparseIntArray(4);

  static {
    LAYOUT_IDS.put(R.layout.equalizer_bar, LAYOUT_EQUALIZER_BAR);
    LAYOUT_IDS.put(R.layout.equalizer_bar_wrapper, LAYOUT_EQUALIZER_BAR_WRAPPER);
    LAYOUT_IDS.put(R.layout.equalizer_layout, LAYOUT_EQUALIZER_LAYOUT);
    LAYOUT_IDS.put(R.layout.expandable_playbar, LAYOUT_EXPANDABLE_PLAYBAR);
  }

  @Override
  public final List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(4);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.renvolia.framework.base.DataBinderMapperImpl());
    result.add(new com.renvolia.framework.imageutils.DataBinderMapperImpl());
    result.add(new com.renvolia.framework.utils.DataBinderMapperImpl());
    return result;
  }

  @Override
  public final ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    // Example: R.layout.equalizer_layout gives 3, the view's tag must be
    // "layout/equalizer_layout_0", and an EqualizerLayoutBindingImpl is returned; an unlisted id
    // gives 0 and falls through to null.
    int localizedLayoutId = LAYOUT_IDS.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        // A listed layout whose root has no tag cannot be matched, so this throws rather than
        // returning null.
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_EQUALIZER_BAR: {
          if("layout/equalizer_bar_0".equals(tag)) {
            return new EqualizerBarBindingImpl(bindingComponent, view);
          }
          // A tag that differs, such as one from another layout, is reported together with the
          // received value.
          throw new IllegalArgumentException("The tag for equalizer_bar is invalid. Received: " + tag);
        }
        case  LAYOUT_EQUALIZER_BAR_WRAPPER: {
          if("layout/equalizer_bar_wrapper_0".equals(tag)) {
            return new EqualizerBarWrapperBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for equalizer_bar_wrapper is invalid. Received: " + tag);
        }
        case  LAYOUT_EQUALIZER_LAYOUT: {
          if("layout/equalizer_layout_0".equals(tag)) {
            return new EqualizerLayoutBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for equalizer_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_EXPANDABLE_PLAYBAR: {
          if("layout/expandable_playbar_0".equals(tag)) {
            // This binding's constructor takes a view array, so the single root is wrapped in a
            // one-element array.
            return new ExpandablePlaybarBindingImpl(bindingComponent, new View[]{view});
          }
          throw new IllegalArgumentException("The tag for expandable_playbar is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public final ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
    if(views.length == 0) {
      return null;
    }
    int localizedLayoutId = LAYOUT_IDS.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Only expandable_playbar is handled for several roots; the other three listed layouts fall
      // out of the switch and return null here.
      switch(localizedLayoutId) {
        case  LAYOUT_EXPANDABLE_PLAYBAR: {
          if("layout/expandable_playbar_0".equals(tag)) {
            return new ExpandablePlaybarBindingImpl(bindingComponent, views);
          }
          throw new IllegalArgumentException("The tag for expandable_playbar is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // Null or unknown tags give 0; known tags give the layout resource id that the LAYOUT_IDS
    // table also keys on.
    if (tag == null) {
      return 0;
    }
    if ("layout/equalizer_bar_0".equals(tag)) {
      return R.layout.equalizer_bar;
    }
    if ("layout/equalizer_bar_wrapper_0".equals(tag)) {
      return R.layout.equalizer_bar_wrapper;
    }
    if ("layout/equalizer_layout_0".equals(tag)) {
      return R.layout.equalizer_layout;
    }
    if ("layout/expandable_playbar_0".equals(tag)) {
      return R.layout.expandable_playbar;
    }
    return 0;
  }

  /**
   * Only id 0 is named, as "_all".
   */
  @Override
  public String convertBrIdToString(int localId) {
    return localId == 0 ? "_all" : null;
  }
}
