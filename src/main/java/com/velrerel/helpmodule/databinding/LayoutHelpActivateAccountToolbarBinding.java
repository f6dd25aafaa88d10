/*
 * Keeps the activation toolbar's close button, which the subclass finds by id and passes in.
 */
package com.velrerel.helpmodule.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Views of layout_help_activate_account_toolbar: the account activation toolbar.
 */
public abstract class LayoutHelpActivateAccountToolbarBinding extends ViewDataBinding {
    public final android.widget.ImageView closeButton;

    protected LayoutHelpActivateAccountToolbarBinding(Object _bindingComponent, View _root, int _localFieldCount,
            android.widget.ImageView closeButton) {
        super(_bindingComponent, _root, _localFieldCount);
        // Null if the toolbar layout lacks closeButton; no click handler is attached here.
        this.closeButton = closeButton;
    }
}
