/*
 * Holds the address-confirmation views (a back image, three text inputs and a confirm button). It
 * also holds the view model that the subclass stores through setViewModel.
 */
package com.velrerel.cartandcheckout.databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.velrerel.cartandcheckout.platform.view.selmezo.SelmeZoViewModel;

/**
 * Views of fragment_address_confirmation: the address fields, back and confirm.
 */
public abstract class FragmentSelmeZoBinding extends ViewDataBinding {
    public final android.widget.ImageView backButton;

    /**
     * The input fields are only held here; reading or writing their text is left to the caller.
     */
    public final android.widget.EditText buildingNumberInput;

    public final android.widget.EditText mainStreetInput;

    public final android.widget.EditText sideStreetInput;

    public final android.widget.Button confirmButton;

    /**
     * Null until setViewModel is given a model, and it may be set back to null.
     */
    @Nullable
    protected SelmeZoViewModel mViewModel;

    protected FragmentSelmeZoBinding(Object _bindingComponent, View _root, int _localFieldCount,
            android.widget.ImageView backButton,
            android.widget.EditText buildingNumberInput,
            android.widget.EditText mainStreetInput,
            android.widget.EditText sideStreetInput,
            android.widget.Button confirmButton) {
        super(_bindingComponent, _root, _localFieldCount);
        this.backButton = backButton;
        this.buildingNumberInput = buildingNumberInput;
        this.mainStreetInput = mainStreetInput;
        this.sideStreetInput = sideStreetInput;
        this.confirmButton = confirmButton;
    }

    /**
     * Implemented by the subclass, which only stores the model in mViewModel.
     */
    public abstract void setViewModel(@Nullable SelmeZoViewModel viewModel);
}
