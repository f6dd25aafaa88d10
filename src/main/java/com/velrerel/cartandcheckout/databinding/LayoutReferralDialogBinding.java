/*
 * Abstract binding for the referral sheet that finds its input layout, mobile number field, error
 * text, and submit and cancel buttons by id on the root it receives.
 */
package com.velrerel.cartandcheckout.databinding;

import android.view.View;
import androidx.annotation.NonNull;

import androidx.databinding.ViewDataBinding;

/**
 * Views of layout_referral_dialog: the referral sheet: the referrer's mobile field, its error and the submit and cancel actions (found by id).
 */
public abstract class LayoutReferralDialogBinding extends ViewDataBinding {
    @NonNull
    public final com.google.android.material.textfield.TextInputLayout inputLayout;

    @NonNull
    public final com.google.android.material.textfield.TextInputEditText mobileInput;

    @NonNull
    public final android.widget.TextView errorTxt;

    @NonNull
    public final android.widget.Button submitButton;

    @NonNull
    public final android.widget.Button cancelButton;

    /**
     * The five fields are resolved here after super from the given root, so subclasses pass no
     * views; an id missing from the layout leaves its field null, because findViewById returns
     * null.
     */
    protected LayoutReferralDialogBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
        this.inputLayout = _root.findViewById(com.velrerel.cartandcheckout.R.id.inputLayout);
        this.mobileInput = _root.findViewById(com.velrerel.cartandcheckout.R.id.mobileInput);
        this.errorTxt = _root.findViewById(com.velrerel.cartandcheckout.R.id.errorTxt);
        this.submitButton = _root.findViewById(com.velrerel.cartandcheckout.R.id.submitButton);
        this.cancelButton = _root.findViewById(com.velrerel.cartandcheckout.R.id.cancelButton);
    }
}
