package com.velrerel.emoneymodule.databinding;

import android.view.View;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/** Views of layout_keyboard (the space kept above the keyboard under the PIN field), in LayoutKeyboardBindingImpl's order. */
public abstract class LayoutKeyboardBinding extends ViewDataBinding {

    @NonNull public final View keyboardSpace;

    protected LayoutKeyboardBinding(Object bindingComponent, View root, int localFieldCount,
            View keyboardSpace) {
        super(bindingComponent, root, localFieldCount);
        this.keyboardSpace = keyboardSpace;
    }

    @NonNull
    public static LayoutKeyboardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return (LayoutKeyboardBinding) ViewDataBinding.inflateInternal(inflater, com.velrerel.emoneymodule.R.layout.layout_keyboard, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutKeyboardBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }
}
