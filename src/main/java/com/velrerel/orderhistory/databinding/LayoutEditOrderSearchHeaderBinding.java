/*
 * Provides the search header's container, its EditText and a clear button as fields, resolved by
 * id once the superclass has stored the root.
 */
package com.velrerel.orderhistory.databinding;

import android.view.View;
import androidx.annotation.NonNull;

import androidx.databinding.ViewDataBinding;

/**
 * Views of layout_edit_order_search_header.
 */
public abstract class LayoutEditOrderSearchHeaderBinding extends ViewDataBinding {
    @NonNull
    public final android.view.View searchContainer;
    @NonNull
    public final android.widget.EditText searchEditTxt;
    @NonNull
    public final android.view.View clearSearchButton;

    /**
     * Two of the fields are typed as plain View, so callers get only View methods on them unless
     * they cast.
     */
    protected LayoutEditOrderSearchHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
        this.searchContainer = _root.findViewById(com.velrerel.orderhistory.R.id.searchContainer);
        this.searchEditTxt = _root.findViewById(com.velrerel.orderhistory.R.id.searchEditTxt);
        this.clearSearchButton = _root.findViewById(com.velrerel.orderhistory.R.id.clearSearchButton);
    }
}
