/*
 * Holds typed, final references to the views of a section details screen, so callers read them as
 * fields instead of looking them up by id. Every reference arrives through the protected
 * constructor, which a subclass calls with views it has already located; this class neither finds
 * nor inflates views itself. Of the twenty-two fields, three are Compose hosts, six are
 * RecyclerViews and two are typed as other bindings rather than views. Since the fields are public
 * and final, any caller may read them, but none can replace a view after construction.
 */
package com.velrerel.homemodule.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Views of fragment_section_details: the collapsing header with brands, coupons and recommendations, the SKU lists and the compose bars.
 */
public abstract class FragmentSectionDetailsBinding extends ViewDataBinding {
    public final com.google.android.material.appbar.AppBarLayout appBarLayout;
    public final com.google.android.material.card.MaterialCardView brandsCard;
    /**
     * A ComposeView host that this binding puts no content in, so whatever draws here is set by
     * the holder through setContent.
     */
    public final androidx.compose.ui.platform.ComposeView cartBarComposeView;
    public final androidx.constraintlayout.widget.ConstraintLayout contentLayout;
    public final androidx.coordinatorlayout.widget.CoordinatorLayout coordinatorLayout;
    public final androidx.compose.ui.platform.ComposeView errorScreenComposeView;
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    /**
     * A nested binding, not a view, so the included bar's views are read through its own fields.
     */
    public final com.velrerel.basemodule.databinding.LayoutNavBarShowCartBinding navBarShowCart;
    public final android.widget.LinearLayout productsContainer;
    public final androidx.recyclerview.widget.RecyclerView recyclerViewCoupons;
    public final androidx.recyclerview.widget.RecyclerView recyclerViewLorleRia;
    public final androidx.recyclerview.widget.RecyclerView recyclerviewBrands;
    public final androidx.recyclerview.widget.RecyclerView recyclerviewRecommended;
    /**
     * The primary and secondary SKU lists are separate RecyclerViews, and the holder attaches
     * their adapters and layout managers; none are attached here.
     */
    public final androidx.recyclerview.widget.RecyclerView rvPrimarySkus;
    public final androidx.recyclerview.widget.RecyclerView rvSecondarySkus;
    public final androidx.compose.ui.platform.ComposeView sectionComposeView;
    public final CategoriesToolbarBinding sectionHeaderLayout;
    public final android.widget.LinearLayout sectionInfoLayout;
    public final com.google.android.material.appbar.CollapsingToolbarLayout toolbarLayout;
    /**
     * A Space draws nothing, so only its measured size affects the layout around it.
     */
    public final android.widget.Space topSpace;
    public final android.widget.TextView tvCategoryTitle;
    public final android.widget.TextView tvProductsCount;

    /**
     * The view arguments are stored in declared order, so a subclass must pass them in exactly
     * this order. Swapping two same-typed ones, such as rvPrimarySkus and rvSecondarySkus, still
     * compiles but binds each field to the other list.
     */
    protected FragmentSectionDetailsBinding(Object _bindingComponent, View _root, int _localFieldCount,
            com.google.android.material.appbar.AppBarLayout appBarLayout,
            com.google.android.material.card.MaterialCardView brandsCard,
            androidx.compose.ui.platform.ComposeView cartBarComposeView,
            androidx.constraintlayout.widget.ConstraintLayout contentLayout,
            androidx.coordinatorlayout.widget.CoordinatorLayout coordinatorLayout,
            androidx.compose.ui.platform.ComposeView errorScreenComposeView,
            androidx.constraintlayout.widget.ConstraintLayout rootLayout,
            com.velrerel.basemodule.databinding.LayoutNavBarShowCartBinding navBarShowCart,
            android.widget.LinearLayout productsContainer,
            androidx.recyclerview.widget.RecyclerView recyclerViewCoupons,
            androidx.recyclerview.widget.RecyclerView recyclerViewLorleRia,
            androidx.recyclerview.widget.RecyclerView recyclerviewBrands,
            androidx.recyclerview.widget.RecyclerView recyclerviewRecommended,
            androidx.recyclerview.widget.RecyclerView rvPrimarySkus,
            androidx.recyclerview.widget.RecyclerView rvSecondarySkus,
            androidx.compose.ui.platform.ComposeView sectionComposeView,
            CategoriesToolbarBinding sectionHeaderLayout,
            android.widget.LinearLayout sectionInfoLayout,
            com.google.android.material.appbar.CollapsingToolbarLayout toolbarLayout,
            android.widget.Space topSpace,
            android.widget.TextView tvCategoryTitle,
            android.widget.TextView tvProductsCount) {
        // ViewDataBinding keeps the root and the local field count, and _localFieldCount sizes its
        // table of observed fields.
        super(_bindingComponent, _root, _localFieldCount);
        // Stored with no null checks, so any null a subclass passes stays in the field.
        this.appBarLayout = appBarLayout;
        this.brandsCard = brandsCard;
        this.cartBarComposeView = cartBarComposeView;
        this.contentLayout = contentLayout;
        this.coordinatorLayout = coordinatorLayout;
        this.errorScreenComposeView = errorScreenComposeView;
        this.rootLayout = rootLayout;
        this.navBarShowCart = navBarShowCart;
        this.productsContainer = productsContainer;
        this.recyclerViewCoupons = recyclerViewCoupons;
        this.recyclerViewLorleRia = recyclerViewLorleRia;
        this.recyclerviewBrands = recyclerviewBrands;
        this.recyclerviewRecommended = recyclerviewRecommended;
        this.rvPrimarySkus = rvPrimarySkus;
        this.rvSecondarySkus = rvSecondarySkus;
        this.sectionComposeView = sectionComposeView;
        this.sectionHeaderLayout = sectionHeaderLayout;
        this.sectionInfoLayout = sectionInfoLayout;
        this.toolbarLayout = toolbarLayout;
        this.topSpace = topSpace;
        this.tvCategoryTitle = tvCategoryTitle;
        this.tvProductsCount = tvProductsCount;
    }
}
