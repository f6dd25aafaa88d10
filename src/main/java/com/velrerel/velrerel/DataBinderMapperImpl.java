/*
 * Maps activity_main to ActivityMainBinding. getDataBinder checks the root's layout tag, and
 * getLayoutId turns that tag back into the layout id; any other layout or tag gets null or 0.
 */
package com.velrerel.velrerel;

import android.view.View;
import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.velrerel.velrerel.databinding.ActivityMainBinding;

/** The app module's data-binding layouts: MainActivity's activity_main. */
public class DataBinderMapperImpl extends DataBinderMapper {
    private static final String ACTIVITY_MAIN_TAG = "layout/activity_main_0";

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        if (layoutId != R.layout.activity_main) return null;
        // A root carrying any other tag is rejected, and the exception names the tag it had.
        if (!ACTIVITY_MAIN_TAG.equals(view.getTag())) {
            throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + view.getTag());
        }
        return new ActivityMainBinding(bindingComponent, view);
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        // No layout here binds several root views, so this always returns null.
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        return ACTIVITY_MAIN_TAG.equals(tag) ? R.layout.activity_main : 0;
    }

    @Override
    public String convertBrIdToString(int id) {
        return null;
    }
}
