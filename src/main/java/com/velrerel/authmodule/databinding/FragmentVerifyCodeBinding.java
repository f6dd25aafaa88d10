/*
 * Declares the views and variables of the verify-code screen's binding. It holds nine view
 * references fixed at construction, a VerifyCodeViewModel and a VerifyCodeFragmentHandler.
 * FragmentVerifyCodeBindingImpl resolves the views, keeps the model's code field in two-way sync
 * with otpView, and forwards clicks on four of the views to the handler.
 */
package com.velrerel.authmodule.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.velrerel.authmodule.platform.view.loginregister.verifycode.VerifyCodeFragmentHandler;
import com.velrerel.authmodule.platform.view.loginregister.verifycode.VerifyCodeViewModel;
import com.mukesh.OtpView;

public abstract class FragmentVerifyCodeBinding extends ViewDataBinding {

    public final AppCompatImageView backButton;

    public final MaterialButton verifyButton;

    public final AppCompatTextView titleText;

    public final AppCompatTextView descriptionText;

    /**
     * The only two-way bound view: the subclass writes viewModel.code into its text and copies
     * edits back into that field.
     */
    public final OtpView otpView;

    public final AppCompatTextView phoneText;

    public final TextView generateCodeText;

    public final TextView timerText;

    public final TextView callText;

    protected VerifyCodeViewModel viewModel;

    protected VerifyCodeFragmentHandler handler;

    /**
     * Only stores the given views. The subclass passes 1 as _localFieldCount for its single
     * observed field.
     */
    protected FragmentVerifyCodeBinding(Object _bindingComponent, View _root, int _localFieldCount, AppCompatImageView backButton, MaterialButton verifyButton, AppCompatTextView titleText, AppCompatTextView descriptionText, OtpView otpView, AppCompatTextView phoneText, TextView generateCodeText, TextView timerText, TextView callText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.backButton = backButton;
        this.verifyButton = verifyButton;
        this.titleText = titleText;
        this.descriptionText = descriptionText;
        this.otpView = otpView;
        this.phoneText = phoneText;
        this.generateCodeText = generateCodeText;
        this.timerText = timerText;
        this.callText = callText;
    }

    public abstract void setViewModel(VerifyCodeViewModel viewModel);

    public abstract void setHandler(VerifyCodeFragmentHandler handler);
}
