/*
 * Gives row_ixra_vik a typed binding with no view fields: the constructor only forwards to
 * ViewDataBinding, and both inflate overloads go through inflateInternal with the default binding
 * component and cast the result to this type.
 */
package com.velrerel.emoneymodule.databinding;

import android.view.View;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/** Views of row_ixra_vik (the e-money account status row), in RowIxraVikBindingImpl's order. */
public abstract class RowIxraVikBinding extends ViewDataBinding {



    protected RowIxraVikBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);

    }

    @NonNull
    public static RowIxraVikBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return (RowIxraVikBinding) ViewDataBinding.inflateInternal(inflater, com.velrerel.emoneymodule.R.layout.row_ixra_vik, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static RowIxraVikBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent with attachToRoot false means the returned root is added to no parent, and
        // the caller attaches it.
        return inflate(inflater, null, false);
    }
}
