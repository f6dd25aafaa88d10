/*
 * Keeps references to the eight views of the choose-country layout, which a subclass passes in
 * once. Screen code can then reach the description, the country list, the header and the confirm
 * button without looking them up. Every field is public and final and is set only in the
 * constructor. With no variables and no setters, nothing here ever asks for a rebind.
 */
package com.velrerel.authmodule.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;

/**
 * Views of the choose-country screen: a header with the logo and title, and the country layout
 * with its description, the countries list and the confirm button. No binding variables.
 */
public abstract class FragmentLandingBinding extends ViewDataBinding {

    public final TextView landingDescription;

    public final ConstraintLayout chooseCountryLayout;

    public final RecyclerView countriesRecyclerView;

    public final View contentView;

    public final TextView landingTitle;

    public final ConstraintLayout landingHeader;

    public final AppCompatImageView logoImage;

    public final MaterialButton confirmButton;

    /**
     * Each view is stored by position into the field of the same name, so a subclass must pass
     * them in exactly this sequence. _localFieldCount goes to ViewDataBinding unchanged.
     */
    protected FragmentLandingBinding(Object _bindingComponent, View _root, int _localFieldCount,
            TextView landingDescription, ConstraintLayout chooseCountryLayout, RecyclerView countriesRecyclerView,
            View contentView, TextView landingTitle, ConstraintLayout landingHeader, AppCompatImageView logoImage,
            MaterialButton confirmButton) {
        super(_bindingComponent, _root, _localFieldCount);
        this.landingDescription = landingDescription;
        this.chooseCountryLayout = chooseCountryLayout;
        this.countriesRecyclerView = countriesRecyclerView;
        this.contentView = contentView;
        this.landingTitle = landingTitle;
        this.landingHeader = landingHeader;
        this.logoImage = logoImage;
        this.confirmButton = confirmButton;
    }
}
