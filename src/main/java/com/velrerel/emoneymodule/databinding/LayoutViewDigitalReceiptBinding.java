/*
 * Holds typed references to the QR image, share button, skip text and close image of the digital
 * receipt layout. The concrete subclass finds these views and passes them to the protected
 * constructor, which keeps them in fields for callers.
 */
package com.velrerel.emoneymodule.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/** Views of layout_view_digital_receipt (the digital receipt sheet: QR image, share, skip, close), in LayoutViewDigitalReceiptBindingImpl's order. */
public abstract class LayoutViewDigitalReceiptBinding extends ViewDataBinding {

    @NonNull public final ImageView qrImage;
    @NonNull public final Button shareButton;
    @NonNull public final TextView skipReview;
    @NonNull public final ImageView closeButton;

    protected LayoutViewDigitalReceiptBinding(Object bindingComponent, View root, int localFieldCount,
            ImageView qrImage,
            Button shareButton,
            TextView skipReview,
            ImageView closeButton) {
        // Passes the observable field count to the base class; the subclass passes 0.
        super(bindingComponent, root, localFieldCount);
        this.qrImage = qrImage;
        this.shareButton = shareButton;
        this.skipReview = skipReview;
        this.closeButton = closeButton;
    }
}
