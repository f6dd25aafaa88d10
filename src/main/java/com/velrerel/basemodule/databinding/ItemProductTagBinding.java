/*
 * Holds the three views of a product tag chip, passed in already found, so callers style the chip
 * through these final fields.
 */
package com.velrerel.basemodule.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.velrerel.basemodule.R;

/**
 * Views of item_product_tag: a product tag chip: icon and title on a tinted background.
 */
public abstract class ItemProductTagBinding extends ViewDataBinding {
    public final android.widget.LinearLayout llLayout;

    public final android.widget.ImageView tagIconIv;

    public final android.widget.TextView tagTv;

    /**
     * Takes the views as arguments so the subclass constructor decides how they are located; the
     * fields never change afterwards.
     */
    protected ItemProductTagBinding(Object _bindingComponent, View _root, int _localFieldCount,
            android.widget.LinearLayout llLayout,
            android.widget.ImageView tagIconIv,
            android.widget.TextView tagTv) {
        super(_bindingComponent, _root, _localFieldCount);
        this.llLayout = llLayout;
        this.tagIconIv = tagIconIv;
        this.tagTv = tagTv;
    }
}
