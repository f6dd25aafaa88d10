package com.velrerel.homemodule.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Views of categories_toolbar: back icon, title and the brands button.
 */
public abstract class CategoriesToolbarBinding extends ViewDataBinding {
    public final androidx.appcompat.widget.AppCompatTextView btnBrand;
    public final androidx.appcompat.widget.AppCompatImageView ivBack;
    public final androidx.appcompat.widget.AppCompatTextView tvTitle;

    protected CategoriesToolbarBinding(Object _bindingComponent, View _root, int _localFieldCount,
            androidx.appcompat.widget.AppCompatTextView btnBrand,
            androidx.appcompat.widget.AppCompatImageView ivBack,
            androidx.appcompat.widget.AppCompatTextView tvTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnBrand = btnBrand;
        this.ivBack = ivBack;
        this.tvTitle = tvTitle;
    }
}
