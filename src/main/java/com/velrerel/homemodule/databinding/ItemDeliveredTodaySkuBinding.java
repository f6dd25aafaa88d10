package com.velrerel.homemodule.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Binding for item_delivered_today_sku.xml, whose views no code of the tree reads by name.
 */
public abstract class ItemDeliveredTodaySkuBinding extends ViewDataBinding {
    protected ItemDeliveredTodaySkuBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
