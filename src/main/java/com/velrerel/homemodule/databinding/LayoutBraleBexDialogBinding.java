/*
 * Abstract binding whose sixteen final fields are filled in two ways. Twelve views arrive as
 * constructor arguments from the concrete subclass. The four stepper and unit views are looked up
 * by id on the root inside the constructor. Each field is set exactly once.
 */
package com.velrerel.homemodule.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Views of layout_brale_bex_dialog: the product, its recommended alternative and the add-to-cart controls.
 */
public abstract class LayoutBraleBexDialogBinding extends ViewDataBinding {
    /**
     * This field is the first constructor argument; the remaining argument views follow the field
     * declaration order.
     */
    public final androidx.appcompat.widget.AppCompatButton addButton;
    public final androidx.constraintlayout.widget.ConstraintLayout addToCartLayout;
    public final androidx.appcompat.widget.AppCompatImageView infoIcon;
    public final androidx.appcompat.widget.AppCompatImageView closeButton;
    public final android.widget.ImageView productImageView;
    public final android.widget.LinearLayout priceLayout;
    public final android.widget.TextView priceTextView;
    public final android.widget.ImageView recommendedImageView;
    public final android.widget.TextView recommendedNameTextView;
    public final android.widget.TextView skuPriceTextView;
    public final android.widget.TextView titleTextView;
    public final android.widget.TextView productNameTextView;
    // The quantity stepper and unit the dialog reads by name (found by id in the layout).
    public final android.widget.TextView quantityTextView;
    /**
     * Typed as plain View, so any view with that id fits; callers can attach listeners but get no
     * widget-specific methods.
     */
    public final android.view.View plusButton;
    public final android.view.View minusButton;
    public final android.widget.TextView unitTextView;

    /**
     * Takes the twelve argument views in the order the fields are declared; the four stepper
     * fields are not parameters.
     */
    protected LayoutBraleBexDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
            androidx.appcompat.widget.AppCompatButton addButton,
            androidx.constraintlayout.widget.ConstraintLayout addToCartLayout,
            androidx.appcompat.widget.AppCompatImageView infoIcon,
            androidx.appcompat.widget.AppCompatImageView closeButton,
            android.widget.ImageView productImageView,
            android.widget.LinearLayout priceLayout,
            android.widget.TextView priceTextView,
            android.widget.ImageView recommendedImageView,
            android.widget.TextView recommendedNameTextView,
            android.widget.TextView skuPriceTextView,
            android.widget.TextView titleTextView,
            android.widget.TextView productNameTextView) {
        super(_bindingComponent, _root, _localFieldCount);
        // These lookups run after super has stored the root; findViewById returns null when an id
        // is not in this layout, leaving that field null.
        this.quantityTextView = _root.findViewById(com.velrerel.homemodule.R.id.recommended_sku_quantity);
        this.plusButton = _root.findViewById(com.velrerel.homemodule.R.id.recommended_sku_plus);
        this.minusButton = _root.findViewById(com.velrerel.homemodule.R.id.recommended_sku_minus);
        this.unitTextView = _root.findViewById(com.velrerel.homemodule.R.id.recommended_sku_unit);
        // Argument views are stored as given, after the lookups; the order of these assignments
        // has no effect, because each one writes a different final field.
        this.addButton = addButton;
        this.addToCartLayout = addToCartLayout;
        this.infoIcon = infoIcon;
        this.closeButton = closeButton;
        this.productImageView = productImageView;
        this.priceLayout = priceLayout;
        this.priceTextView = priceTextView;
        this.recommendedImageView = recommendedImageView;
        this.recommendedNameTextView = recommendedNameTextView;
        this.skuPriceTextView = skuPriceTextView;
        this.titleTextView = titleTextView;
        this.productNameTextView = productNameTextView;
    }
}
