/*
 * Keeps the change-phone toolbar's close button, which the subclass finds by id and passes in.
 */
package com.velrerel.helpmodule.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Views of layout_help_change_phone_toolbar: the change-phone toolbar.
 */
public abstract class LayoutHelpChangePhoneToolbarBinding extends ViewDataBinding {
    public final android.widget.ImageView closeButton;

    protected LayoutHelpChangePhoneToolbarBinding(Object _bindingComponent, View _root, int _localFieldCount,
            android.widget.ImageView closeButton) {
        super(_bindingComponent, _root, _localFieldCount);
        // Null if the layout has no closeButton, and the holder must set its click handler.
        this.closeButton = closeButton;
    }
}
