/*
 * Gives a section screen typed access to sixteen views and included bindings, plus one handler
 * variable. Every field is marked non-null and is set once in the constructor from arguments
 * passed in order. Included layouts, such as the demo placeholders, the activation block and the
 * most popular list, arrive as their own binding objects. The handler is the binding's only
 * variable: setHandler is abstract, and the field behind it may be null.
 */
package com.velrerel.homemodule.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.velrerel.basemodule.databinding.LayoutNavBarShowCartBinding;
import com.velrerel.basemodule.databinding.LayoutShowCartBinding;
import com.velrerel.homemodule.platform.view.home.HomeFragmentHandler;

/**
 * Binding for fragment_home_categories.xml: a section's screen (toolbar, banners pager, the
 * section's categories and most popular products, demo placeholders, the cart bars).
 */
public abstract class FragmentHomeCategoriesBinding extends ViewDataBinding {
    @NonNull
    public final View spacerView;
    @NonNull
    public final LayoutActivationBinding activation;
    /**
     * A Compose host inside this view-based layout; it shows nothing until content is set on it.
     */
    @NonNull
    public final ComposeView composeView;
    @NonNull
    public final LayoutDemoCategoriesBinding demoCategories;
    @NonNull
    public final LayoutDemoMostPopularBinding demoMostPopular;
    @NonNull
    public final LayoutDemoTvBannerBinding demoTvBanner;
    @NonNull
    public final View dividerView;
    @NonNull
    public final LayoutHomeMostPopularBinding homeMostPopular;
    @NonNull
    public final LayoutNavBarShowCartBinding navBarShowCart;
    @NonNull
    public final RelativeLayout contentLayout;
    /**
     * Pager for the banners; it shows no pages until an adapter is attached.
     */
    @NonNull
    public final ViewPager2 bannersViewPager;
    @NonNull
    public final LinearLayout rootLayout;
    @NonNull
    public final LayoutSectionCategoriesBinding sectionCategories;
    @NonNull
    public final LayoutShowCartBinding showCart;
    /**
     * TabLayout and bannersViewPager are separate fields; this class does not link them.
     */
    @NonNull
    public final TabLayout tabLayout;
    @NonNull
    public final CategoriesToolbarBinding toolbar;

    @Nullable
    protected HomeFragmentHandler handler;

    /**
     * Sixteen positional arguments. spacerView and dividerView are both plain View, so a swapped
     * pair compiles but binds the wrong view.
     */
    protected FragmentHomeCategoriesBinding(Object _bindingComponent, View _root, int _localFieldCount,
            View spacerView, LayoutActivationBinding activation, ComposeView composeView,
            LayoutDemoCategoriesBinding demoCategories, LayoutDemoMostPopularBinding demoMostPopular,
            LayoutDemoTvBannerBinding demoTvBanner, View dividerView, LayoutHomeMostPopularBinding homeMostPopular,
            LayoutNavBarShowCartBinding navBarShowCart, RelativeLayout contentLayout, ViewPager2 bannersViewPager,
            LinearLayout rootLayout, LayoutSectionCategoriesBinding sectionCategories, LayoutShowCartBinding showCart,
            TabLayout tabLayout, CategoriesToolbarBinding toolbar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.spacerView = spacerView;
        this.activation = activation;
        this.composeView = composeView;
        this.demoCategories = demoCategories;
        this.demoMostPopular = demoMostPopular;
        this.demoTvBanner = demoTvBanner;
        this.dividerView = dividerView;
        this.homeMostPopular = homeMostPopular;
        this.navBarShowCart = navBarShowCart;
        this.contentLayout = contentLayout;
        this.bannersViewPager = bannersViewPager;
        this.rootLayout = rootLayout;
        this.sectionCategories = sectionCategories;
        this.showCart = showCart;
        this.tabLayout = tabLayout;
        this.toolbar = toolbar;
    }

    /**
     * Left to the subclass; this class only declares the protected handler field.
     */
    public abstract void setHandler(@Nullable HomeFragmentHandler handler);
}
