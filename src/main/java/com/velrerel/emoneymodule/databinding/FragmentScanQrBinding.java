/*
 * Gives typed access to the toolbar and barcode scanner view of fragment_scan_qr. The static
 * inflate methods create an instance from that layout by calling ViewDataBinding.inflateInternal
 * with the default binding component.
 */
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
    @NonNull public final View toolbar;
    /**
     * A DecoratedBarcodeView from the com.journeyapps barcode scanner library; nothing in this
     * class starts or stops its camera preview.
     */
    @NonNull public final com.journeyapps.barcodescanner.DecoratedBarcodeView barcodeScanner;

    protected FragmentScanQrBinding(Object bindingComponent, View root, int localFieldCount,
            View toolbar, com.journeyapps.barcodescanner.DecoratedBarcodeView barcodeScanner) {
        super(bindingComponent, root, localFieldCount);
        this.toolbar = toolbar;
        this.barcodeScanner = barcodeScanner;
    }

    /**
     * attachToRoot true adds the layout to root; false uses root only for layout parameters.
     */
    @NonNull
    public static FragmentScanQrBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return (FragmentScanQrBinding) ViewDataBinding.inflateInternal(inflater, com.velrerel.emoneymodule.R.layout.fragment_scan_qr, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentScanQrBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }
}
