/*
 * Plain view binding with no data-binding machinery: inflates the layout without a parent and
 * keeps its root and the Compose view found by id. The caller attaches the root itself.
 */
package com.velrerel.talabatbase.databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.compose.ui.platform.ComposeView;

import com.velrerel.talabatbase.R;

/**
 * Views of layout_digital_payment_dialog: the Compose view the digital payment sheet draws in.
 */
public final class LayoutDigitalPaymentDialogBinding {
    @NonNull
    private final View root;

    @NonNull
    public final ComposeView composeView;

    private LayoutDigitalPaymentDialogBinding(@NonNull View root) {
        this.root = root;
        this.composeView = root.findViewById(R.id.composeView);
    }

    @NonNull
    public View getRoot() {
        return root;
    }

    @NonNull
    public static LayoutDigitalPaymentDialogBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the layout_ attributes on the root element take effect only once the
        // caller adds the root to a container.
        return new LayoutDigitalPaymentDialogBinding(inflater.inflate(R.layout.layout_digital_payment_dialog, null, false));
    }
}
