package com.velrerel.credit;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Mapper for a module with no binding layouts of its own; the empty lookups make every layout
 * request return null so the dependencies handle it.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(0);

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // The lookup is empty, so get yields its default 0 and this returns null for every layout id.
    if(INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId) <= 0) {
      return null;
    }
    // Only reachable once the lookup holds entries; a bound layout root must carry its layout tag.
    if(view.getTag() == null) {
      throw new RuntimeException("view must have a tag");
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] view, int layoutId) {
    // A null or empty view array has no root to inspect, so it returns null before indexing.
    if(view == null || view.length == 0) {
      return null;
    }
    if(INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId) <= 0) {
      return null;
    }
    if(view[0].getTag() == null) {
      throw new RuntimeException("view must have a tag");
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag maps to 0, the id meaning "no layout", matching a missing key below.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Ids other than 0 are absent and yield null.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 5 matches the five dependency mappers added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(5);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.chad.library.DataBinderMapperImpl());
    result.add(new com.velrerel.basemodule.DataBinderMapperImpl());
    result.add(new com.velrerel.talabatbase.DataBinderMapperImpl());
    result.add(new com.velrerel.utility.DataBinderMapperImpl());
    return result;
  }

  private abstract static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      // Id 0 is the "_all" entry used when every property is notified.
      sKeys.put(0, "_all");
    }
  }

  private abstract static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(0);
  }
}
