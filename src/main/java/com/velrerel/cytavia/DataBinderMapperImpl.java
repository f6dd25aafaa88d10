/*
 * Maps the discounted-products listing layout to its binding in both directions: from a layout id
 * to a new FragmentCytaViaListingBinding, and from a root tag back to the layout id. Any other
 * layout id or tag gets null or 0.
 */
package com.velrerel.cytavia;

import android.view.View;
import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.velrerel.cytavia.databinding.FragmentCytaViaListingBinding;

/** The discounted-products module's data-binding layout: the discount offer's products. */
public class DataBinderMapperImpl extends DataBinderMapper {
    private static final String CYTA_VIA_LISTING_TAG = "layout/fragment_cyta_via_listing_0";

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        if (layoutId != R.layout.fragment_cyta_via_listing) return null;
        // The root must still carry the tag that the layout was compiled with. A matching id on a
        // view with another tag throws here instead of binding the wrong views.
        if (!CYTA_VIA_LISTING_TAG.equals(view.getTag())) {
            throw new IllegalArgumentException("The tag for fragment_cyta_via_listing is invalid. Received: " + view.getTag());
        }
        return new FragmentCytaViaListingBinding(bindingComponent, view);
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        return CYTA_VIA_LISTING_TAG.equals(tag) ? R.layout.fragment_cyta_via_listing : 0;
    }

    @Override
    public String convertBrIdToString(int id) {
        return null;
    }
}
