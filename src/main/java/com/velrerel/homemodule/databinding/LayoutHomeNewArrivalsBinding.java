/*
 * Holds direct references to a title text, a product list and a subtitle text of a new-arrivals
 * layout, all set once in the constructor and never reassigned.
 */
package com.velrerel.homemodule.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class LayoutHomeNewArrivalsBinding extends ViewDataBinding {
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView titleText;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView productList;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView subtitleText;

    /**
     * Takes the views in title, list, subtitle order; the subclass supplies them from binding
     * slots 2, 3 and 1.
     */
    protected LayoutHomeNewArrivalsBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.appcompat.widget.AppCompatTextView titleText
        , androidx.recyclerview.widget.RecyclerView productList
        , androidx.appcompat.widget.AppCompatTextView subtitleText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleText = titleText;
        this.productList = productList;
        this.subtitleText = subtitleText;
    }
}
