/*
 * Data-binding mapper for a module that binds no layouts of its own. Both getDataBinder overloads
 * end in null, after at most a tag check. collectDependencies lists the mappers of six other
 * modules for the data-binding library to consult.
 */
package com.renvolia.framework.audioplayer.exo;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Starts empty, and SparseIntArray.get returns 0 for a missing key, so an unlisted layout id
   * counts as not handled here.
   */
  public static final SparseIntArray LAYOUT_ID_LOOKUP = new SparseIntArray(0);

  @Override public final ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = LAYOUT_ID_LOOKUP.get(layoutId);
    // Only a positive mapped id demands a tagged view: a null tag throws, and any other tag still
    // falls through to null.
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override public final ViewDataBinding getDataBinder(DataBindingComponent component, View[] view, int layoutId) {
    // With no views there is no root to inspect, so null comes back before the lookup.
    if(view.length == 0) {
      return null;
    }
    int localizedLayoutId = LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override public final List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> mappers = new ArrayList<DataBinderMapper>(6);
    mappers.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    mappers.add(new com.renvolia.framework.base.DataBinderMapperImpl());
    mappers.add(new com.renvolia.framework.player.DataBinderMapperImpl());
    mappers.add(new com.renvolia.framework.player.common.DataBinderMapperImpl());
    mappers.add(new com.renvolia.framework.player.exo.common.DataBinderMapperImpl());
    mappers.add(new com.renvolia.framework.utils.DataBinderMapperImpl());
    return mappers;
  }

  @Override
  public int getLayoutId(String tag) {
    return 0;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Id 0 is named "_all"; any other id has no name here.
    return localId == 0 ? "_all" : null;
  }
}
