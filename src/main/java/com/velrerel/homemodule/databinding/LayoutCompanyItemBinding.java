/*
 * Holds four views of a brand row, a background view, name and all-brands text views and an image,
 * filled once by the subclass and read through final fields.
 */
package com.velrerel.homemodule.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Binding for layout_company_item.xml: the brand's name, image and background, and the "all" label
 * that CompaniesAdapter reads.
 */
public abstract class LayoutCompanyItemBinding extends ViewDataBinding {
    /**
     * Typed as a plain View, so callers get only View methods such as background or visibility on
     * it.
     */
    public final android.view.View itemBackground;
    public final android.widget.TextView nameTextView;
    public final android.widget.TextView allCompaniesTextView;
    /**
     * Declared as ImageView rather than an AppCompat type, so either kind of image view fits the
     * cast.
     */
    public final android.widget.ImageView categoryImage;

    /**
     * View parameters match bindings[1] to bindings[4] in the subclass.
     */
    protected LayoutCompanyItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
            android.view.View itemBackground, android.widget.TextView nameTextView,
            android.widget.TextView allCompaniesTextView, android.widget.ImageView categoryImage) {
        super(_bindingComponent, _root, _localFieldCount);
        this.itemBackground = itemBackground;
        this.nameTextView = nameTextView;
        this.allCompaniesTextView = allCompaniesTextView;
        this.categoryImage = categoryImage;
    }
}
