/*
 * Base binding of the seller segment sheet, keeping its Compose view, plus a static inflate that
 * builds the layout through DataBindingUtil from the layout id in LayoutIds.
 */
package com.velrerel.marketplace.databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import marketplaceres.LayoutIds;

/**
 * Views of fragment_seller_segment_bottom_sheet: the seller segment sheet: one Compose view.
 */
public abstract class FragmentSellerSegmentBottomSheetBinding extends ViewDataBinding {
    public final androidx.compose.ui.platform.ComposeView composeView;

    protected FragmentSellerSegmentBottomSheetBinding(Object _bindingComponent, View _root, int _localFieldCount,
            androidx.compose.ui.platform.ComposeView composeView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.composeView = composeView;
    }

    public static FragmentSellerSegmentBottomSheetBinding inflate(LayoutInflater inflater) {
        // With a null parent and attachToParent false, the inflated root is not added to any view
        // group, so the caller must place it.
        return DataBindingUtil.inflate(inflater, LayoutIds.fragment_seller_segment_bottom_sheet, null, false);
    }
}
