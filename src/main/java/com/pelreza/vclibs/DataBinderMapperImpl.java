/*
 * Maps two layout resources to their generated binding classes. getDataBinder turns a resource id
 * into a small local code through INTERNAL_LAYOUT_ID_LOOKUP, checks the root view's tag and builds
 * the matching binding. getLayoutId goes the other way, from tag to resource id.
 * collectDependencies adds the base adapters mapper. All lookup tables are static and filled once
 * when their class loads.
 */
package com.pelreza.vclibs;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.pelreza.vclibs.databinding.ActivityLetsStartBindingImpl;
import com.pelreza.vclibs.databinding.MadsActivitySplashBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Local codes start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 means the
   * layout is not one of this mapper's.
   */
  private static final int LAYOUT_ACTIVITYLETSSTART = 1;

  private static final int LAYOUT_MADSACTIVITYSPLASH = 2;

  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(2);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.pelreza.vclibs.R.layout.activity_lets_start, LAYOUT_ACTIVITYLETSSTART);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.pelreza.vclibs.R.layout.mads_activity_splash, LAYOUT_MADSACTIVITYSPLASH);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    // A resource id that is not in the table yields 0 here, fails the test below and falls through
    // to return null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag must hold the layout name with a _0 suffix, for example
      // "layout/activity_lets_start_0". A null tag throws, and any other tag for a known layout
      // throws IllegalArgumentException instead of returning null.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYLETSSTART: {
          if ("layout/activity_lets_start_0".equals(tag)) {
            return new ActivityLetsStartBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_lets_start is invalid. Received: " + tag);
        }
        case  LAYOUT_MADSACTIVITYSPLASH: {
          if ("layout/mads_activity_splash_0".equals(tag)) {
            return new MadsActivitySplashBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for mads_activity_splash is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
    // Null or empty arrays return null before any lookup, so views[0] below is never out of range.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // An unknown tag gives 0, the same sentinel that a missing resource id gives.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Any id other than 0 returns null, since the table holds a single entry.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // Lets callers also search the base adapters mapper for layouts not listed here.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      sKeys.put(0, "_all");
    }
  }

  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(2);

    static {
      sKeys.put("layout/activity_lets_start_0", com.pelreza.vclibs.R.layout.activity_lets_start);
      sKeys.put("layout/mads_activity_splash_0", com.pelreza.vclibs.R.layout.mads_activity_splash);
    }
  }
}
