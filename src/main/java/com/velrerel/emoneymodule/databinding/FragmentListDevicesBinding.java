/*
 * Holds final references to the four views of the linked devices screen, and offers inflate
 * factories that return the concrete binding through inflateInternal and the default component.
 */
package com.velrerel.emoneymodule.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/** Views of fragment_list_devices (the linked devices list), in FragmentListDevicesBindingImpl's order. */
public abstract class FragmentListDevicesBinding extends ViewDataBinding {

    /**
     * Typed as a plain View, as are separatorView and toolbar; the caller casts for anything more
     * specific.
     */
    @NonNull public final android.view.View groupAddNewDevice;
    @NonNull public final androidx.recyclerview.widget.RecyclerView list;
    @NonNull public final android.view.View separatorView;
    @NonNull public final android.view.View toolbar;

    /**
     * Views come in field order, already cast by the subclass; localFieldCount is 0 when
     * FragmentListDevicesBindingImpl calls it.
     */
    protected FragmentListDevicesBinding(Object bindingComponent, View root, int localFieldCount,
            android.view.View groupAddNewDevice,
            androidx.recyclerview.widget.RecyclerView list,
            android.view.View separatorView,
            android.view.View toolbar) {
        super(bindingComponent, root, localFieldCount);
        this.groupAddNewDevice = groupAddNewDevice;
        this.list = list;
        this.separatorView = separatorView;
        this.toolbar = toolbar;
    }

    @NonNull
    public static FragmentListDevicesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return (FragmentListDevicesBinding) ViewDataBinding.inflateInternal(inflater, com.velrerel.emoneymodule.R.layout.fragment_list_devices, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentListDevicesBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent and unattached, so the caller places the returned root view.
        return inflate(inflater, null, false);
    }
}
