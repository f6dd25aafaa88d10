/*
 * Base binding for the account help toolbar with no named views; it only passes its arguments to
 * ViewDataBinding.
 */
package com.velrerel.helpmodule.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Views of layout_account_help_toolbar: the account help toolbar.
 */
public abstract class LayoutAccountHelpToolbarBinding extends ViewDataBinding {

    protected LayoutAccountHelpToolbarBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
