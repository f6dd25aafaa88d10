package com.velrerel.helpmodule.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Views of fragment_privacy_policy: the privacy policy: toolbar and a Compose view holding the web page.
 */
public abstract class FragmentPrivacyPolicyBinding extends ViewDataBinding {
    public final android.view.View toolbarLayout;
    public final androidx.compose.ui.platform.ComposeView composeView;

    protected FragmentPrivacyPolicyBinding(Object _bindingComponent, View _root, int _localFieldCount,
            android.view.View toolbarLayout,
            androidx.compose.ui.platform.ComposeView composeView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.toolbarLayout = toolbarLayout;
        this.composeView = composeView;
    }
}
