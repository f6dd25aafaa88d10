/*
 * Abstract binding type that holds four child views of its layout as public final fields: a
 * toolbar View, a message TextView, a RecyclerView and a ComposeView. FragmentDalreRoBindingImpl's
 * constructor passes the views it mapped in the order they are declared here.
 */
package com.velrerel.emoneymodule.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.compose.ui.platform.ComposeView;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/** Views of fragment_selling_scheme (the selling schemes of a service: message, schemes list, empty state), in FragmentDalreRoBindingImpl's order. */
public abstract class FragmentDalreRoBinding extends ViewDataBinding {

    @NonNull public final View toolbar;
    @NonNull public final TextView tvDalreRoMsg;
    @NonNull public final RecyclerView sellingSchemesRV;
    /**
     * A Compose host inside the view layout; the binding stores it but does not set its content.
     */
    @NonNull public final ComposeView emptyStateComposeView;

    protected FragmentDalreRoBinding(Object bindingComponent, View root, int localFieldCount,
            View toolbar,
            TextView tvDalreRoMsg,
            RecyclerView sellingSchemesRV,
            ComposeView emptyStateComposeView) {
        // localFieldCount arrives as 0 from the subclass.
        super(bindingComponent, root, localFieldCount);
        this.toolbar = toolbar;
        this.tvDalreRoMsg = tvDalreRoMsg;
        this.sellingSchemesRV = sellingSchemesRV;
        this.emptyStateComposeView = emptyStateComposeView;
    }
}
