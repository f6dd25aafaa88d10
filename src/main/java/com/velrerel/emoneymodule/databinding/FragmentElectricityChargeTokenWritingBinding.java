/*
 * Exposes one ComposeView field, set once by the constructor from the view the subclass reads out
 * of its slot 1. The class adds no inflate helper and no binding logic of its own.
 */
package com.velrerel.emoneymodule.databinding;

import android.view.View;
import androidx.compose.ui.platform.ComposeView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/** Views of fragment_electricity_charge_token_writing (the electricity token writing screen, drawn by compose), in FragmentElectricityChargeTokenWritingBindingImpl's order. */
public abstract class FragmentElectricityChargeTokenWritingBinding extends ViewDataBinding {

    @NonNull public final ComposeView composeView;

    protected FragmentElectricityChargeTokenWritingBinding(Object bindingComponent, View root, int localFieldCount,
            ComposeView composeView) {
        super(bindingComponent, root, localFieldCount);
        this.composeView = composeView;
    }
}
