/*
 * Exposes a similar-products layout's title text, subtitle text and product list as fields fixed
 * at construction.
 */
package com.velrerel.homemodule.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class LayoutLinearSimilarProductsBinding extends ViewDataBinding {
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView titleText;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView subtitleText;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView productList;

    /**
     * The three views arrive in title, subtitle, list order; the subclass feeds them from binding
     * slots 2, 1 and 3.
     */
    protected LayoutLinearSimilarProductsBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.appcompat.widget.AppCompatTextView titleText
        , androidx.appcompat.widget.AppCompatTextView subtitleText
        , androidx.recyclerview.widget.RecyclerView productList
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.productList = productList;
    }
}
