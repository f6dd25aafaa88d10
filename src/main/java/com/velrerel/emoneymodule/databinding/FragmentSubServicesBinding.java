/*
 * Holds typed references to the toolbar and the sub-services RecyclerView of the sub-services
 * screen. The inflate methods inflate fragment_sub_services through
 * ViewDataBinding.inflateInternal, which yields the implementing subclass; it locates the two
 * views and passes them to the protected constructor.
 */
package com.velrerel.emoneymodule.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/** Views of fragment_sub_services (a service's sub-services), in FragmentSubServicesBindingImpl's order. */
public abstract class FragmentSubServicesBinding extends ViewDataBinding {

    @NonNull public final android.view.View toolbar;
    @NonNull public final androidx.recyclerview.widget.RecyclerView subServicesList;

    /**
     * The toolbar comes before the list, matching slots 1 and 2 that the subclass casts.
     */
    protected FragmentSubServicesBinding(Object bindingComponent, View root, int localFieldCount,
            android.view.View toolbar,
            androidx.recyclerview.widget.RecyclerView subServicesList) {
        super(bindingComponent, root, localFieldCount);
        this.toolbar = toolbar;
        this.subServicesList = subServicesList;
    }

    @NonNull
    public static FragmentSubServicesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return (FragmentSubServicesBinding) ViewDataBinding.inflateInternal(inflater, com.velrerel.emoneymodule.R.layout.fragment_sub_services, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentSubServicesBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates detached, with no parent, so the root's layout_ attributes are not resolved
        // until the caller attaches the returned root.
        return inflate(inflater, null, false);
    }
}
