/*
 * Base type for the layout_norme_tec_page binding. It holds one ComposeView, which hosts Jetpack
 * Compose content inside this view layout, and offers inflate helpers through the data binding
 * runtime.
 */
package com.velrerel.emoneymodule.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/** Views of layout_norme_tec_page (the NormeTec cash-in final page), in LayoutNormeTecPageBindingImpl's order. */
public abstract class LayoutNormeTecPageBinding extends ViewDataBinding {

    /**
     * Filled from slot 1 of the implementation's array, mapped from R.id.composeView.
     */
    @NonNull public final androidx.compose.ui.platform.ComposeView composeView;

    /**
     * Stores the ComposeView as given; the final field cannot be replaced later.
     */
    protected LayoutNormeTecPageBinding(Object bindingComponent, View root, int localFieldCount,
            androidx.compose.ui.platform.ComposeView composeView) {
        super(bindingComponent, root, localFieldCount);
        this.composeView = composeView;
    }

    @NonNull
    public static LayoutNormeTecPageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Inflates layout_norme_tec_page with the default component and casts the resulting
        // binding.
        return (LayoutNormeTecPageBinding) ViewDataBinding.inflateInternal(inflater, com.velrerel.emoneymodule.R.layout.layout_norme_tec_page, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutNormeTecPageBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes no parent and false, so the view is returned unattached.
        return inflate(inflater, null, false);
    }
}
