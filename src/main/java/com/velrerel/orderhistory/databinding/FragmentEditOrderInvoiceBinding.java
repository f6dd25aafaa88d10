/*
 * Holds the edit order invoice screen's views for a subclass to supply: this abstract class finds
 * nothing itself, but takes every view already resolved through its protected constructor and
 * stores each in a public final field. The views cover the confirm button, an apply offer row,
 * payment method layouts with cash and credit buttons, wallet balance and currency texts, total
 * price texts, three lists, an error layout and text, a delivery fees view and two Compose hosts.
 * It declares no variables and no view model, so callers set every value through the fields.
 */
package com.velrerel.orderhistory.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Views of fragment_edit_order_invoice: the edited order invoice, payment choice and confirm button,
 * under the names EditOrderInvoiceFragment reads.
 */
public abstract class FragmentEditOrderInvoiceBinding extends ViewDataBinding {
    /**
     * Final and assigned once, so a binding keeps these views for its whole life; a fresh
     * inflation needs a fresh binding.
     */
    @NonNull
    public final androidx.appcompat.widget.AppCompatButton confirmButton;

    @NonNull
    public final androidx.appcompat.widget.LinearLayoutCompat applyOfferOnLastShipment;

    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView editInvoiceText28;

    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView walletCurrencyText;

    /**
     * cashButton and creditButton are MaterialButton instances, separate from the AppCompat
     * confirmButton; nothing here links them, so any single choice between them is kept by the
     * caller.
     */
    @NonNull
    public final com.google.android.material.button.MaterialButton cashButton;

    @NonNull
    public final android.widget.RelativeLayout editInvoiceRelativeLayout2;

    /**
     * A ComposeView embeds Jetpack Compose content in this view hierarchy; it shows nothing until
     * the caller calls setContent on it.
     */
    @NonNull
    public final androidx.compose.ui.platform.ComposeView couponsComposeView;

    @NonNull
    public final com.google.android.material.button.MaterialButton creditButton;

    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView editInvoiceText32;

    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView editInvoiceText19;

    /**
     * A custom view type from another package, so this binding compiles only with that package
     * available.
     */
    @NonNull
    public final com.velrerel.talabatbase.platform.view.custom.DeliveryFeesView deliveryFeesEditInvoiceLayout;

    /**
     * A second Compose host, independent of couponsComposeView, so each gets its own content.
     */
    @NonNull
    public final androidx.compose.ui.platform.ComposeView creditComposeView;

    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView editInvoiceImage11;

    /**
     * errorLayout and errorText are separate fields, so the caller sets the error text and the
     * layout's visibility apart.
     */
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout errorLayout;

    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView errorText;

    /**
     * One of three RecyclerViews, with invoiceRecyclerView and ordersRecyclerView; each shows
     * nothing until the caller gives it an adapter and a layout manager.
     */
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView editInvoiceList25;

    @NonNull
    public final androidx.recyclerview.widget.RecyclerView invoiceRecyclerView;

    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout layoutChoosePaymentMethod;

    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout layoutCreditPaymentDetails;

    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout editInvoiceContainer24;

    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView salesCartsCountText;

    @NonNull
    public final androidx.recyclerview.widget.RecyclerView ordersRecyclerView;

    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout editInvoiceContainer21;

    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView totalCurrencyText;

    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView editInvoiceText7;

    /**
     * totalPriceText and totalCurrencyText are two text views, so amount and currency are set
     * separately.
     */
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView totalPriceText;

    @NonNull
    public final android.widget.RelativeLayout editInvoiceRelativeLayout29;

    /**
     * walletBalanceText pairs with walletCurrencyText the same way, with balance and currency in
     * separate views.
     */
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView walletBalanceText;

    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView editInvoiceText17;

    /**
     * Typed as plain View, so toolbar-specific calls need a cast by the caller.
     */
    @NonNull
    public final android.view.View toolbar;

    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout paymentMethodLayout;

    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView paymentMethodText;

    /**
     * Only subclass constructors can call this, since the class is abstract and the constructor
     * protected. Parameters are assigned by position, and many neighbours share a type, such as
     * the AppCompatTextView and ConstraintLayout ones, so views passed in swapped slots still
     * compile but land in the wrong fields.
     */
    protected FragmentEditOrderInvoiceBinding(Object _bindingComponent, View _root, int _localFieldCount, androidx.appcompat.widget.AppCompatButton confirmButton, androidx.appcompat.widget.LinearLayoutCompat applyOfferOnLastShipment, androidx.appcompat.widget.AppCompatTextView editInvoiceText28, androidx.appcompat.widget.AppCompatTextView walletCurrencyText, com.google.android.material.button.MaterialButton cashButton, android.widget.RelativeLayout editInvoiceRelativeLayout2, androidx.compose.ui.platform.ComposeView couponsComposeView, com.google.android.material.button.MaterialButton creditButton, androidx.appcompat.widget.AppCompatTextView editInvoiceText32, androidx.appcompat.widget.AppCompatTextView editInvoiceText19, com.velrerel.talabatbase.platform.view.custom.DeliveryFeesView deliveryFeesEditInvoiceLayout, androidx.compose.ui.platform.ComposeView creditComposeView, androidx.appcompat.widget.AppCompatImageView editInvoiceImage11, androidx.constraintlayout.widget.ConstraintLayout errorLayout, androidx.appcompat.widget.AppCompatTextView errorText, androidx.recyclerview.widget.RecyclerView editInvoiceList25, androidx.recyclerview.widget.RecyclerView invoiceRecyclerView, androidx.constraintlayout.widget.ConstraintLayout layoutChoosePaymentMethod, androidx.constraintlayout.widget.ConstraintLayout layoutCreditPaymentDetails, androidx.constraintlayout.widget.ConstraintLayout editInvoiceContainer24, androidx.appcompat.widget.AppCompatTextView salesCartsCountText, androidx.recyclerview.widget.RecyclerView ordersRecyclerView, androidx.constraintlayout.widget.ConstraintLayout editInvoiceContainer21, androidx.appcompat.widget.AppCompatTextView totalCurrencyText, androidx.appcompat.widget.AppCompatTextView editInvoiceText7, androidx.appcompat.widget.AppCompatTextView totalPriceText, android.widget.RelativeLayout editInvoiceRelativeLayout29, androidx.appcompat.widget.AppCompatTextView walletBalanceText, androidx.appcompat.widget.AppCompatTextView editInvoiceText17, android.view.View toolbar, androidx.constraintlayout.widget.ConstraintLayout paymentMethodLayout, androidx.appcompat.widget.AppCompatTextView paymentMethodText) {
        // ViewDataBinding sizes its table of observed local fields from _localFieldCount; zero
        // means nothing is observed.
        super(_bindingComponent, _root, _localFieldCount);
        this.confirmButton = confirmButton;
        this.applyOfferOnLastShipment = applyOfferOnLastShipment;
        this.editInvoiceText28 = editInvoiceText28;
        this.walletCurrencyText = walletCurrencyText;
        this.cashButton = cashButton;
        this.editInvoiceRelativeLayout2 = editInvoiceRelativeLayout2;
        this.couponsComposeView = couponsComposeView;
        this.creditButton = creditButton;
        this.editInvoiceText32 = editInvoiceText32;
        this.editInvoiceText19 = editInvoiceText19;
        this.deliveryFeesEditInvoiceLayout = deliveryFeesEditInvoiceLayout;
        this.creditComposeView = creditComposeView;
        this.editInvoiceImage11 = editInvoiceImage11;
        this.errorLayout = errorLayout;
        this.errorText = errorText;
        this.editInvoiceList25 = editInvoiceList25;
        this.invoiceRecyclerView = invoiceRecyclerView;
        this.layoutChoosePaymentMethod = layoutChoosePaymentMethod;
        this.layoutCreditPaymentDetails = layoutCreditPaymentDetails;
        this.editInvoiceContainer24 = editInvoiceContainer24;
        this.salesCartsCountText = salesCartsCountText;
        this.ordersRecyclerView = ordersRecyclerView;
        this.editInvoiceContainer21 = editInvoiceContainer21;
        this.totalCurrencyText = totalCurrencyText;
        this.editInvoiceText7 = editInvoiceText7;
        this.totalPriceText = totalPriceText;
        this.editInvoiceRelativeLayout29 = editInvoiceRelativeLayout29;
        this.walletBalanceText = walletBalanceText;
        this.editInvoiceText17 = editInvoiceText17;
        this.toolbar = toolbar;
        this.paymentMethodLayout = paymentMethodLayout;
        this.paymentMethodText = paymentMethodText;
    }
}
