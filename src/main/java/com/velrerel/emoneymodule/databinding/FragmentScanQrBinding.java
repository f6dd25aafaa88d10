package com.velrerel.emoneymodule.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/** Views of fragment_scan_qr (the QR scanner of a new device), in FragmentScanQrBindingImpl's order. */
public abstract class FragmentScanQrBinding extends ViewDataBinding {


    protected FragmentScanQrBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }

    @NonNull
    public static FragmentScanQrBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return (FragmentScanQrBinding) ViewDataBinding.inflateInternal(inflater, com.velrerel.emoneymodule.R.layout.fragment_scan_qr, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentScanQrBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }
}
