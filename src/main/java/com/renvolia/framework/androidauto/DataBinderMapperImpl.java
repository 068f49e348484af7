package com.renvolia.framework.androidauto;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.nornevan.c98fm.R;

import java.util.ArrayList;
import java.util.List;

import layoutbinding.ActivityAndroidAutoLockScreenBinding;

/** Binding mapper of the framework's androidauto module: its one layout is the lock screen. */
public class DataBinderMapperImpl extends DataBinderMapper {

  private static final int LAYOUT_ACTIVITYANDROIDAUTOLOCKSCREEN = 1;

  public static final SparseIntArray LAYOUT_ID_LOOKUP = new SparseIntArray(1);

  static {
    LAYOUT_ID_LOOKUP.put(R.layout.activity_android_auto_lock_screen, LAYOUT_ACTIVITYANDROIDAUTOLOCKSCREEN);
  }

  @Override public final ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = LAYOUT_ID_LOOKUP.get(layoutId);
    if (localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if (tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      if (localizedLayoutId == LAYOUT_ACTIVITYANDROIDAUTOLOCKSCREEN) {
        if ("layout/activity_android_auto_lock_screen_0".equals(tag)) {
          return new ActivityAndroidAutoLockScreenBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_android_auto_lock_screen is invalid. Received: " + tag);
      }
    }
    return null;
  }

  @Override public final ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if (views.length != 0 && LAYOUT_ID_LOOKUP.get(layoutId) > 0 && views[0].getTag() == null) {
      throw new RuntimeException("view must have a tag");
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if ("layout/activity_android_auto_lock_screen_0".equals(tag)) {
      return R.layout.activity_android_auto_lock_screen;
    }
    return 0;
  }

  @Override
  public String convertBrIdToString(int localId) {
    return localId == 0 ? "_all" : null;
  }

  @Override public final List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> mappers = new ArrayList<DataBinderMapper>(1);
    mappers.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return mappers;
  }
}
