/*
 * Holds the views of the first-order offer dialog as public final fields: a close image, reward
 * amount and currency labels, text for remaining items and offer details, a RecyclerView of
 * products, and a button that opens home. The class is abstract, so a subclass finds these views
 * and passes them to the protected constructor. The constructor stores each view once.
 */
package com.velrerel.cartandcheckout.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Views of layout_aquisition_offer_dialog: a first-order offer: its reward, products and the way home.
 */
public abstract class LayoutAquisitionOfferDialogBinding extends ViewDataBinding {
    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView closeBtn;

    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView rewardAmountTxv;

    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView currencyTxv;

    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView remainingItemsTxv;

    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView offerDetailsTxv;

    @NonNull
    public final androidx.recyclerview.widget.RecyclerView productsRv;

    @NonNull
    public final androidx.appcompat.widget.AppCompatButton openHomeBtn;

    /**
     * Arguments are positional and must follow the subclass's casts, bindings[1] through
     * bindings[7]. Four AppCompatTextView parameters in a row mean a swap would compile unnoticed.
     */
    protected LayoutAquisitionOfferDialogBinding(Object _bindingComponent, View _root, int _localFieldCount, androidx.appcompat.widget.AppCompatImageView closeBtn, androidx.appcompat.widget.AppCompatTextView rewardAmountTxv, androidx.appcompat.widget.AppCompatTextView currencyTxv, androidx.appcompat.widget.AppCompatTextView remainingItemsTxv, androidx.appcompat.widget.AppCompatTextView offerDetailsTxv, androidx.recyclerview.widget.RecyclerView productsRv, androidx.appcompat.widget.AppCompatButton openHomeBtn) {
        super(_bindingComponent, _root, _localFieldCount);
        this.closeBtn = closeBtn;
        this.rewardAmountTxv = rewardAmountTxv;
        this.currencyTxv = currencyTxv;
        this.remainingItemsTxv = remainingItemsTxv;
        this.offerDetailsTxv = offerDetailsTxv;
        this.productsRv = productsRv;
        this.openHomeBtn = openHomeBtn;
    }
}
