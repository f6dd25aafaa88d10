/*
 * Holds the views of a dialog layout for the Impl subclass to fill: the subclass finds the single
 * ComposeView by id and passes it up through this constructor with the base class's arguments.
 */
package com.velrerel.helpmodule.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Views of dialog_running_request: a dialog whose content is one Compose view.
 */
public abstract class DialogRunningRequestBinding extends ViewDataBinding {
    public final androidx.compose.ui.platform.ComposeView composeView;

    protected DialogRunningRequestBinding(Object _bindingComponent, View _root, int _localFieldCount,
            androidx.compose.ui.platform.ComposeView composeView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.composeView = composeView;
    }
}
