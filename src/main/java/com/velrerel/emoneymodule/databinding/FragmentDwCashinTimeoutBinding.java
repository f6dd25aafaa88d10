/*
 * Abstract binding type for the digital wallet cash-in timeout layout, which maps no child views
 * and offers only the root. Both static inflate methods create it through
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

/** Views of fragment_dw_cashin_timeout (the digital wallet cash-in timeout), in FragmentDwCashinTimeoutBindingImpl's order. */
public abstract class FragmentDwCashinTimeoutBinding extends ViewDataBinding {


    /**
     * Passes localFieldCount straight to ViewDataBinding.
     */
    protected FragmentDwCashinTimeoutBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }

    @NonNull
    public static FragmentDwCashinTimeoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Attaches under root only when attachToRoot is true, and casts the result to this type.
        return (FragmentDwCashinTimeoutBinding) ViewDataBinding.inflateInternal(inflater, com.velrerel.emoneymodule.R.layout.fragment_dw_cashin_timeout, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentDwCashinTimeoutBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent and false return the view detached, with its root layout attributes
        // unresolved.
        return inflate(inflater, null, false);
    }
}
