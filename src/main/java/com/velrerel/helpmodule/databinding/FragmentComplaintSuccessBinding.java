/*
 * Keeps the complaint-sent page's title TextView and Button as public final fields; the subclass
 * finds them by id and passes them up, and the base class takes the binding component, root and
 * local field count unchanged.
 */
package com.velrerel.helpmodule.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Views of fragment_complaint_success: the complaint-sent page: its title and button.
 */
public abstract class FragmentComplaintSuccessBinding extends ViewDataBinding {
    public final android.widget.TextView titleText;
    public final android.widget.Button button;

    protected FragmentComplaintSuccessBinding(Object _bindingComponent, View _root, int _localFieldCount,
            android.widget.TextView titleText,
            android.widget.Button button) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleText = titleText;
        this.button = button;
    }
}
