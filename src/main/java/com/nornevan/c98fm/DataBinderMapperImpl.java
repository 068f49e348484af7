/*
 * Supplies the app module's data-binding mapper, which binds no layouts itself. Both getDataBinder
 * overloads run a tag check and return null, and getLayoutId returns 0. collectDependencies
 * returns four library mappers, which the data binding runtime can consult for layouts this module
 * does not handle.
 */
package com.nornevan.c98fm;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  public static final SparseIntArray LAYOUT_ID_LOOKUP = new SparseIntArray(0);

  @Override
  public final ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // SparseIntArray.get returns 0 for an absent key, so while the table holds no entry for
    // layoutId this check is false and nothing is thrown.
    if (LAYOUT_ID_LOOKUP.get(layoutId) > 0 && view.getTag() == null) {
      throw new RuntimeException("view must have a tag");
    }
    return null;
  }
  
  @Override
  public final ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // The length check keeps views[0] from being read on an empty array.
    if (views.length != 0 && LAYOUT_ID_LOOKUP.get(layoutId) > 0 && views[0].getTag() == null) {
      throw new RuntimeException("view must have a tag");
    }
    return null;
  }
  
  @Override
  public final List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> arrayList = new ArrayList<>(4);
    arrayList.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    arrayList.add(new com.bellavex.DataBinderMapperImpl());
    arrayList.add(new com.renvolia.framework.core.DataBinderMapperImpl());
    arrayList.add(new com.renvolia.framework.firebaseauth.DataBinderMapperImpl());
    return arrayList;
  }

  @Override
  public int getLayoutId(String tag) {
    return 0;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Only id 0 has a name here; every other id maps to null.
    return localId == 0 ? "_all" : null;
  }
}
