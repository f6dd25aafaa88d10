/*
 * Declares a binding for layout_add_device_success that exposes no view handles, only the root
 * that ViewDataBinding holds, plus two static inflate entry points. Inflation goes through
 * ViewDataBinding.inflateInternal with this layout's id, which builds
 * LayoutAddDeviceSuccessBindingImpl.
 */
package com.velrerel.emoneymodule.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/** Views of layout_add_device_success (the device linked message), in LayoutAddDeviceSuccessBindingImpl's order. */
public abstract class LayoutAddDeviceSuccessBinding extends ViewDataBinding {


    /**
     * Takes no views, so the subclass passes only the component, root and field count.
     */
    protected LayoutAddDeviceSuccessBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }

    @NonNull
    public static LayoutAddDeviceSuccessBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return (LayoutAddDeviceSuccessBinding) ViewDataBinding.inflateInternal(inflater, com.velrerel.emoneymodule.R.layout.layout_add_device_success, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutAddDeviceSuccessBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }
}
