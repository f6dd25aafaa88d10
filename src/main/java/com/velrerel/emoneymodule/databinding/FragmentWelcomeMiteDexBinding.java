package com.velrerel.emoneymodule.databinding;

import android.view.View;
import androidx.compose.ui.platform.ComposeView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/** Views of fragment_welcome_instant_plus (the Mite Dex welcome, drawn by compose), in FragmentWelcomeMiteDexBindingImpl's order. */
public abstract class FragmentWelcomeMiteDexBinding extends ViewDataBinding {

    @NonNull public final ComposeView composeView;

    protected FragmentWelcomeMiteDexBinding(Object bindingComponent, View root, int localFieldCount,
            ComposeView composeView) {
        super(bindingComponent, root, localFieldCount);
        this.composeView = composeView;
    }
}
