/*
 * Maps the new-arrivals module's two layouts to their binding classes and back. getDataBinder
 * checks the root's tag against the expected layout tag before it builds the binding, and
 * getLayoutId turns a tag back into a layout id. Anything outside the two layouts gets null or 0.
 */
package com.velrerel.newarrivalsmodule;

import android.view.View;
import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.velrerel.newarrivalsmodule.databinding.FragmentNewArrivalsListingBindingImpl;
import com.velrerel.newarrivalsmodule.databinding.NoNewArrivalsLayoutBindingImpl;

/** The new-arrivals module's data-binding layouts: the listing and its empty state. */
public class DataBinderMapperImpl extends DataBinderMapper {
    private static final String LISTING_TAG = "layout/fragment_new_arrivals_listing_0";
    private static final String EMPTY_TAG = "layout/no_new_arrivals_layout_0";

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        Object tag = view.getTag();
        // For example, layoutId R.layout.no_new_arrivals_layout with the tag
        // "layout/no_new_arrivals_layout_0" skips this branch and gets a
        // NoNewArrivalsLayoutBindingImpl from the next one.
        if (layoutId == R.layout.fragment_new_arrivals_listing) {
            checkTag(LISTING_TAG, tag, "fragment_new_arrivals_listing");
            return new FragmentNewArrivalsListingBindingImpl(bindingComponent, view);
        }
        if (layoutId == R.layout.no_new_arrivals_layout) {
            checkTag(EMPTY_TAG, tag, "no_new_arrivals_layout");
            return new NoNewArrivalsLayoutBindingImpl(bindingComponent, view);
        }
        return null;
    }

    private static void checkTag(String expected, Object tag, String layout) {
        // A null or mismatched tag throws, and the message names the layout and the tag that was
        // received.
        if (!expected.equals(tag)) throw new IllegalArgumentException("The tag for " + layout + " is invalid. Received: " + tag);
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        // No multi-root layout is mapped, so this overload returns null for every id.
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        if (LISTING_TAG.equals(tag)) return R.layout.fragment_new_arrivals_listing;
        if (EMPTY_TAG.equals(tag)) return R.layout.no_new_arrivals_layout;
        // 0 marks a tag this mapper does not know.
        return 0;
    }

    @Override
    public String convertBrIdToString(int id) {
        return null;
    }
}
