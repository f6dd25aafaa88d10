/*
 * Gives typed access to the two buttons, image, toolbar and three texts of
 * fragment_pin_suggest_create. The protected constructor sets up ViewDataBinding with the binding
 * component, root and observed-field count, then stores each view.
 */
package com.velrerel.emoneymodule.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

/** Views of fragment_pin_suggest_create (create a PIN now or skip), in FragmentPinSuggestCreateBindingImpl's order. */
public abstract class FragmentPinSuggestCreateBinding extends ViewDataBinding {

    @NonNull public final AppCompatButton btnCreatePin;
    @NonNull public final AppCompatButton btnSkip;
    @NonNull public final AppCompatImageView ivPin;
    @NonNull public final View toolbar;
    @NonNull public final AppCompatTextView tvSubtitle;
    @NonNull public final AppCompatTextView tvTitle;
    @NonNull public final AppCompatTextView tvDescription;

    /**
     * btnCreatePin and btnSkip share a type, as do the three texts, so argument order alone
     * decides which button is which.
     */
    protected FragmentPinSuggestCreateBinding(Object bindingComponent, View root, int localFieldCount,
            AppCompatButton btnCreatePin, AppCompatButton btnSkip, AppCompatImageView ivPin, View toolbar,
            AppCompatTextView tvSubtitle, AppCompatTextView tvTitle, AppCompatTextView tvDescription) {
        super(bindingComponent, root, localFieldCount);
        this.btnCreatePin = btnCreatePin;
        this.btnSkip = btnSkip;
        this.ivPin = ivPin;
        this.toolbar = toolbar;
        this.tvSubtitle = tvSubtitle;
        this.tvTitle = tvTitle;
        this.tvDescription = tvDescription;
    }
}
