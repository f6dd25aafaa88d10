/*
 * Abstract binding type for the DrataZa error layout, which maps no child views and exposes only
 * the root held by ViewDataBinding. Both static inflate methods build it through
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

/** Views of fragment_drata_za_error (the DrataZa error page), in FragmentDrataZaErrorBindingImpl's order. */
public abstract class FragmentDrataZaErrorBinding extends ViewDataBinding {


    /**
     * FragmentDrataZaErrorBindingImpl passes 0 for localFieldCount, since nothing is observed.
     */
    protected FragmentDrataZaErrorBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }

    @NonNull
    public static FragmentDrataZaErrorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Attaches the inflated view to root only when attachToRoot is true, using the default
        // binding component. The result is cast to this type.
        return (FragmentDrataZaErrorBinding) ViewDataBinding.inflateInternal(inflater, com.velrerel.emoneymodule.R.layout.fragment_drata_za_error, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentDrataZaErrorBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent and false return a detached view whose root layout attributes are not
        // resolved against a parent.
        return inflate(inflater, null, false);
    }
}
