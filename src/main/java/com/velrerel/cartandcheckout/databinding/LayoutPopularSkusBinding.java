/*
 * Abstract binding for the popular products row that stores its section title and its
 * RecyclerView, both passed in already resolved by the subclass.
 */
package com.velrerel.cartandcheckout.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Views of layout_popular_skus: the popular products row.
 */
public abstract class LayoutPopularSkusBinding extends ViewDataBinding {
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView sectionTitleTxt;

    @NonNull
    public final androidx.recyclerview.widget.RecyclerView popularSkusRecyclerView;

    /**
     * Each view is stored once in a final field; how the views are found is left to the subclass.
     */
    protected LayoutPopularSkusBinding(Object _bindingComponent, View _root, int _localFieldCount, androidx.appcompat.widget.AppCompatTextView sectionTitleTxt, androidx.recyclerview.widget.RecyclerView popularSkusRecyclerView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.sectionTitleTxt = sectionTitleTxt;
        this.popularSkusRecyclerView = popularSkusRecyclerView;
    }
}
