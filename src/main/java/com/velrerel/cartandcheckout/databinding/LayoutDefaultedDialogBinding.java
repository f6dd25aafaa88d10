/*
 * Abstract binding for the defaulted-credit sheet that finds its primary and secondary buttons by
 * id on the root it receives.
 */
package com.velrerel.cartandcheckout.databinding;

import android.view.View;
import androidx.annotation.NonNull;

import androidx.databinding.ViewDataBinding;

/**
 * Views of layout_defaulted_dialog: the defaulted-credit sheet: its two actions (found by id).
 */
public abstract class LayoutDefaultedDialogBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.Button primaryButton;

    @NonNull
    public final android.widget.Button secondaryButton;

    protected LayoutDefaultedDialogBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
        // The lookups run after super on the given root, so subclasses only pass the root;
        // findViewById returns null for an id the layout lacks.
        this.primaryButton = _root.findViewById(com.velrerel.cartandcheckout.R.id.primaryButton);
        this.secondaryButton = _root.findViewById(com.velrerel.cartandcheckout.R.id.secondaryButton);
    }
}
