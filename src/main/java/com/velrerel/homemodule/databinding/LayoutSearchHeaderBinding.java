/*
 * Exposes four views of the search header as final fields, plus static helpers that inflate the
 * layout or bind an inflated view through DataBindingUtil, which builds the concrete binding.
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

/** Binding for layout_search_header.xml: the views that its users read. */
public abstract class LayoutSearchHeaderBinding extends ViewDataBinding {
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView tvSearchTitle;

    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView btnClose;

    /**
     * An AppCompatEditText, so callers can read the query with getText() and attach text watchers
     * directly.
     */
    @NonNull
    public final androidx.appcompat.widget.AppCompatEditText searchEditTxt;

    /**
     * Shares its type with btnClose; the constructor keeps the two apart only by argument order.
     */
    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView btnClearSearch;

    protected LayoutSearchHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount,
            androidx.appcompat.widget.AppCompatTextView tvSearchTitle,
            androidx.appcompat.widget.AppCompatImageView btnClose,
            androidx.appcompat.widget.AppCompatEditText searchEditTxt,
            androidx.appcompat.widget.AppCompatImageView btnClearSearch) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tvSearchTitle = tvSearchTitle;
        this.btnClose = btnClose;
        this.searchEditTxt = searchEditTxt;
        this.btnClearSearch = btnClearSearch;
    }

    @NonNull
    public static LayoutSearchHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // With attachToRoot true the view is added to root; either way a non-null root supplies
        // layout parameters.
        return DataBindingUtil.inflate(inflater, R.layout.layout_search_header, root, attachToRoot);
    }

    @NonNull
    public static LayoutSearchHeaderBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as the three-argument form with no parent and attachToRoot false.
        return DataBindingUtil.inflate(inflater, R.layout.layout_search_header, null, false);
    }

    @NonNull
    public static LayoutSearchHeaderBinding bind(@NonNull View view) {
        return DataBindingUtil.bind(view);
    }
}
