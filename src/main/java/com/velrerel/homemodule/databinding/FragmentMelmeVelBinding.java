/*
 * Abstract base for a layout whose only view is a ComposeView. The constructor passes the binding
 * component, root and observed-field count to ViewDataBinding and keeps the ComposeView in a
 * public final field.
 */
package com.velrerel.homemodule.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.databinding.ViewDataBinding;

public abstract class FragmentMelmeVelBinding extends ViewDataBinding {
    @NonNull
    public final ComposeView composeView;

    protected FragmentMelmeVelBinding(@Nullable java.lang.Object bindingComponent, @NonNull android.view.View root, int localFieldCount
            , androidx.compose.ui.platform.ComposeView composeView
    ) {
        super(bindingComponent, root, localFieldCount);
        this.composeView = composeView;
    }
}
