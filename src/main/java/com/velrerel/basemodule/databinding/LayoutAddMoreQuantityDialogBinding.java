/*
 * Exposes the close icon, quantity field and submit button of the add-quantity sheet as final
 * fields set once by the constructor.
 */
package com.velrerel.basemodule.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.velrerel.basemodule.R;

/**
 * Views of layout_add_more_quantity_dialog: the sheet that takes a quantity to add.
 */
public abstract class LayoutAddMoreQuantityDialogBinding extends ViewDataBinding {
    public final android.widget.ImageView closeIcon;

    /**
     * Raw text field; nothing here parses or limits the quantity, so callers must handle empty or
     * non-numeric text.
     */
    public final android.widget.EditText quantityInput;

    public final android.widget.Button submitButton;

    protected LayoutAddMoreQuantityDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
            android.widget.ImageView closeIcon,
            android.widget.EditText quantityInput,
            android.widget.Button submitButton) {
        super(_bindingComponent, _root, _localFieldCount);
        this.closeIcon = closeIcon;
        this.quantityInput = quantityInput;
        this.submitButton = submitButton;
    }
}
