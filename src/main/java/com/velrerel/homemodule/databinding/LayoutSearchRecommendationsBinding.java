/*
 * Exposes the two included sub-layouts of the search recommendations screen as child bindings, one
 * for keywords and one for products. Callers obtain an instance through the static factories,
 * which inflate or bind via DataBindingUtil and hand back the concrete subclass. That subclass
 * supplies both children once, in the constructor, and the final fields keep them from then on.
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

/** Binding for layout_search_recommendations.xml: the views that its users read. */
public abstract class LayoutSearchRecommendationsBinding extends ViewDataBinding {
    /**
     * A child binding rather than a view, so its widgets are reached through it, for example
     * layoutRecommendedKeywords.chipsGroupSearchKeyword.
     */
    @NonNull
    public final com.velrerel.homemodule.databinding.LayoutSearchRecommendedKeywordsBinding layoutRecommendedKeywords;

    @NonNull
    public final com.velrerel.homemodule.databinding.LayoutSearchRecommendedProductsBinding layoutRecommendedProducts;

    protected LayoutSearchRecommendationsBinding(Object _bindingComponent, View _root, int _localFieldCount,
            com.velrerel.homemodule.databinding.LayoutSearchRecommendedKeywordsBinding layoutRecommendedKeywords,
            com.velrerel.homemodule.databinding.LayoutSearchRecommendedProductsBinding layoutRecommendedProducts) {
        super(_bindingComponent, _root, _localFieldCount);
        this.layoutRecommendedKeywords = layoutRecommendedKeywords;
        this.layoutRecommendedProducts = layoutRecommendedProducts;
    }

    @NonNull
    public static LayoutSearchRecommendationsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.layout_search_recommendations, root, attachToRoot);
    }

    @NonNull
    public static LayoutSearchRecommendationsBinding inflate(@NonNull LayoutInflater inflater) {
        return DataBindingUtil.inflate(inflater, R.layout.layout_search_recommendations, null, false);
    }

    @NonNull
    public static LayoutSearchRecommendationsBinding bind(@NonNull View view) {
        return DataBindingUtil.bind(view);
    }
}
