/*
 * Holds the views of the product replacement sheet, including the replacement product's own
 * binding, as final fields set once by the constructor.
 */
package com.velrerel.basemodule.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.velrerel.basemodule.R;

/**
 * Views of layout_product_replacement_dialog: the product replacement sheet.
 */
public abstract class LayoutGarreTroDialogBinding extends ViewDataBinding {
    public final android.widget.ImageView closeImv;

    public final android.widget.ImageView productImageImv;

    /**
     * A nested binding rather than a view: reach the replacement product's image, name, unit and
     * price views through it, for example replacementProductLayout.nameTv.
     */
    public final LayoutGarreTroItemBinding replacementProductLayout;

    public final android.widget.Button similarProductsBtn;

    public final android.widget.Button addReplacementBtn;

    /**
     * Takes every view and the nested binding ready-made; locating them is left to the subclass.
     */
    protected LayoutGarreTroDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
            android.widget.ImageView closeImv,
            android.widget.ImageView productImageImv,
            LayoutGarreTroItemBinding replacementProductLayout,
            android.widget.Button similarProductsBtn,
            android.widget.Button addReplacementBtn) {
        super(_bindingComponent, _root, _localFieldCount);
        this.closeImv = closeImv;
        this.productImageImv = productImageImv;
        this.replacementProductLayout = replacementProductLayout;
        this.similarProductsBtn = similarProductsBtn;
        this.addReplacementBtn = addReplacementBtn;
    }
}
