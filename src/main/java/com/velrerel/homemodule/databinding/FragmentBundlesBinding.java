/*
 * Gives the bundles screen direct references to six views and included bindings after inflation.
 * The empty-list block and the cart bar arrive as bindings of included layouts, so their own views
 * are reached through those objects. All fields are final and set only in the constructor.
 */
package com.velrerel.homemodule.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Views of fragment_bundles: the toolbar, the bundles list, the empty-list layout and the cart bar.
 */
public abstract class FragmentBundlesBinding extends ViewDataBinding {
    public final androidx.appcompat.widget.AppCompatImageView backIcon;
    public final androidx.recyclerview.widget.RecyclerView bundlesRecyclerView;
    public final androidx.constraintlayout.widget.ConstraintLayout appBarLayout;
    public final LayoutEmptyBundlesListBinding emptyListLayout;
    public final com.velrerel.basemodule.databinding.LayoutNavBarShowCartBinding cartBar;
    public final androidx.appcompat.widget.AppCompatTextView toolbarTitle;

    /**
     * Parameters are positional. appBarLayout comes between the list and the empty-list binding,
     * so a subclass must pass the arguments in exactly this order.
     */
    protected FragmentBundlesBinding(Object _bindingComponent, View _root, int _localFieldCount,
            androidx.appcompat.widget.AppCompatImageView backIcon,
            androidx.recyclerview.widget.RecyclerView bundlesRecyclerView,
            androidx.constraintlayout.widget.ConstraintLayout appBarLayout,
            LayoutEmptyBundlesListBinding emptyListLayout,
            com.velrerel.basemodule.databinding.LayoutNavBarShowCartBinding cartBar,
            androidx.appcompat.widget.AppCompatTextView toolbarTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.backIcon = backIcon;
        this.bundlesRecyclerView = bundlesRecyclerView;
        this.appBarLayout = appBarLayout;
        this.emptyListLayout = emptyListLayout;
        this.cartBar = cartBar;
        this.toolbarTitle = toolbarTitle;
    }
}
