/*
 * Maps this module's four data-binding layouts to their binding classes in both directions.
 * getDataBinder takes a layout id, checks the root view's tag against that layout's expected tag,
 * then builds the binding; getLayoutId goes from a tag back to the layout id. Ids and tags outside
 * the four give null or 0 to signal no match, and multi-root views and BR-id names are not
 * handled.
 */
package com.velrerel.productslist;

import android.view.View;
import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.velrerel.productslist.databinding.FragmentDynamicSectionSkusBinding;
import com.velrerel.productslist.databinding.FragmentTelviNoBinding;
import com.velrerel.productslist.databinding.LayoutTelviNoProductsBinding;
import com.velrerel.productslist.databinding.LayoutTelviNoRecommendedBinding;

/** The products-list module's data-binding layouts: the quick reorder screen and its two lists, a dynamic section's SKUs. */
public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Each constant serves both getDataBinder's tag check and getLayoutId's lookup, so one edit
     * keeps both directions in step.
     */
    private static final String TELVI_NO_TAG = "layout/fragment_telvi_no_0";
    private static final String TELVI_NO_PRODUCTS_TAG = "layout/layout_telvi_no_products_0";
    private static final String TELVI_NO_RECOMMENDED_TAG = "layout/layout_telvi_no_recommended_0";
    private static final String DYNAMIC_SECTION_SKUS_TAG = "layout/fragment_dynamic_section_skus_0";

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        // Read once; a null tag fails the check of any matched layout, since equals on the
        // non-null expected string returns false.
        Object tag = view.getTag();
        // Checked in order; resource layout ids are distinct, so at most one branch matches.
        if (layoutId == R.layout.fragment_telvi_no) {
            checkTag(TELVI_NO_TAG, tag, "fragment_telvi_no");
            return new FragmentTelviNoBinding(bindingComponent, view);
        }
        if (layoutId == R.layout.layout_telvi_no_products) {
            checkTag(TELVI_NO_PRODUCTS_TAG, tag, "layout_telvi_no_products");
            return new LayoutTelviNoProductsBinding(bindingComponent, view);
        }
        if (layoutId == R.layout.layout_telvi_no_recommended) {
            checkTag(TELVI_NO_RECOMMENDED_TAG, tag, "layout_telvi_no_recommended");
            return new LayoutTelviNoRecommendedBinding(bindingComponent, view);
        }
        if (layoutId == R.layout.fragment_dynamic_section_skus) {
            checkTag(DYNAMIC_SECTION_SKUS_TAG, tag, "fragment_dynamic_section_skus");
            return new FragmentDynamicSectionSkusBinding(bindingComponent, view);
        }
        // Unknown layout id: no binding, no exception, and the tag is never checked.
        return null;
    }

    /**
     * Calls equals on expected so a null tag gives false instead of a NullPointerException; e.g. a
     * null tag for fragment_telvi_no throws with "Received: null".
     */
    private static void checkTag(String expected, Object tag, String layout) {
        if (!expected.equals(tag)) throw new IllegalArgumentException("The tag for " + layout + " is invalid. Received: " + tag);
    }

    /**
     * Multi-root views are not handled by this module; the result is null for every layout id.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        // Exact, case-sensitive match; e.g. "layout/fragment_telvi_no_0" returns
        // R.layout.fragment_telvi_no, while any other string falls through to 0.
        if (TELVI_NO_TAG.equals(tag)) return R.layout.fragment_telvi_no;
        if (TELVI_NO_PRODUCTS_TAG.equals(tag)) return R.layout.layout_telvi_no_products;
        if (TELVI_NO_RECOMMENDED_TAG.equals(tag)) return R.layout.layout_telvi_no_recommended;
        if (DYNAMIC_SECTION_SKUS_TAG.equals(tag)) return R.layout.fragment_dynamic_section_skus;
        return 0;
    }

    /**
     * No BR names are provided; null for every id.
     */
    @Override
    public String convertBrIdToString(int id) {
        return null;
    }
}
