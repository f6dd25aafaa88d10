/*
 * Defines the typed handle for the similar-products screen: public final references to its back
 * and close icons, three text views, product list and two nested cart bindings, plus a protected
 * HomeViewModel slot. A subclass locates the views and passes them in through the protected
 * constructor.
 */
package com.velrerel.homemodule.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class FragmentSimilarProductsBinding extends ViewDataBinding {
    public final androidx.appcompat.widget.AppCompatImageView backIcon;
    public final androidx.appcompat.widget.AppCompatImageView closeIcon;
    public final com.velrerel.basemodule.databinding.LayoutNavBarShowCartBinding navBarShowCart;
    public final androidx.appcompat.widget.AppCompatTextView titleText;
    public final androidx.appcompat.widget.AppCompatTextView priceText;
    public final androidx.appcompat.widget.AppCompatTextView subtitleText;
    public final androidx.recyclerview.widget.RecyclerView recyclerView;
    public final com.velrerel.basemodule.databinding.LayoutShowCartBinding showCart;
    /**
     * Filled by the subclass's setViewModel. The holder keeps a reference only and sets up no
     * observation.
     */
    protected com.velrerel.homemodule.platform.view.home.HomeViewModel mViewModel;

    protected FragmentSimilarProductsBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.appcompat.widget.AppCompatImageView backIcon
        , androidx.appcompat.widget.AppCompatImageView closeIcon
        , com.velrerel.basemodule.databinding.LayoutNavBarShowCartBinding navBarShowCart
        , androidx.appcompat.widget.AppCompatTextView titleText
        , androidx.appcompat.widget.AppCompatTextView priceText
        , androidx.appcompat.widget.AppCompatTextView subtitleText
        , androidx.recyclerview.widget.RecyclerView recyclerView
        , com.velrerel.basemodule.databinding.LayoutShowCartBinding showCart
    ) {
        // _localFieldCount tells the base binding how many observable slots to reserve for change
        // tracking.
        super(_bindingComponent, _root, _localFieldCount);
        this.backIcon = backIcon;
        this.closeIcon = closeIcon;
        this.navBarShowCart = navBarShowCart;
        this.titleText = titleText;
        this.priceText = priceText;
        this.subtitleText = subtitleText;
        this.recyclerView = recyclerView;
        this.showCart = showCart;
    }
}
