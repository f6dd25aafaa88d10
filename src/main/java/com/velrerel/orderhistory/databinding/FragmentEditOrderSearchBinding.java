/*
 * Holds the edit order search screen's views, handed in already resolved through a protected
 * constructor that only subclasses can call, plus an included header binding and a nullable view
 * model. The views cover a back button, search title, a results area with title, count and a
 * product grid in a scroll view, pagination progress and text, and loading, empty and no results
 * views. Reading the view model goes through getViewModel here, while setting it is left abstract.
 */
package com.velrerel.orderhistory.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Views of fragment_edit_order_search: the search header, results grid and loading state.
 */
public abstract class FragmentEditOrderSearchBinding extends ViewDataBinding {
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout searchResultsLayout;

    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView backButton;

    @NonNull
    public final android.widget.LinearLayout paginationLayout;

    @NonNull
    public final android.widget.ProgressBar paginationProgressBar;

    @NonNull
    public final android.widget.TextView paginationText;

    /**
     * noResultsView and searchEmptyView are two distinct fields of type View; which one shows is
     * up to the caller.
     */
    @NonNull
    public final android.view.View noResultsView;

    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView searchResultsCountText;

    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView searchResultsTitle;

    @NonNull
    public final com.velrerel.utility.custom_views.GridRecyclerView productsRecyclerView;

    @NonNull
    public final androidx.core.widget.NestedScrollView productsScrollView;

    /**
     * Typed as plain View, unlike paginationProgressBar, so ProgressBar calls on it need a cast.
     */
    @NonNull
    public final android.view.View searchProgressBar;

    @NonNull
    public final android.view.View searchEmptyView;

    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView searchTitle;

    @NonNull
    public final com.velrerel.orderhistory.databinding.LayoutEditOrderSearchHeaderBinding headerBinding;

    @NonNull
    public final com.velrerel.orderhistory.databinding.LayoutEditOrderSearchHeaderBinding searchLayout;

    /**
     * Protected so the subclass's setViewModel can store into it; getViewModel returns null until
     * that happens.
     */
    @Nullable
    protected com.velrerel.orderhistory.platform.view.editorder.EditOrderViewModel mViewModel;

    protected FragmentEditOrderSearchBinding(Object _bindingComponent, View _root, int _localFieldCount, androidx.constraintlayout.widget.ConstraintLayout searchResultsLayout, androidx.appcompat.widget.AppCompatImageView backButton, android.widget.LinearLayout paginationLayout, android.widget.ProgressBar paginationProgressBar, android.widget.TextView paginationText, android.view.View noResultsView, androidx.appcompat.widget.AppCompatTextView searchResultsCountText, androidx.appcompat.widget.AppCompatTextView searchResultsTitle, com.velrerel.utility.custom_views.GridRecyclerView productsRecyclerView, androidx.core.widget.NestedScrollView productsScrollView, android.view.View searchProgressBar, android.view.View searchEmptyView, androidx.appcompat.widget.AppCompatTextView searchTitle, com.velrerel.orderhistory.databinding.LayoutEditOrderSearchHeaderBinding headerBinding) {
        super(_bindingComponent, _root, _localFieldCount);
        this.searchResultsLayout = searchResultsLayout;
        this.backButton = backButton;
        this.paginationLayout = paginationLayout;
        this.paginationProgressBar = paginationProgressBar;
        this.paginationText = paginationText;
        this.noResultsView = noResultsView;
        this.searchResultsCountText = searchResultsCountText;
        this.searchResultsTitle = searchResultsTitle;
        this.productsRecyclerView = productsRecyclerView;
        this.productsScrollView = productsScrollView;
        this.searchProgressBar = searchProgressBar;
        this.searchEmptyView = searchEmptyView;
        this.searchTitle = searchTitle;
        this.headerBinding = headerBinding;
        // searchLayout gets the same object as headerBinding, so both names reach one header
        // binding and its views; there is no separate second header.
        this.searchLayout = headerBinding;
    }

    @Nullable
    public com.velrerel.orderhistory.platform.view.editorder.EditOrderViewModel getViewModel() {
        return mViewModel;
    }

    /**
     * Abstract, so each concrete subclass supplies the setter; it accepts null, matching the
     * nullable field.
     */
    public abstract void setViewModel(@Nullable com.velrerel.orderhistory.platform.view.editorder.EditOrderViewModel ViewModel);
}
