/*
 * Declares the four views of a country list item's binding. itemLayout is the item's root view. No
 * variables are declared, so the views are exposed only as fields.
 */
package com.velrerel.authmodule.databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class ItemCountryBinding extends ViewDataBinding {

    public final AppCompatImageView checkImage;

    public final ConstraintLayout itemLayout;

    public final AppCompatImageView flagImage;

    public final AppCompatTextView countryNameText;

    /**
     * Only stores the views. ItemCountryBindingImpl passes bindings[0], the root, as itemLayout.
     */
    protected ItemCountryBinding(Object _bindingComponent, View _root, int _localFieldCount, AppCompatImageView checkImage, ConstraintLayout itemLayout, AppCompatImageView flagImage, AppCompatTextView countryNameText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.checkImage = checkImage;
        this.itemLayout = itemLayout;
        this.flagImage = flagImage;
        this.countryNameText = countryNameText;
    }
}
