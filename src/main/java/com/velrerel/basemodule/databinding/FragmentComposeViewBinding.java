/*
 * Holds the Compose view of fragment_compose_view, which the concrete binding finds and passes in,
 * so callers reach it without a lookup of their own.
 */
package com.velrerel.basemodule.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.velrerel.basemodule.R;

/**
 * Views of fragment_compose_view: a screen whose content is one Compose view.
 */
public abstract class FragmentComposeViewBinding extends ViewDataBinding {
    public final androidx.compose.ui.platform.ComposeView composeView;

    /**
     * _localFieldCount is the number of observable fields the binding tracks.
     */
    protected FragmentComposeViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
            androidx.compose.ui.platform.ComposeView composeView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.composeView = composeView;
    }
}
