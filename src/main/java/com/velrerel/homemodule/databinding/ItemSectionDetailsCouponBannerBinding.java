/*
 * Exposes two views of the coupon banner item, a ComposeView and a loading shimmer, both found by
 * id when the binding is constructed. The static inflate goes through DataBindingUtil and returns
 * the concrete binding for this layout.
 */
package com.velrerel.homemodule.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import androidx.databinding.ViewDataBinding;

/**
 * Binding for item_section_details_coupon_banner.xml: the views that its adapter reads (section details).
 */
public abstract class ItemSectionDetailsCouponBannerBinding extends ViewDataBinding {
    public final androidx.compose.ui.platform.ComposeView composeView;
    public final com.facebook.shimmer.ShimmerFrameLayout loadingShimmer;
    protected ItemSectionDetailsCouponBannerBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
        // Both lookups run after super, on the same root; either field is null if its id is absent
        // from the layout.
        this.composeView = _root.findViewById(com.velrerel.homemodule.R.id.composeView);
        this.loadingShimmer = _root.findViewById(com.velrerel.homemodule.R.id.loadingShimmer);
    }

    public static ItemSectionDetailsCouponBannerBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, com.velrerel.homemodule.R.layout.item_section_details_coupon_banner, root, attachToRoot);
    }
}
