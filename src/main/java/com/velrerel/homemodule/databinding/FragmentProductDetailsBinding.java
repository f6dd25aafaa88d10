/*
 * Gives the product details screen typed access to thirteen views and included bindings, plus one
 * bound view model. All view fields are final and set once by the constructor from arguments
 * passed in order. The view model is the binding's only variable: setViewModel is abstract and
 * left to the subclass, while getViewModel returns the protected viewModel field.
 */
package com.velrerel.homemodule.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Views of fragment_product_details: image, title, info, upcoming price, similar products and the cart bars.
 */
public abstract class FragmentProductDetailsBinding extends ViewDataBinding {
    public final androidx.appcompat.widget.AppCompatTextView productDetailsTitle;
    public final androidx.appcompat.widget.AppCompatImageView productDetailsImage;
    /**
     * Like the category details binding, this class carries two cart bindings of different types,
     * navBarShowCart and showCart.
     */
    public final com.velrerel.basemodule.databinding.LayoutNavBarShowCartBinding navBarShowCart;
    public final androidx.recyclerview.widget.RecyclerView productDetailsList;
    /**
     * A custom countdown view from the base module, not a framework widget.
     */
    public final com.velrerel.basemodule.base.platform.view.custom.UpcomingPriceCountDownView upcomingPriceCountDown;
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    public final androidx.appcompat.widget.LinearLayoutCompat productDetailsInfoLayout;
    public final androidx.appcompat.widget.AppCompatTextView productDetailsInfoText;
    public final androidx.constraintlayout.widget.ConstraintLayout contentLayout;
    public final com.velrerel.basemodule.databinding.LayoutShowCartBinding showCart;
    /**
     * Binding of the included similar-products layout; its views are reached through this object.
     */
    public final LayoutLinearSimilarProductsBinding similarProducts;
    public final View productDetailsSpacer;
    public final View productDetailsBottomView;
    /**
     * This field is named viewModel, not mViewModel as in the category binding. The constructor
     * leaves it null, so getViewModel returns null until something assigns it.
     */
    protected com.velrerel.homemodule.platform.view.home.HomeViewModel viewModel;

    /**
     * Thirteen positional arguments. rootLayout and contentLayout share a type, as do the spacer
     * and bottom views, so swapped pairs compile but bind the wrong view.
     */
    protected FragmentProductDetailsBinding(Object _bindingComponent, View _root, int _localFieldCount,
            androidx.appcompat.widget.AppCompatTextView productDetailsTitle,
            androidx.appcompat.widget.AppCompatImageView productDetailsImage,
            com.velrerel.basemodule.databinding.LayoutNavBarShowCartBinding navBarShowCart,
            androidx.recyclerview.widget.RecyclerView productDetailsList,
            com.velrerel.basemodule.base.platform.view.custom.UpcomingPriceCountDownView upcomingPriceCountDown,
            androidx.constraintlayout.widget.ConstraintLayout rootLayout,
            androidx.appcompat.widget.LinearLayoutCompat productDetailsInfoLayout,
            androidx.appcompat.widget.AppCompatTextView productDetailsInfoText,
            androidx.constraintlayout.widget.ConstraintLayout contentLayout,
            com.velrerel.basemodule.databinding.LayoutShowCartBinding showCart,
            LayoutLinearSimilarProductsBinding similarProducts,
            View productDetailsSpacer,
            View productDetailsBottomView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.productDetailsTitle = productDetailsTitle;
        this.productDetailsImage = productDetailsImage;
        this.navBarShowCart = navBarShowCart;
        this.productDetailsList = productDetailsList;
        this.upcomingPriceCountDown = upcomingPriceCountDown;
        this.rootLayout = rootLayout;
        this.productDetailsInfoLayout = productDetailsInfoLayout;
        this.productDetailsInfoText = productDetailsInfoText;
        this.contentLayout = contentLayout;
        this.showCart = showCart;
        this.similarProducts = similarProducts;
        this.productDetailsSpacer = productDetailsSpacer;
        this.productDetailsBottomView = productDetailsBottomView;
    }

    /**
     * Left to the subclass. getViewModel only returns the viewModel field, so it reflects whatever
     * the setter stores there.
     */
    public abstract void setViewModel(com.velrerel.homemodule.platform.view.home.HomeViewModel viewModel);

    public com.velrerel.homemodule.platform.view.home.HomeViewModel getViewModel() {
        return viewModel;
    }
}
