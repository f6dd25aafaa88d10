/*
 * Maps the alternatives module's single layout id to its binding and its tag back to the id. A
 * matching id whose root does not carry "layout/fragment_sku_alternatives_0" throws, and any other
 * id gives null. getLayoutId gives 0 for any other tag.
 */
package com.velrerel.skualternatives;

import android.view.View;
import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.velrerel.skualternatives.databinding.FragmentSkuAlternativesBinding;

/** The alternatives module's data-binding layout: an out-of-stock product's alternatives. */
public class DataBinderMapperImpl extends DataBinderMapper {
    private static final String SKU_ALTERNATIVES_TAG = "layout/fragment_sku_alternatives_0";

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        // The id is checked before the tag, so the views of other layouts are never inspected.
        if (layoutId != R.layout.fragment_sku_alternatives) return null;
        // getTag is called again for the message, so the text shows the same tag that failed the
        // check.
        if (!SKU_ALTERNATIVES_TAG.equals(view.getTag())) {
            throw new IllegalArgumentException("The tag for fragment_sku_alternatives is invalid. Received: " + view.getTag());
        }
        return new FragmentSkuAlternativesBinding(bindingComponent, view);
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        return SKU_ALTERNATIVES_TAG.equals(tag) ? R.layout.fragment_sku_alternatives : 0;
    }

    @Override
    public String convertBrIdToString(int id) {
        return null;
    }
}
