/*
 * Exposes the out-of-stock sheet's dismiss icon, image, title, message and its confirm and cancel
 * buttons as final fields, set once from views a subclass passes in; it fills no text or image
 * itself.
 */
package com.velrerel.basemodule.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.velrerel.basemodule.R;

/**
 * Views of layout_out_of_stock_dialog: the out-of-stock sheet.
 */
public abstract class LayoutOutOfStockDialogBinding extends ViewDataBinding {
    public final android.widget.ImageView dismissIcon;

    public final android.widget.ImageView imageImv;

    public final android.widget.TextView titleText;

    public final android.widget.TextView messageText;

    public final android.widget.Button confirmButton;

    public final android.widget.Button cancelButton;

    /**
     * The two ImageViews, two TextViews and two Buttons share types in pairs, so swapping a pair
     * of arguments compiles but crosses their fields.
     */
    protected LayoutOutOfStockDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
            android.widget.ImageView dismissIcon,
            android.widget.ImageView imageImv,
            android.widget.TextView titleText,
            android.widget.TextView messageText,
            android.widget.Button confirmButton,
            android.widget.Button cancelButton) {
        super(_bindingComponent, _root, _localFieldCount);
        this.dismissIcon = dismissIcon;
        this.imageImv = imageImv;
        this.titleText = titleText;
        this.messageText = messageText;
        this.confirmButton = confirmButton;
        this.cancelButton = cancelButton;
    }
}
