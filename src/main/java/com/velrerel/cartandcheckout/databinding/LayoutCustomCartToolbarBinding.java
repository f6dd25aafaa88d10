/*
 * Holds the cart toolbar's back image, the points-message container and its text as final fields.
 * The subclass looks the views up and hands them in through the constructor, so this class does no
 * lookups of its own.
 */
package com.velrerel.cartandcheckout.databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.ViewDataBinding;

/**
 * Views of layout_custom_cart_toolbar, the V2 cart page's header: the back button and the loyalty
 * points message.
 */
public abstract class LayoutCustomCartToolbarBinding extends ViewDataBinding {
    public final AppCompatImageView backImg;

    public final LinearLayoutCompat cartPointsMessageContainer;

    public final AppCompatTextView cartPointsMessageTxt;

    /**
     * Each field is set once here and never reassigned, so callers may keep a reference for the
     * binding's lifetime.
     */
    protected LayoutCustomCartToolbarBinding(Object _bindingComponent, View _root, int _localFieldCount,
            AppCompatImageView backImg, LinearLayoutCompat cartPointsMessageContainer,
            AppCompatTextView cartPointsMessageTxt) {
        super(_bindingComponent, _root, _localFieldCount);
        this.backImg = backImg;
        this.cartPointsMessageContainer = cartPointsMessageContainer;
        this.cartPointsMessageTxt = cartPointsMessageTxt;
    }
}
