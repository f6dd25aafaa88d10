/*
 * Keeps a status row's text and icon plus the view with id rootLayout, each found once by id under
 * the binding's root.
 */
package com.velrerel.orderhistory.databinding;

import android.view.View;
import androidx.annotation.NonNull;

import androidx.databinding.ViewDataBinding;

/**
 * Views of order_changes_status_layout.
 */
public abstract class OrderChangesStatusLayoutBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.TextView statusText;
    @NonNull
    public final android.widget.ImageView imgStatusIcon;
    @NonNull
    public final android.view.View rootLayout;
    /**
     * findViewById also checks the view it is called on, so rootLayout is the root itself when the
     * root carries that id.
     */
    protected OrderChangesStatusLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
        this.statusText = _root.findViewById(com.velrerel.orderhistory.R.id.statusText);
        this.imgStatusIcon = _root.findViewById(com.velrerel.orderhistory.R.id.imgStatusIcon);
        this.rootLayout = _root.findViewById(com.velrerel.orderhistory.R.id.rootLayout);
    }
}
