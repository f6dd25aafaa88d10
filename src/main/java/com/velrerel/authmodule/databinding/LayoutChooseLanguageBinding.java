/*
 * Declares the five views of a language-choice layout's binding, with no variables. These fields
 * are its whole interface: two icon images, two text views and languageLayout, all fixed at
 * construction.
 */
package com.velrerel.authmodule.databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class LayoutChooseLanguageBinding extends ViewDataBinding {

    public final AppCompatImageView languageIconImage;

    public final AppCompatImageView selectedIconImage;

    public final AppCompatTextView primaryLanguageText;

    public final AppCompatTextView secondaryLanguageText;

    public final ConstraintLayout languageLayout;

    /**
     * Only stores the given views and passes _localFieldCount to ViewDataBinding unchanged;
     * nothing here reads or changes the views.
     */
    protected LayoutChooseLanguageBinding(Object _bindingComponent, View _root, int _localFieldCount, AppCompatImageView languageIconImage, AppCompatImageView selectedIconImage, AppCompatTextView primaryLanguageText, AppCompatTextView secondaryLanguageText, ConstraintLayout languageLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.languageIconImage = languageIconImage;
        this.selectedIconImage = selectedIconImage;
        this.primaryLanguageText = primaryLanguageText;
        this.secondaryLanguageText = secondaryLanguageText;
        this.languageLayout = languageLayout;
    }
}
