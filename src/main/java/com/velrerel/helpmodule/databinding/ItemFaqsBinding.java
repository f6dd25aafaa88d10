/*
 * Keeps the FAQ row's title view, which the subclass finds and passes in.
 */
package com.velrerel.helpmodule.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Views of item_faqs: one FAQ.
 */
public abstract class ItemFaqsBinding extends ViewDataBinding {
    public final android.widget.TextView title;

    protected ItemFaqsBinding(Object _bindingComponent, View _root, int _localFieldCount,
            android.widget.TextView title) {
        super(_bindingComponent, _root, _localFieldCount);
        // Null when the row layout lacks the title id.
        this.title = title;
    }
}
