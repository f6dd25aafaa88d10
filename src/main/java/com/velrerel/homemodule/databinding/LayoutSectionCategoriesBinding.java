/*
 * Holds the categories section's title and list, each looked up by id under the root while the
 * constructor runs instead of being passed in by a subclass.
 */
package com.velrerel.homemodule.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Binding for layout_section_categories.xml: the section's title and its categories grid.
 */
public abstract class LayoutSectionCategoriesBinding extends ViewDataBinding {
    public final android.widget.TextView titleText;
    public final androidx.recyclerview.widget.RecyclerView categoriesRecyclerView;

    protected LayoutSectionCategoriesBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
        // findViewById returns null when no view under the root has this id, so either field may
        // be null.
        this.titleText = _root.findViewById(com.velrerel.homemodule.R.id.section_categories_title);
        this.categoriesRecyclerView = _root.findViewById(com.velrerel.homemodule.R.id.section_categories_list);
    }
}
