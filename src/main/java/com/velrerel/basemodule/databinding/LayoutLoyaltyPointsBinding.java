/*
 * Base type for the loyalty points badge; it names no child views, so callers work from the root
 * view.
 */
package com.velrerel.basemodule.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.velrerel.basemodule.R;

/**
 * Views of layout_loyalty_points: the loyalty points badge.
 */
public abstract class LayoutLoyaltyPointsBinding extends ViewDataBinding {
    protected LayoutLoyaltyPointsBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
