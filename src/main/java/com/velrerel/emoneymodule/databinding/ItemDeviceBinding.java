/*
 * Holds typed references to a linked device row's icon, current-device marker, subtitle and title,
 * and inflates item_device. The subclass passes the four views by position to the constructor. The
 * inflate methods cast the runtime's binding for that layout to this type.
 */
package com.velrerel.emoneymodule.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/** Views of item_device (a linked device row), in ItemDeviceBindingImpl's order. */
public abstract class ItemDeviceBinding extends ViewDataBinding {

    @NonNull public final android.widget.ImageView icon;
    @NonNull public final android.widget.ImageView ivCurrentDevice;
    @NonNull public final android.widget.TextView subtitle;
    @NonNull public final android.widget.TextView title;

    /**
     * Order must match bindings[1] to bindings[4] in ItemDeviceBindingImpl. Swapping the two
     * ImageViews or the two TextViews still compiles but binds the wrong view.
     */
    protected ItemDeviceBinding(Object bindingComponent, View root, int localFieldCount,
            android.widget.ImageView icon,
            android.widget.ImageView ivCurrentDevice,
            android.widget.TextView subtitle,
            android.widget.TextView title) {
        super(bindingComponent, root, localFieldCount);
        this.icon = icon;
        this.ivCurrentDevice = ivCurrentDevice;
        this.subtitle = subtitle;
        this.title = title;
    }

    @NonNull
    public static ItemDeviceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return (ItemDeviceBinding) ViewDataBinding.inflateInternal(inflater, com.velrerel.emoneymodule.R.layout.item_device, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Passes no parent, so the root's layout_ attributes are dropped and the caller attaches the
     * row.
     */
    @NonNull
    public static ItemDeviceBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }
}
