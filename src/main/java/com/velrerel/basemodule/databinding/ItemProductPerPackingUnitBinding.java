package com.velrerel.basemodule.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.velrerel.basemodule.R;

/**
 * Views of item_product_per_packing_unit: a product row per packing unit.
 */
public abstract class ItemProductPerPackingUnitBinding extends ViewDataBinding {
    protected ItemProductPerPackingUnitBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
