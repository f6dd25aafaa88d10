/*
 * Exposes a category search row's container, icon and title as final fields, with static inflate
 * and bind helpers that go through DataBindingUtil, which builds the concrete binding for the
 * layout resource.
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

/** Binding for layout_search_category_item.xml: the views that its users read. */
public abstract class LayoutSearchCategoryItemBinding extends ViewDataBinding {
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout container;

    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView icon;

    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView title;

    protected LayoutSearchCategoryItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
            androidx.constraintlayout.widget.ConstraintLayout container,
            androidx.appcompat.widget.AppCompatImageView icon,
            androidx.appcompat.widget.AppCompatTextView title) {
        super(_bindingComponent, _root, _localFieldCount);
        this.container = container;
        this.icon = icon;
        this.title = title;
    }

    @NonNull
    public static LayoutSearchCategoryItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // With attachToRoot true the inflated view is added to root; with false, root only
        // supplies layout parameters.
        return DataBindingUtil.inflate(inflater, R.layout.layout_search_category_item, root, attachToRoot);
    }

    @NonNull
    public static LayoutSearchCategoryItemBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the inflated root gets no layout parameters from a parent until a
        // caller adds it to one.
        return DataBindingUtil.inflate(inflater, R.layout.layout_search_category_item, null, false);
    }

    @NonNull
    public static LayoutSearchCategoryItemBinding bind(@NonNull View view) {
        // For a view already inflated from this layout; the result is cast to this type on return,
        // so a view of another binding layout fails with ClassCastException.
        return DataBindingUtil.bind(view);
    }
}
