/*
 * Keeps the current complaints page's single ComposeView as a public final field; the subclass
 * finds it by id and passes it up through the constructor along with the base class's arguments.
 */
package com.velrerel.helpmodule.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Views of fragment_current_complaints: the current complaints, one Compose view.
 */
public abstract class FragmentCurrentComplaintsBinding extends ViewDataBinding {
    public final androidx.compose.ui.platform.ComposeView composeView;

    protected FragmentCurrentComplaintsBinding(Object _bindingComponent, View _root, int _localFieldCount,
            androidx.compose.ui.platform.ComposeView composeView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.composeView = composeView;
    }
}
