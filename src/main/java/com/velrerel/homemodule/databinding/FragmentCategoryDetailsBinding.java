/*
 * Gives the category details screen typed access to twelve views and included-layout bindings,
 * plus one bound view model. A subclass finds these and passes them to the constructor in order,
 * and the screen reads them from the public final fields. The view model is the binding's only
 * variable: setViewModel is abstract and left to the subclass, while getViewModel here only
 * returns the stored mViewModel.
 */
package com.velrerel.homemodule.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Views of fragment_category_details: the companies strip with its scroll buttons, the products grid, the toolbar and the cart bars.
 */
public abstract class FragmentCategoryDetailsBinding extends ViewDataBinding {
    public final androidx.appcompat.widget.AppCompatTextView headerTitle;
    public final androidx.constraintlayout.widget.ConstraintLayout headerLayout;
    /**
     * Horizontal strip of companies; btnScrollLeft and btnScrollRight are separate image views,
     * and nothing in this class connects them to the list.
     */
    public final androidx.recyclerview.widget.RecyclerView rvCompanies;
    public final androidx.appcompat.widget.AppCompatTextView lastUpdateTime;
    public final androidx.appcompat.widget.AppCompatImageView btnScrollRight;
    /**
     * This class holds two cart bindings of different types: navBarShowCartBinding and
     * showCartBinding. Code that updates the cart display has to pick the one it means.
     */
    public final com.velrerel.basemodule.databinding.LayoutNavBarShowCartBinding navBarShowCartBinding;
    public final androidx.constraintlayout.widget.ConstraintLayout contentLayout;
    public final androidx.appcompat.widget.AppCompatTextView itemCount;
    /**
     * A custom GridRecyclerView from the utility module, not a plain RecyclerView.
     */
    public final com.velrerel.utility.custom_views.GridRecyclerView productsRecyclerView;
    public final com.velrerel.basemodule.databinding.LayoutShowCartBinding showCartBinding;
    public final androidx.appcompat.widget.AppCompatImageView btnScrollLeft;
    /**
     * Binding of the included toolbar layout; its views are reached through this object.
     */
    public final CategoriesToolbarBinding layoutToolbar;
    /**
     * Holds the bound view model. The constructor here leaves it null, so getViewModel returns
     * null until something assigns it.
     */
    protected com.velrerel.homemodule.platform.view.categorydetails.CategoriesDetailsViewModel mViewModel;

    /**
     * Twelve positional arguments. Several share a type, for example the two scroll buttons, so a
     * swapped pair compiles but binds the wrong view.
     */
    protected FragmentCategoryDetailsBinding(Object _bindingComponent, View _root, int _localFieldCount,
            androidx.appcompat.widget.AppCompatTextView headerTitle,
            androidx.constraintlayout.widget.ConstraintLayout headerLayout,
            androidx.recyclerview.widget.RecyclerView rvCompanies,
            androidx.appcompat.widget.AppCompatTextView lastUpdateTime,
            androidx.appcompat.widget.AppCompatImageView btnScrollRight,
            com.velrerel.basemodule.databinding.LayoutNavBarShowCartBinding navBarShowCartBinding,
            androidx.constraintlayout.widget.ConstraintLayout contentLayout,
            androidx.appcompat.widget.AppCompatTextView itemCount,
            com.velrerel.utility.custom_views.GridRecyclerView productsRecyclerView,
            com.velrerel.basemodule.databinding.LayoutShowCartBinding showCartBinding,
            androidx.appcompat.widget.AppCompatImageView btnScrollLeft,
            CategoriesToolbarBinding layoutToolbar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.headerTitle = headerTitle;
        this.headerLayout = headerLayout;
        this.rvCompanies = rvCompanies;
        this.lastUpdateTime = lastUpdateTime;
        this.btnScrollRight = btnScrollRight;
        this.navBarShowCartBinding = navBarShowCartBinding;
        this.contentLayout = contentLayout;
        this.itemCount = itemCount;
        this.productsRecyclerView = productsRecyclerView;
        this.showCartBinding = showCartBinding;
        this.btnScrollLeft = btnScrollLeft;
        this.layoutToolbar = layoutToolbar;
    }

    /**
     * Left to the subclass. getViewModel reads mViewModel only, so it reflects whatever the setter
     * stores there.
     */
    public abstract void setViewModel(com.velrerel.homemodule.platform.view.categorydetails.CategoriesDetailsViewModel viewModel);

    public com.velrerel.homemodule.platform.view.categorydetails.CategoriesDetailsViewModel getViewModel() {
        return mViewModel;
    }
}
