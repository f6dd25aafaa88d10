package com.velrerel.homemodule.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Binding for item_home_flash_offer.xml, whose views no code of the tree reads by name.
 */
public abstract class ItemHomeFlashOfferBinding extends ViewDataBinding {
    protected ItemHomeFlashOfferBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
