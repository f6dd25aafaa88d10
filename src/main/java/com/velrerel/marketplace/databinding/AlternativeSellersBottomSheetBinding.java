/*
 * Declares the one view of alternative_sellers_bottom_sheet and a factory that inflates the layout
 * with no parent.
 */
package com.velrerel.marketplace.databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import marketplaceres.LayoutIds;

/**
 * Views of alternative_sellers_bottom_sheet: the alternative sellers sheet: one Compose view.
 */
public abstract class AlternativeSellersBottomSheetBinding extends ViewDataBinding {
    public final androidx.compose.ui.platform.ComposeView composeView;

    protected AlternativeSellersBottomSheetBinding(Object _bindingComponent, View _root, int _localFieldCount,
            androidx.compose.ui.platform.ComposeView composeView) {
        super(_bindingComponent, _root, _localFieldCount);
        // The field is final and set once here, so it always refers to the view the subclass
        // passed in.
        this.composeView = composeView;
    }

    public static AlternativeSellersBottomSheetBinding inflate(LayoutInflater inflater) {
        // With a null parent and false, the root is not attached to anything, so the caller must
        // add getRoot() to its own container.
        return DataBindingUtil.inflate(inflater, LayoutIds.alternative_sellers_bottom_sheet, null, false);
    }
}
