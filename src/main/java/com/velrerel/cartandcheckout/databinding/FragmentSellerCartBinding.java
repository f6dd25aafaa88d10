/*
 * Holds the seller cart layout's views and the binding of its included confirm-order bar, each
 * stored once by the constructor in a final field. The views are the title and totals texts, the
 * cart list, the status row and the root and scroll containers. No variables are declared, so
 * callers fill these views directly rather than through bound expressions.
 */
package com.velrerel.cartandcheckout.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Views of fragment_seller_cart: the seller cart list, its status and totals and the confirm-order bar.
 */
public abstract class FragmentSellerCartBinding extends ViewDataBinding {
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView sellerCartTitleText;

    /**
     * An included layout's binding, not a view; the bar's own views are reached through its
     * fields.
     */
    @NonNull
    public final LayoutConfirmCartOrderBinding confirmCartOrderBinding;

    /**
     * This binding gives the list no adapter or layout manager, so its user must set both before
     * rows can show.
     */
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView cartRecyclerView;

    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    @NonNull
    public final androidx.core.widget.NestedScrollView sellerLandingView;

    @NonNull
    public final androidx.appcompat.widget.LinearLayoutCompat totalsLayout;

    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView totalsText;

    @NonNull
    public final android.widget.LinearLayout sellerStatusLayout;

    @NonNull
    public final android.widget.TextView sellerStatusText;

    /**
     * The argument order must match the subclass's call, because several parameters share a type;
     * each argument is stored in the field of the same name.
     */
    protected FragmentSellerCartBinding(Object _bindingComponent, View _root, int _localFieldCount, androidx.appcompat.widget.AppCompatTextView sellerCartTitleText, LayoutConfirmCartOrderBinding confirmCartOrderBinding, androidx.recyclerview.widget.RecyclerView cartRecyclerView, androidx.constraintlayout.widget.ConstraintLayout rootLayout, androidx.core.widget.NestedScrollView sellerLandingView, androidx.appcompat.widget.LinearLayoutCompat totalsLayout, androidx.appcompat.widget.AppCompatTextView totalsText, android.widget.LinearLayout sellerStatusLayout, android.widget.TextView sellerStatusText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.sellerCartTitleText = sellerCartTitleText;
        this.confirmCartOrderBinding = confirmCartOrderBinding;
        this.cartRecyclerView = cartRecyclerView;
        this.rootLayout = rootLayout;
        this.sellerLandingView = sellerLandingView;
        this.totalsLayout = totalsLayout;
        this.totalsText = totalsText;
        this.sellerStatusLayout = sellerStatusLayout;
        this.sellerStatusText = sellerStatusText;
    }
}
