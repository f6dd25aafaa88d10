/*
 * Holds the categories toolbar's views: the subclass finds three and passes them in, while the
 * search icon and divider are found here by id under the root.
 */
package com.velrerel.homemodule.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Views of categories_toolbar: back icon, title, the brands button, and the search icon and divider
 * that the section details read.
 */
public abstract class CategoriesToolbarBinding extends ViewDataBinding {
    public final androidx.appcompat.widget.AppCompatTextView btnBrand;
    public final androidx.appcompat.widget.AppCompatImageView ivBack;
    public final androidx.appcompat.widget.AppCompatTextView tvTitle;
    public final androidx.appcompat.widget.AppCompatImageView searchIcon;
    /**
     * Each field is null if the layout lacks its id.
     */
    public final View divider;

    protected CategoriesToolbarBinding(Object _bindingComponent, View _root, int _localFieldCount,
            androidx.appcompat.widget.AppCompatTextView btnBrand,
            androidx.appcompat.widget.AppCompatImageView ivBack,
            androidx.appcompat.widget.AppCompatTextView tvTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnBrand = btnBrand;
        this.ivBack = ivBack;
        this.tvTitle = tvTitle;
        // Runs after super, on the same root the subclass searched, so all five views come from
        // one tree.
        this.searchIcon = _root.findViewById(com.velrerel.homemodule.R.id.searchIcon);
        this.divider = _root.findViewById(com.velrerel.homemodule.R.id.divider);
    }
}
