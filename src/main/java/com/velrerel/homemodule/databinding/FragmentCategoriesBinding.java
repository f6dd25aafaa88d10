/*
 * Abstract base for the categories layout binding. It exposes four fixed view references as public
 * final fields, and its constructor hands the binding component, root and observed-field count to
 * ViewDataBinding before storing each view unchanged.
 */
package com.velrerel.homemodule.databinding;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class FragmentCategoriesBinding extends ViewDataBinding {
    @NonNull
    public final AppCompatTextView titleView;
    @NonNull
    public final RecyclerView listView;
    @NonNull
    public final AppCompatImageView iconView;
    @NonNull
    public final TextView subtitleView;

    /**
     * Subclasses supply the views already cast from their mapped slots; each field is set once
     * here and never reassigned.
     */
    protected FragmentCategoriesBinding(@Nullable java.lang.Object bindingComponent, @NonNull android.view.View root, int localFieldCount
            , androidx.appcompat.widget.AppCompatTextView titleView
            , androidx.recyclerview.widget.RecyclerView listView
            , androidx.appcompat.widget.AppCompatImageView iconView
            , android.widget.TextView subtitleView
    ) {
        super(bindingComponent, root, localFieldCount);
        this.titleView = titleView;
        this.listView = listView;
        this.iconView = iconView;
        this.subtitleView = subtitleView;
    }
}
