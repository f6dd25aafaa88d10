package com.velrerel.helpmodule.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Views of fragment_send_order_issue: an order problem with its photo.
 */
public abstract class FragmentSendOrderIssueBinding extends ViewDataBinding {

    protected FragmentSendOrderIssueBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
