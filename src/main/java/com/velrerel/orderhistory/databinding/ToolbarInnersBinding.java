/*
 * Keeps the toolbar's back button and title, found once by id under the root while the binding is
 * built.
 */
package com.velrerel.orderhistory.databinding;

import android.view.View;
import androidx.annotation.NonNull;

import androidx.databinding.ViewDataBinding;

/**
 * Views of toolbar_inners.
 */
public abstract class ToolbarInnersBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.ImageView backButton;
    @NonNull
    public final android.widget.TextView toolbarTitle;
    /**
     * This constructor only assigns the two final fields; no listener or text is set here.
     */
    protected ToolbarInnersBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
        this.backButton = _root.findViewById(com.velrerel.orderhistory.R.id.backButton);
        this.toolbarTitle = _root.findViewById(com.velrerel.orderhistory.R.id.toolbarTitle);
    }
}
