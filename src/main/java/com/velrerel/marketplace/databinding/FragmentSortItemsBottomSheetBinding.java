/*
 * Base binding of the sort sheet with its one Compose view, and a static inflate that creates it
 * from LayoutIds.fragment_sort_items_bottom_sheet.
 */
package com.velrerel.marketplace.databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import marketplaceres.LayoutIds;

/**
 * Views of fragment_sort_items_bottom_sheet: the sort sheet: one Compose view.
 */
public abstract class FragmentSortItemsBottomSheetBinding extends ViewDataBinding {
    public final androidx.compose.ui.platform.ComposeView composeView;

    protected FragmentSortItemsBottomSheetBinding(Object _bindingComponent, View _root, int _localFieldCount,
            androidx.compose.ui.platform.ComposeView composeView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.composeView = composeView;
    }

    public static FragmentSortItemsBottomSheetBinding inflate(LayoutInflater inflater) {
        // DataBindingUtil picks the concrete binding for this layout id; a null parent and
        // attachToParent false leave the root detached for the caller to place.
        return DataBindingUtil.inflate(inflater, LayoutIds.fragment_sort_items_bottom_sheet, null, false);
    }
}
