/*
 * Abstract binding for the register shop-name layout. It exposes the back button, title, root
 * layout, name input, next button, two dividers and subtitle as final fields, set once from the
 * constructor in the order the concrete binding passes them. It also holds the view model and
 * fragment handler stored by the abstract setters, which the concrete binding reads while binding
 * and on clicks.
 */
package com.velrerel.authmodule.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.velrerel.authmodule.platform.view.register.RegisterViewModel;

public abstract class FragmentRegisterShopNameBinding extends ViewDataBinding {
    public final androidx.appcompat.widget.AppCompatImageView backButton;
    public final androidx.appcompat.widget.AppCompatTextView titleText;
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    public final androidx.appcompat.widget.AppCompatEditText nameInput;
    public final com.google.android.material.button.MaterialButton nextButton;
    public final View firstDivider;
    public final View secondDivider;
    public final androidx.appcompat.widget.AppCompatTextView subtitleText;

    /**
     * Protected so the concrete binding can read it during binding passes and input callbacks.
     */
    protected RegisterViewModel viewModel;

    protected com.velrerel.authmodule.platform.view.register.RegisterFragmentHandler fragmentHandler;

    protected FragmentRegisterShopNameBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.appcompat.widget.AppCompatImageView backButton
        , androidx.appcompat.widget.AppCompatTextView titleText
        , androidx.constraintlayout.widget.ConstraintLayout rootLayout
        , androidx.appcompat.widget.AppCompatEditText nameInput
        , com.google.android.material.button.MaterialButton nextButton
        , View firstDivider
        , View secondDivider
        , androidx.appcompat.widget.AppCompatTextView subtitleText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.backButton = backButton;
        this.titleText = titleText;
        this.rootLayout = rootLayout;
        this.nameInput = nameInput;
        this.nextButton = nextButton;
        this.firstDivider = firstDivider;
        this.secondDivider = secondDivider;
        this.subtitleText = subtitleText;
    }

    public abstract void setViewModel(RegisterViewModel viewModel);
    public abstract void setFragmentHandler(com.velrerel.authmodule.platform.view.register.RegisterFragmentHandler fragmentHandler);
}
