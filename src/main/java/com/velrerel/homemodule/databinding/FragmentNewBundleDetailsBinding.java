/*
 * Gives the new bundle details screen typed access to eighteen views and included bindings, all
 * final and set once by the constructor. Name, prices, currency, discount and stock status are
 * each a separate text view, and the products and similar bundles are two separate lists. The
 * binding has no variables or setters, so screen code fills every one of these views itself.
 */
package com.velrerel.homemodule.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Views of fragment_new_bundle_details: the bundle's name, prices, products, similar bundles and the add-to-cart controls.
 */
public abstract class FragmentNewBundleDetailsBinding extends ViewDataBinding {
    /**
     * Binding of the included add-to-cart layout, kept under the field name include; its own views
     * are reached through this object.
     */
    public final LayoutAddBundleToCartBinding include;
    public final androidx.appcompat.widget.AppCompatImageView btnBack;
    /**
     * Container for add-to-cart controls; firstAddButton is a separate field.
     */
    public final androidx.constraintlayout.widget.ConstraintLayout addBundleToCartContainer;
    /**
     * The discount, price, old price, instead-of label, name, currency and out-of-stock texts are
     * separate views, so changing one leaves the others as they were.
     */
    public final androidx.appcompat.widget.AppCompatTextView bundleDiscountValueTxt;
    public final androidx.appcompat.widget.AppCompatTextView tvBundlePrice;
    public final androidx.appcompat.widget.AppCompatTextView bundleOldPriceTextView;
    public final androidx.appcompat.widget.AppCompatTextView bundleInsteadOfTxt;
    public final androidx.appcompat.widget.AppCompatTextView tvBundleName;
    public final androidx.recyclerview.widget.RecyclerView rvBundleProducts;
    public final androidx.constraintlayout.widget.ConstraintLayout toolbarLayout;
    public final androidx.appcompat.widget.AppCompatButton firstAddButton;
    public final com.velrerel.basemodule.databinding.LayoutNavBarShowCartBinding navBarShowCart;
    /**
     * parentLayout is a NestedScrollView, and scrollContent is a separate LinearLayout field.
     */
    public final androidx.core.widget.NestedScrollView parentLayout;
    public final androidx.appcompat.widget.AppCompatTextView bundlePriceCurrency;
    public final android.widget.LinearLayout scrollContent;
    /**
     * Holder for the similar bundles list. Both it and rvSimilarBundles are fields, so the header
     * block and the list can be handled independently.
     */
    public final androidx.appcompat.widget.LinearLayoutCompat similarBundlesLayout;
    public final androidx.recyclerview.widget.RecyclerView rvSimilarBundles;
    public final androidx.appcompat.widget.AppCompatTextView outOfStockTv;

    /**
     * Eighteen positional arguments, many of the same type: seven text views, two lists, two
     * constraint layouts. A misordered call compiles but binds the wrong view.
     */
    protected FragmentNewBundleDetailsBinding(Object _bindingComponent, View _root, int _localFieldCount,
            LayoutAddBundleToCartBinding include,
            androidx.appcompat.widget.AppCompatImageView btnBack,
            androidx.constraintlayout.widget.ConstraintLayout addBundleToCartContainer,
            androidx.appcompat.widget.AppCompatTextView bundleDiscountValueTxt,
            androidx.appcompat.widget.AppCompatTextView tvBundlePrice,
            androidx.appcompat.widget.AppCompatTextView bundleOldPriceTextView,
            androidx.appcompat.widget.AppCompatTextView bundleInsteadOfTxt,
            androidx.appcompat.widget.AppCompatTextView tvBundleName,
            androidx.recyclerview.widget.RecyclerView rvBundleProducts,
            androidx.constraintlayout.widget.ConstraintLayout toolbarLayout,
            androidx.appcompat.widget.AppCompatButton firstAddButton,
            com.velrerel.basemodule.databinding.LayoutNavBarShowCartBinding navBarShowCart,
            androidx.core.widget.NestedScrollView parentLayout,
            androidx.appcompat.widget.AppCompatTextView bundlePriceCurrency,
            android.widget.LinearLayout scrollContent,
            androidx.appcompat.widget.LinearLayoutCompat similarBundlesLayout,
            androidx.recyclerview.widget.RecyclerView rvSimilarBundles,
            androidx.appcompat.widget.AppCompatTextView outOfStockTv) {
        super(_bindingComponent, _root, _localFieldCount);
        this.include = include;
        this.btnBack = btnBack;
        this.addBundleToCartContainer = addBundleToCartContainer;
        this.bundleDiscountValueTxt = bundleDiscountValueTxt;
        this.tvBundlePrice = tvBundlePrice;
        this.bundleOldPriceTextView = bundleOldPriceTextView;
        this.bundleInsteadOfTxt = bundleInsteadOfTxt;
        this.tvBundleName = tvBundleName;
        this.rvBundleProducts = rvBundleProducts;
        this.toolbarLayout = toolbarLayout;
        this.firstAddButton = firstAddButton;
        this.navBarShowCart = navBarShowCart;
        this.parentLayout = parentLayout;
        this.bundlePriceCurrency = bundlePriceCurrency;
        this.scrollContent = scrollContent;
        this.similarBundlesLayout = similarBundlesLayout;
        this.rvSimilarBundles = rvSimilarBundles;
        this.outOfStockTv = outOfStockTv;
    }
}
