/*
 * Holds the views of one supply-chain block in the cart: a header with name and product count, a
 * nested product list, the total, status icons, and the minimum-order and warning texts. Each view
 * is stored once by the constructor in a final field. The binding declares no variables, so
 * callers fill the views themselves.
 */
package com.velrerel.cartandcheckout.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Views of item_cart_layout: a supply chain of the cart: its header, products, total and minimum-order warnings.
 */
public abstract class ItemCartLayoutBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.LinearLayout headerLayout;

    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView supplyChainNameTv;

    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView productsCountTv;

    /**
     * A list nested inside a cart item; this binding gives it no adapter or layout manager, so its
     * user must set both.
     */
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView productsRecyclerView;

    /**
     * This binding writes no text into it, so the caller formats and sets the total.
     */
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView totalPriceTv;

    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView successIcon;

    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView minTicketSizeIcon;

    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView minTicketSizeLabelTv;

    /**
     * The label and value are separate views, so the label text and the amount text are set one by
     * one.
     */
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView minTicketSizeValueTv;

    @NonNull
    public final android.widget.LinearLayout warningLayout;

    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView warningIcon;

    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView warningTextTv;

    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView warningValueTv;

    /**
     * Many parameters share AppCompatTextView or AppCompatImageView, so a swapped pair compiles
     * and stores the wrong view; the order must match the subclass's call.
     */
    protected ItemCartLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.LinearLayout headerLayout, androidx.appcompat.widget.AppCompatTextView supplyChainNameTv, androidx.appcompat.widget.AppCompatTextView productsCountTv, androidx.recyclerview.widget.RecyclerView productsRecyclerView, androidx.appcompat.widget.AppCompatTextView totalPriceTv, androidx.appcompat.widget.AppCompatImageView successIcon, androidx.appcompat.widget.AppCompatImageView minTicketSizeIcon, androidx.appcompat.widget.AppCompatTextView minTicketSizeLabelTv, androidx.appcompat.widget.AppCompatTextView minTicketSizeValueTv, android.widget.LinearLayout warningLayout, androidx.appcompat.widget.AppCompatImageView warningIcon, androidx.appcompat.widget.AppCompatTextView warningTextTv, androidx.appcompat.widget.AppCompatTextView warningValueTv) {
        super(_bindingComponent, _root, _localFieldCount);
        this.headerLayout = headerLayout;
        this.supplyChainNameTv = supplyChainNameTv;
        this.productsCountTv = productsCountTv;
        this.productsRecyclerView = productsRecyclerView;
        this.totalPriceTv = totalPriceTv;
        this.successIcon = successIcon;
        this.minTicketSizeIcon = minTicketSizeIcon;
        this.minTicketSizeLabelTv = minTicketSizeLabelTv;
        this.minTicketSizeValueTv = minTicketSizeValueTv;
        this.warningLayout = warningLayout;
        this.warningIcon = warningIcon;
        this.warningTextTv = warningTextTv;
        this.warningValueTv = warningValueTv;
    }
}
