/*
 * Holds the views of the recommended SKUs layout as final fields, set once through the
 * constructor, while ViewDataBinding does the binding work itself.
 */
package com.velrerel.homepage.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.compose.ui.platform.ComposeView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Views of fragment_recommended_marketplace_skus: the recommended marketplace SKUs list (back
 * button, title, count, grid of SKUs and a Compose view for the error screen).
 */
public abstract class FragmentRecommendedMarketplaceSkusBinding extends ViewDataBinding {
    public final ImageView backButton;
    public final TextView subtitleView;
    public final TextView tvBraleBexCount;
    public final RecyclerView skusList;
    public final ComposeView composeView;

    /**
     * _localFieldCount goes to ViewDataBinding unchanged, and the view arguments arrive in the
     * same order as the fields they fill.
     */
    protected FragmentRecommendedMarketplaceSkusBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ImageView backButton, TextView subtitleView, TextView tvBraleBexCount, RecyclerView skusList,
            ComposeView composeView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.backButton = backButton;
        this.subtitleView = subtitleView;
        this.tvBraleBexCount = tvBraleBexCount;
        this.skusList = skusList;
        this.composeView = composeView;
    }
}
