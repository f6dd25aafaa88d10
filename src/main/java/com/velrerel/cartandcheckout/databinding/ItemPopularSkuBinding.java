/*
 * Holds the views of one popular-product row as public final fields, so callers read them directly
 * instead of searching the view tree. The class is abstract: a subclass locates each view in the
 * inflated layout and passes all of them to the protected constructor in a single call. After that
 * call the fields never change. ViewDataBinding supplies the root view and the rebind scheduling
 * that the subclass drives.
 */
package com.velrerel.cartandcheckout.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Views of item_popular_sku: a popular product offered under the cart.
 */
public abstract class ItemPopularSkuBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.LinearLayout popularSkuContent;

    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView popularSkuImage;

    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView popularSkuNameTv;

    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView popularSkuPriceTv;

    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView currencyTv;

    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView popularSkuPackingUnitDetailsTv;

    @NonNull
    public final androidx.appcompat.widget.AppCompatButton addToCartButton;

    /**
     * Views arrive by position and four of them share the AppCompatTextView type. Swapping two of
     * those arguments would still compile but tie each field to the other view, so the order must
     * match the subclass's casts exactly.
     */
    protected ItemPopularSkuBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.LinearLayout popularSkuContent, androidx.appcompat.widget.AppCompatImageView popularSkuImage, androidx.appcompat.widget.AppCompatTextView popularSkuNameTv, androidx.appcompat.widget.AppCompatTextView popularSkuPriceTv, androidx.appcompat.widget.AppCompatTextView currencyTv, androidx.appcompat.widget.AppCompatTextView popularSkuPackingUnitDetailsTv, androidx.appcompat.widget.AppCompatButton addToCartButton) {
        super(_bindingComponent, _root, _localFieldCount);
        this.popularSkuContent = popularSkuContent;
        this.popularSkuImage = popularSkuImage;
        this.popularSkuNameTv = popularSkuNameTv;
        this.popularSkuPriceTv = popularSkuPriceTv;
        this.currencyTv = currencyTv;
        this.popularSkuPackingUnitDetailsTv = popularSkuPackingUnitDetailsTv;
        this.addToCartButton = addToCartButton;
    }
}
