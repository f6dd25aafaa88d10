/*
 * Exposes a history row's text and icon as final fields, plus static helpers that inflate the row
 * layout or bind an existing view through DataBindingUtil, which builds the concrete binding.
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

/** Binding for layout_search_history_item.xml: the views that its users read. */
public abstract class LayoutSearchHistoryItemBinding extends ViewDataBinding {
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView text;

    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView icon;

    protected LayoutSearchHistoryItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
            androidx.appcompat.widget.AppCompatTextView text,
            androidx.appcompat.widget.AppCompatImageView icon) {
        super(_bindingComponent, _root, _localFieldCount);
        // Assigned once here; the concrete binding supplies the views in parameter order, text
        // first.
        this.text = text;
        this.icon = icon;
    }

    @NonNull
    public static LayoutSearchHistoryItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // With false, root only provides layout parameters and the caller adds the view itself.
        return DataBindingUtil.inflate(inflater, R.layout.layout_search_history_item, root, attachToRoot);
    }

    @NonNull
    public static LayoutSearchHistoryItemBinding inflate(@NonNull LayoutInflater inflater) {
        return DataBindingUtil.inflate(inflater, R.layout.layout_search_history_item, null, false);
    }

    @NonNull
    public static LayoutSearchHistoryItemBinding bind(@NonNull View view) {
        // For a view inflated from this layout; a view from a different binding layout fails the
        // cast to this type on return.
        return DataBindingUtil.bind(view);
    }
}
