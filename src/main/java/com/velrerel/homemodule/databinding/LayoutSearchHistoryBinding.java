/*
 * Exposes the search history list as a final field and offers static helpers that inflate the
 * layout or bind an already inflated view through DataBindingUtil.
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

/** Binding for layout_search_history.xml: the views that its users read. */
public abstract class LayoutSearchHistoryBinding extends ViewDataBinding {
    /**
     * A RecyclerView lays out no items until it has an adapter and a layout manager, from code or
     * XML.
     */
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView rvSearchHistory;

    protected LayoutSearchHistoryBinding(Object _bindingComponent, View _root, int _localFieldCount,
            androidx.recyclerview.widget.RecyclerView rvSearchHistory) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rvSearchHistory = rvSearchHistory;
    }

    @NonNull
    public static LayoutSearchHistoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.layout_search_history, root, attachToRoot);
    }

    @NonNull
    public static LayoutSearchHistoryBinding inflate(@NonNull LayoutInflater inflater) {
        return DataBindingUtil.inflate(inflater, R.layout.layout_search_history, null, false);
    }

    @NonNull
    public static LayoutSearchHistoryBinding bind(@NonNull View view) {
        // For a view already inflated from this layout; the returned binding is cast to this type
        // on return.
        return DataBindingUtil.bind(view);
    }
}
