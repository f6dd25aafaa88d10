/*
 * Gives the search screen typed access to twenty views and included bindings, all marked non-null,
 * final and set once by the constructor from arguments passed in order. The search header,
 * history, loading spinner and recommendations each arrive as their own binding object. The
 * categories and products results are separate lists with their own titles. There is no variable
 * or setter, so search code outside the binding decides which of these parts is visible and what
 * each shows.
 */
package com.velrerel.homemodule.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.velrerel.basemodule.databinding.LayoutNavBarShowCartBinding;
import com.velrerel.utility.custom_views.GridRecyclerView;

/**
 * Binding for fragment_search.xml: the search bar, the pre-search recommendations and history,
 * and, in the scrolling content, the matching categories and the products list.
 */
public abstract class FragmentSearchBinding extends ViewDataBinding {
    /**
     * This field name starts with a capital letter; code must spell it ProductsLayout exactly, and
     * it can be misread as a type name.
     */
    @NonNull
    public final ConstraintLayout ProductsLayout;
    @NonNull
    public final AppCompatTextView categoriesTitle;
    @NonNull
    public final ConstraintLayout categoriesContainer;
    @NonNull
    public final RecyclerView rvSearchCategories;
    /**
     * The no-results layout, its progress bar and its text are three separate fields, so each can
     * be shown, hidden or updated on its own.
     */
    @NonNull
    public final LinearLayout noResultsView;
    @NonNull
    public final ProgressBar noResultsProgress;
    @NonNull
    public final TextView noResultsText;
    @NonNull
    public final LayoutNavBarShowCartBinding navBarShowCart;
    @NonNull
    public final View searchEmptyView;
    @NonNull
    public final AppCompatTextView productsCountTextView;
    @NonNull
    public final AppCompatTextView productsTitle;
    /**
     * A custom GridRecyclerView from the utility module, unlike rvSearchCategories, which is a
     * plain RecyclerView.
     */
    @NonNull
    public final GridRecyclerView rvSearchProducts;
    @NonNull
    public final ConstraintLayout scrollContentLayout;
    /**
     * The scrolling container and scrollContentLayout are separate fields, so scroll position and
     * content can be reached independently.
     */
    @NonNull
    public final NestedScrollView nestedScrollView;
    @NonNull
    public final View searchActionView;
    /**
     * Bindings of included layouts; their inner views are reached through these objects, not
     * through fields here.
     */
    @NonNull
    public final LayoutSearchHistoryBinding searchHistoryLayout;
    @NonNull
    public final SearchProgressBinding searchLoadingLayout;
    @NonNull
    public final LayoutSearchRecommendationsBinding searchRecommendationLayout;
    /**
     * A Compose host; it displays nothing until content is set on it.
     */
    @NonNull
    public final ComposeView sellerFooterComposeView;
    @NonNull
    public final LayoutSearchHeaderBinding searchToolbar;

    /**
     * Twenty positional arguments with many repeated types: four constraint layouts, three
     * AppCompat text views and two plain Views. A misordered call compiles but binds the wrong
     * view.
     */
    protected FragmentSearchBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ConstraintLayout ProductsLayout, AppCompatTextView categoriesTitle, ConstraintLayout categoriesContainer,
            RecyclerView rvSearchCategories, LinearLayout noResultsView, ProgressBar noResultsProgress,
            TextView noResultsText, LayoutNavBarShowCartBinding navBarShowCart, View searchEmptyView,
            AppCompatTextView productsCountTextView, AppCompatTextView productsTitle, GridRecyclerView rvSearchProducts,
            ConstraintLayout scrollContentLayout, NestedScrollView nestedScrollView, View searchActionView,
            LayoutSearchHistoryBinding searchHistoryLayout, SearchProgressBinding searchLoadingLayout,
            LayoutSearchRecommendationsBinding searchRecommendationLayout, ComposeView sellerFooterComposeView,
            LayoutSearchHeaderBinding searchToolbar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ProductsLayout = ProductsLayout;
        this.categoriesTitle = categoriesTitle;
        this.categoriesContainer = categoriesContainer;
        this.rvSearchCategories = rvSearchCategories;
        this.noResultsView = noResultsView;
        this.noResultsProgress = noResultsProgress;
        this.noResultsText = noResultsText;
        this.navBarShowCart = navBarShowCart;
        this.searchEmptyView = searchEmptyView;
        this.productsCountTextView = productsCountTextView;
        this.productsTitle = productsTitle;
        this.rvSearchProducts = rvSearchProducts;
        this.scrollContentLayout = scrollContentLayout;
        this.nestedScrollView = nestedScrollView;
        this.searchActionView = searchActionView;
        this.searchHistoryLayout = searchHistoryLayout;
        this.searchLoadingLayout = searchLoadingLayout;
        this.searchRecommendationLayout = searchRecommendationLayout;
        this.sellerFooterComposeView = sellerFooterComposeView;
        this.searchToolbar = searchToolbar;
    }
}
