/*
 * Exposes the layout's Compose view under two field names and offers a static inflate shortcut,
 * through which DataBindingUtil returns the concrete binding for this layout.
 */
package com.velrerel.basemodule.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velrerel.basemodule.R;

/**
 * Views of fragment_empty_with_compose_view: an empty screen holding one Compose view, read as composeView or emptyComposeView.
 */
public abstract class FragmentEmptyWithComposeViewBinding extends ViewDataBinding {
    public final androidx.compose.ui.platform.ComposeView composeView;

    public final androidx.compose.ui.platform.ComposeView emptyComposeView;

    /**
     * Both views are stored as given, so whether the two fields hold one view depends on the
     * subclass.
     */
    protected FragmentEmptyWithComposeViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
            androidx.compose.ui.platform.ComposeView composeView,
            androidx.compose.ui.platform.ComposeView emptyComposeView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.composeView = composeView;
        this.emptyComposeView = emptyComposeView;
    }

    public static FragmentEmptyWithComposeViewBinding inflate(LayoutInflater inflater) {
        // The null parent and the false attach flag give a detached layout, so the caller must add
        // getRoot() to a parent itself.
        return DataBindingUtil.inflate(inflater, R.layout.fragment_empty_with_compose_view, null, false);
    }
}
