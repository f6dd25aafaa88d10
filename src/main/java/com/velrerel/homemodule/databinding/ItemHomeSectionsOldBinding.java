/*
 * Holds four parts of the old sections item in final fields set once through the constructor by a
 * subclass: a nested binding for the demo sections, the root constraint layout, the title text and
 * the grid list.
 */
package com.velrerel.homemodule.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Views of item_home_sections_old: the sections grid with its title and the loading shimmer.
 */
public abstract class ItemHomeSectionsOldBinding extends ViewDataBinding {
    /**
     * A binding of another layout rather than a view, so its own fields give access to that
     * layout's views.
     */
    public final LayoutDemoSectionsBinding demoSections;
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    public final androidx.appcompat.widget.AppCompatTextView titleView;
    public final com.velrerel.utility.custom_views.GridRecyclerView gridList;

    protected ItemHomeSectionsOldBinding(Object _bindingComponent, View _root, int _localFieldCount,
            LayoutDemoSectionsBinding demoSections,
            androidx.constraintlayout.widget.ConstraintLayout rootLayout,
            androidx.appcompat.widget.AppCompatTextView titleView,
            com.velrerel.utility.custom_views.GridRecyclerView gridList) {
        super(_bindingComponent, _root, _localFieldCount);
        this.demoSections = demoSections;
        this.rootLayout = rootLayout;
        this.titleView = titleView;
        this.gridList = gridList;
    }
}
