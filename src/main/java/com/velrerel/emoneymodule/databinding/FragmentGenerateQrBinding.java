/*
 * Holds final references to the QR screen's views, including the binding of the included warning
 * PIN layout, and offers inflate factories that return the concrete binding. A subclass
 * constructor that has already mapped and cast the views supplies them once.
 */
package com.velrerel.emoneymodule.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/** Views of fragment_generate_qr (the QR that links a new device), in FragmentGenerateQrBindingImpl's order. */
public abstract class FragmentGenerateQrBinding extends ViewDataBinding {

    @NonNull public final android.view.View toolbar;
    @NonNull public final android.widget.TextView contactSupportText;
    /**
     * The three group fields are typed as plain View, so as held here only View methods apply and
     * anything more specific needs a cast.
     */
    @NonNull public final android.view.View groupContactSupport;
    @NonNull public final android.view.View groupRegenerateQr;
    @NonNull public final android.view.View groupScanQr;
    @NonNull public final android.widget.ImageView qrImage;
    @NonNull public final android.widget.ImageView regenerateButton;
    @NonNull public final android.widget.TextView timerText;
    @NonNull public final android.widget.TextView trialsText;
    /**
     * This field holds a binding rather than a view, and the included layout's own views are
     * reached through it.
     */
    @NonNull public final LayoutWarningPinBinding warningPin;

    /**
     * Arguments follow field order; FragmentGenerateQrBindingImpl passes the include's binding
     * last, from slot 10.
     */
    protected FragmentGenerateQrBinding(Object bindingComponent, View root, int localFieldCount,
            android.view.View toolbar,
            android.widget.TextView contactSupportText,
            android.view.View groupContactSupport,
            android.view.View groupRegenerateQr,
            android.view.View groupScanQr,
            android.widget.ImageView qrImage,
            android.widget.ImageView regenerateButton,
            android.widget.TextView timerText,
            android.widget.TextView trialsText,
            LayoutWarningPinBinding warningPin) {
        super(bindingComponent, root, localFieldCount);
        this.toolbar = toolbar;
        this.contactSupportText = contactSupportText;
        this.groupContactSupport = groupContactSupport;
        this.groupRegenerateQr = groupRegenerateQr;
        this.groupScanQr = groupScanQr;
        this.qrImage = qrImage;
        this.regenerateButton = regenerateButton;
        this.timerText = timerText;
        this.trialsText = trialsText;
        this.warningPin = warningPin;
    }

    @NonNull
    public static FragmentGenerateQrBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Inflating through inflateInternal with the default component returns the binding created
        // for this layout, cast to this type.
        return (FragmentGenerateQrBinding) ViewDataBinding.inflateInternal(inflater, com.velrerel.emoneymodule.R.layout.fragment_generate_qr, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentGenerateQrBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent and no attaching, the caller must add the returned root view to a
        // container.
        return inflate(inflater, null, false);
    }
}
