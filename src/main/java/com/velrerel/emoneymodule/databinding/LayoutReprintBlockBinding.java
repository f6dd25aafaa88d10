/*
 * Base type for the layout_reprint_block binding; it holds its three views, each assigned once
 * from the constructor in parameter order.
 */
package com.velrerel.emoneymodule.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/** Views of layout_reprint_block (the reprint-blocked dialog: title, call centre, close), in LayoutReprintBlockBindingImpl's order. */
public abstract class LayoutReprintBlockBinding extends ViewDataBinding {

    /**
     * Filled from slot 1 of LayoutReprintBlockBindingImpl's array, mapped from R.id.title.
     */
    @NonNull public final TextView title;
    @NonNull public final Button callCenter;
    @NonNull public final Button closeButton;

    /**
     * callCenter and closeButton are both Buttons, so only their position decides which field each
     * ends up in.
     */
    protected LayoutReprintBlockBinding(Object bindingComponent, View root, int localFieldCount,
            TextView title,
            Button callCenter,
            Button closeButton) {
        super(bindingComponent, root, localFieldCount);
        this.title = title;
        this.callCenter = callCenter;
        this.closeButton = closeButton;
    }
}
