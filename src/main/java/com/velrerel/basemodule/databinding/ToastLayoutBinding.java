/*
 * Base binding for the custom toast: it keeps the icon and text views its subclass looks up. It
 * also offers an inflate helper that builds the layout detached from any parent.
 */
package com.velrerel.basemodule.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velrerel.basemodule.R;

/**
 * Views of toast_layout: the custom toast: icon and text.
 */
public abstract class ToastLayoutBinding extends ViewDataBinding {
    public final android.widget.ImageView toastIcon;

    public final android.widget.TextView toastText;

    protected ToastLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
            android.widget.ImageView toastIcon,
            android.widget.TextView toastText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.toastIcon = toastIcon;
        this.toastText = toastText;
    }

    /**
     * Inflates with a null parent and no attach, so the caller gets a standalone view. Layout
     * params from the XML root are not resolved against a parent.
     */
    public static ToastLayoutBinding inflate(LayoutInflater inflater) {
        return DataBindingUtil.inflate(inflater, R.layout.toast_layout, null, false);
    }
}
