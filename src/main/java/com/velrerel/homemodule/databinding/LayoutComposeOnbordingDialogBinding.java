/*
 * Holds the layout's ComposeView, which the constructor finds by id itself instead of receiving it
 * from the subclass.
 */
package com.velrerel.homemodule.databinding;

import android.view.View;

import androidx.compose.ui.platform.ComposeView;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for layout_compose_onbording_dialog.xml: the coupons onboarding pages' compose view.
 */
public abstract class LayoutComposeOnbordingDialogBinding extends ViewDataBinding {
    public final ComposeView composeView;

    protected LayoutComposeOnbordingDialogBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
        // findViewById searches the root and its descendants; if no view has this id the field is
        // null.
        this.composeView = _root.findViewById(com.velrerel.homemodule.R.id.composeView);
    }
}
