/*
 * Abstract binding type for the cash-in options layout, which exposes no child views, only the
 * root held by ViewDataBinding. Both static inflate methods create it through
 * ViewDataBinding.inflateInternal with this layout's resource id.
 */
package com.velrerel.emoneymodule.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/** Views of fragment_cashin_options (the cash-in options), in FragmentCashinOptionsBindingImpl's order. */
public abstract class FragmentCashinOptionsBinding extends ViewDataBinding {


    /**
     * localFieldCount goes straight to ViewDataBinding, and FragmentCashinOptionsBindingImpl
     * passes 0 because it observes nothing.
     */
    protected FragmentCashinOptionsBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }

    @NonNull
    public static FragmentCashinOptionsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Inflates the layout under root, attaching it only when attachToRoot is true, and binds
        // it with the default component. The result is cast to this type.
        return (FragmentCashinOptionsBinding) ViewDataBinding.inflateInternal(inflater, com.velrerel.emoneymodule.R.layout.fragment_cashin_options, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentCashinOptionsBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent and false, the view comes back detached and its root layout
        // attributes are not resolved against a parent, so the caller must add it somewhere.
        return inflate(inflater, null, false);
    }
}
