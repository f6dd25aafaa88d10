/*
 * Gives typed access to the product recommendation block: a container, its title and the
 * RecyclerView listing recommended products. The static factories inflate or bind through
 * DataBindingUtil and return the concrete subclass, which passes the three views to the
 * constructor once. The binding sets no adapter or layout manager, so the list shows nothing until
 * callers attach them.
 */
package com.velrerel.homemodule.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velrerel.homemodule.R;

/** Binding for layout_search_recommended_products.xml: the views that its users read. */
public abstract class LayoutSearchRecommendedProductsBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.LinearLayout productsContainer;

    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView tvProductsTitle;

    @NonNull
    public final androidx.recyclerview.widget.RecyclerView rvRecommendedProducts;

    /**
     * Arguments come in the subclass's slot order 1 to 3, and each is stored as given.
     */
    protected LayoutSearchRecommendedProductsBinding(Object _bindingComponent, View _root, int _localFieldCount,
            android.widget.LinearLayout productsContainer,
            androidx.appcompat.widget.AppCompatTextView tvProductsTitle,
            androidx.recyclerview.widget.RecyclerView rvRecommendedProducts) {
        super(_bindingComponent, _root, _localFieldCount);
        this.productsContainer = productsContainer;
        this.tvProductsTitle = tvProductsTitle;
        this.rvRecommendedProducts = rvRecommendedProducts;
    }

    @NonNull
    public static LayoutSearchRecommendedProductsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.layout_search_recommended_products, root, attachToRoot);
    }

    @NonNull
    public static LayoutSearchRecommendedProductsBinding inflate(@NonNull LayoutInflater inflater) {
        return DataBindingUtil.inflate(inflater, R.layout.layout_search_recommended_products, null, false);
    }

    @NonNull
    public static LayoutSearchRecommendedProductsBinding bind(@NonNull View view) {
        return DataBindingUtil.bind(view);
    }
}
