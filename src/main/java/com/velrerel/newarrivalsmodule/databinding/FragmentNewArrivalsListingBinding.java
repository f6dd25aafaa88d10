/*
 * Holds direct references to the views of the new-arrivals listing screen, so callers reach them
 * as fields instead of looking them up. A concrete subclass supplies every view through the
 * protected constructor. That constructor hands the data-binding component, root view and local
 * field count to ViewDataBinding, then stores each view in a final field. Two fields are bindings
 * of nested layouts rather than views, and the empty state sits behind a ViewStubProxy.
 */
package com.velrerel.newarrivalsmodule.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;

/**
 * Views of fragment_new_arrivals_listing: the header's back button and title, the products grid,
 * the load-more row, the empty state's stub and the two cart bars.
 */
public abstract class FragmentNewArrivalsListingBinding extends ViewDataBinding {
    public final androidx.appcompat.widget.AppCompatImageView backButton;
    public final android.widget.LinearLayout cartLayout;
    public final android.widget.LinearLayout loadMoreLoadingView;
    public final android.widget.ProgressBar progressBar;
    public final android.widget.TextView messageText;
    /**
     * Binding of a nested layout, not a view; its own views are reached through its fields.
     */
    public final com.velrerel.basemodule.databinding.LayoutNavBarShowCartBinding navBarShowCart;
    /**
     * Wraps a ViewStub, so the empty-state views exist only after the stub is inflated; read them
     * through the proxy's binding from then on.
     */
    public final ViewStubProxy emptyViewStub;
    public final com.velrerel.utility.custom_views.GridRecyclerView productsRecyclerView;
    /**
     * Second nested-layout binding, reached the same way as navBarShowCart.
     */
    public final com.velrerel.basemodule.databinding.LayoutShowCartBinding showCart;
    public final androidx.appcompat.widget.AppCompatTextView titleText;
    public final androidx.constraintlayout.widget.ConstraintLayout headerLayout;

    /**
     * Each argument is stored as given with no null check, so a subclass that passes null leaves
     * that field null.
     */
    protected FragmentNewArrivalsListingBinding(Object _bindingComponent, View _root, int _localFieldCount,
            androidx.appcompat.widget.AppCompatImageView backButton,
            android.widget.LinearLayout cartLayout,
            android.widget.LinearLayout loadMoreLoadingView,
            android.widget.ProgressBar progressBar,
            android.widget.TextView messageText,
            com.velrerel.basemodule.databinding.LayoutNavBarShowCartBinding navBarShowCart,
            ViewStubProxy emptyViewStub,
            com.velrerel.utility.custom_views.GridRecyclerView productsRecyclerView,
            com.velrerel.basemodule.databinding.LayoutShowCartBinding showCart,
            androidx.appcompat.widget.AppCompatTextView titleText,
            androidx.constraintlayout.widget.ConstraintLayout headerLayout) {
        // Must come first in a Java constructor; _localFieldCount tells ViewDataBinding how many
        // observable fields to track.
        super(_bindingComponent, _root, _localFieldCount);
        this.backButton = backButton;
        this.cartLayout = cartLayout;
        this.loadMoreLoadingView = loadMoreLoadingView;
        this.progressBar = progressBar;
        this.messageText = messageText;
        this.navBarShowCart = navBarShowCart;
        this.emptyViewStub = emptyViewStub;
        this.productsRecyclerView = productsRecyclerView;
        this.showCart = showCart;
        this.titleText = titleText;
        this.headerLayout = headerLayout;
    }
}
