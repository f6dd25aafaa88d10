/*
 * Declares the three views of the country-selection dialog layout's binding, with no variables.
 * LayoutChangeCountryDialogBindingImpl resolves the views from the inflated tree and exposes them
 * only as fields.
 */
package com.velrerel.authmodule.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class LayoutChangeCountryDialogBinding extends ViewDataBinding {

    public final TextView titleText;

    public final ConstraintLayout contentLayout;

    public final RecyclerView countryList;

    /**
     * Only stores the views; the subclass keeps the root itself.
     */
    protected LayoutChangeCountryDialogBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView titleText, ConstraintLayout contentLayout, RecyclerView countryList) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleText = titleText;
        this.contentLayout = contentLayout;
        this.countryList = countryList;
    }
}
