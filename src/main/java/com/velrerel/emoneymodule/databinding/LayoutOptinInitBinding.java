/*
 * Base type for the layout_optin_init binding. It holds no view fields and offers static inflate
 * helpers that create the binding through the data binding runtime.
 */
package com.velrerel.emoneymodule.databinding;

import android.view.View;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/** Views of layout_optin_init (the MiteDex opt-in start), in LayoutOptinInitBindingImpl's order. */
public abstract class LayoutOptinInitBinding extends ViewDataBinding {



    /**
     * Forwards to ViewDataBinding only; there are no views to keep.
     */
    protected LayoutOptinInitBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);

    }

    @NonNull
    public static LayoutOptinInitBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Inflates layout_optin_init with the default binding component and casts the binding the
        // runtime returns.
        return (LayoutOptinInitBinding) ViewDataBinding.inflateInternal(inflater, com.velrerel.emoneymodule.R.layout.layout_optin_init, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutOptinInitBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent with false returns the view detached from any hierarchy.
        return inflate(inflater, null, false);
    }
}
