/*
 * Holds the cart screen's views and the bindings of its included layouts, each stored once by the
 * constructor in a final field. The popular-SKU and empty-cart layouts are included twice each, so
 * each has a One and a Two field. The view model lives in a protected field that a subclass's
 * setViewModel writes and getViewModel reads.
 */
package com.velrerel.cartandcheckout.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Views of fragment_velrerel_cart: the cart list, its popular-SKU, merge-order, empty-cart and confirm-order parts.
 */
public abstract class FragmentVelrerelCartBinding extends ViewDataBinding {
    /**
     * The binding of an included layout, not a view; this one and popularSkusLayoutOne are two
     * separate inclusions of the same layout, each with its own views.
     */
    @NonNull
    public final LayoutPopularSkusBinding popularSkusLayoutTwo;

    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout emptyCartContainer;

    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView cartTitleText;

    /**
     * The screen's Compose host; this binding sets no content on it.
     */
    @NonNull
    public final androidx.compose.ui.platform.ComposeView cartComposeView;

    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView cartHeaderImage;

    /**
     * The binding of the included confirm-order bar; its views are reached through its fields.
     */
    @NonNull
    public final LayoutConfirmCartOrderBinding confirmCartOrderLayout;

    /**
     * The first of two separate inclusions of the empty-cart layout; each holds its own views.
     */
    @NonNull
    public final EmptyCartLayoutBinding emptyCartLayoutOne;

    @NonNull
    public final EmptyCartLayoutBinding emptyCartLayoutTwo;

    @NonNull
    public final android.view.View cartSeparatorView;

    /**
     * The binding of the included merge-order layout, a different object from the
     * mergeOrderContainer view.
     */
    @NonNull
    public final LayoutMergeOrderBinding mergeOrderLayout;

    @NonNull
    public final android.view.View cartSecondSeparatorView;

    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView cartLabelText;

    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout cartContentLayout;

    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView cartContentText;

    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout cartFooterLayout;

    /**
     * The cart's item list; this binding gives it no adapter or layout manager, so its user must
     * set both before rows can show.
     */
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView cartItemsList;

    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout popularSkusContainer;

    /**
     * The scrolling container; as a NestedScrollView it takes a single direct child.
     */
    @NonNull
    public final androidx.core.widget.NestedScrollView scrollView;

    @NonNull
    public final androidx.appcompat.widget.LinearLayoutCompat cartActionsContainer;

    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView cartActionText;

    @NonNull
    public final androidx.appcompat.widget.LinearLayoutCompat cartInfoContainer;

    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView cartInfoText;

    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView cartIconImage;

    @NonNull
    public final LayoutPopularSkusBinding popularSkusLayoutOne;

    @NonNull
    public final androidx.appcompat.widget.LinearLayoutCompat mergeOrderContainer;

    /**
     * Null until setViewModel stores a model, and it may be set back to null; getViewModel returns
     * it unchanged.
     */
    @Nullable
    protected com.velrerel.cartandcheckout.platform.view.cart.velrerel.VelrerelCartViewModel viewModel;

    /**
     * The argument order must match the subclass's call. Many parameters share a type, so a
     * swapped pair compiles but stores the wrong view in each field.
     */
    protected FragmentVelrerelCartBinding(Object _bindingComponent, View _root, int _localFieldCount, LayoutPopularSkusBinding popularSkusLayoutTwo, androidx.constraintlayout.widget.ConstraintLayout emptyCartContainer, androidx.appcompat.widget.AppCompatTextView cartTitleText, androidx.compose.ui.platform.ComposeView cartComposeView, androidx.appcompat.widget.AppCompatImageView cartHeaderImage, LayoutConfirmCartOrderBinding confirmCartOrderLayout, EmptyCartLayoutBinding emptyCartLayoutOne, EmptyCartLayoutBinding emptyCartLayoutTwo, android.view.View cartSeparatorView, LayoutMergeOrderBinding mergeOrderLayout, android.view.View cartSecondSeparatorView, androidx.appcompat.widget.AppCompatTextView cartLabelText, androidx.constraintlayout.widget.ConstraintLayout cartContentLayout, androidx.appcompat.widget.AppCompatTextView cartContentText, androidx.constraintlayout.widget.ConstraintLayout cartFooterLayout, androidx.recyclerview.widget.RecyclerView cartItemsList, androidx.constraintlayout.widget.ConstraintLayout popularSkusContainer, androidx.core.widget.NestedScrollView scrollView, androidx.appcompat.widget.LinearLayoutCompat cartActionsContainer, androidx.appcompat.widget.AppCompatTextView cartActionText, androidx.appcompat.widget.LinearLayoutCompat cartInfoContainer, androidx.appcompat.widget.AppCompatTextView cartInfoText, androidx.appcompat.widget.AppCompatImageView cartIconImage, LayoutPopularSkusBinding popularSkusLayoutOne, androidx.appcompat.widget.LinearLayoutCompat mergeOrderContainer) {
        super(_bindingComponent, _root, _localFieldCount);
        this.popularSkusLayoutTwo = popularSkusLayoutTwo;
        this.emptyCartContainer = emptyCartContainer;
        this.cartTitleText = cartTitleText;
        this.cartComposeView = cartComposeView;
        this.cartHeaderImage = cartHeaderImage;
        this.confirmCartOrderLayout = confirmCartOrderLayout;
        this.emptyCartLayoutOne = emptyCartLayoutOne;
        this.emptyCartLayoutTwo = emptyCartLayoutTwo;
        this.cartSeparatorView = cartSeparatorView;
        this.mergeOrderLayout = mergeOrderLayout;
        this.cartSecondSeparatorView = cartSecondSeparatorView;
        this.cartLabelText = cartLabelText;
        this.cartContentLayout = cartContentLayout;
        this.cartContentText = cartContentText;
        this.cartFooterLayout = cartFooterLayout;
        this.cartItemsList = cartItemsList;
        this.popularSkusContainer = popularSkusContainer;
        this.scrollView = scrollView;
        this.cartActionsContainer = cartActionsContainer;
        this.cartActionText = cartActionText;
        this.cartInfoContainer = cartInfoContainer;
        this.cartInfoText = cartInfoText;
        this.cartIconImage = cartIconImage;
        this.popularSkusLayoutOne = popularSkusLayoutOne;
        this.mergeOrderContainer = mergeOrderContainer;
    }

    /**
     * Returns the stored model as is, null included.
     */
    @Nullable
    public com.velrerel.cartandcheckout.platform.view.cart.velrerel.VelrerelCartViewModel getViewModel() {
        return viewModel;
    }

    /**
     * Left to a subclass; getViewModel reads whatever that subclass stores in viewModel.
     */
    public abstract void setViewModel(@Nullable com.velrerel.cartandcheckout.platform.view.cart.velrerel.VelrerelCartViewModel viewModel);
}
