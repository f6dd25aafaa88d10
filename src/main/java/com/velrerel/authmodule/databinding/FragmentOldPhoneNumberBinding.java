/*
 * Declares the views and the two bound variables, a view model holding the phone number and a
 * change-phone handler, shared by the old-phone-number screen's bindings. A subclass supplies both
 * setters and does the binding.
 */
package com.velrerel.authmodule.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.velrerel.authmodule.platform.view.changephone.ChangePhoneFragmentHandler;
import com.velrerel.authmodule.platform.view.changephone.oldphone.OldPhoneNumberViewModel;

public abstract class FragmentOldPhoneNumberBinding extends ViewDataBinding {

    /**
     * Supplies the observable phone number that is shown in the input and receives user edits.
     */
    protected OldPhoneNumberViewModel viewModel;

    /**
     * Receives the back, call and change-phone clicks; read at click time, so it may be null.
     */
    protected ChangePhoneFragmentHandler fragmentHandler;

    public final AppCompatImageView backButton;
    public final AppCompatTextView subtitleText;
    public final AppCompatTextView titleText;
    public final AppCompatButton changePhoneButton;
    public final TextInputEditText phoneNumberInput;
    public final TextInputLayout phoneNumberLayout;
    public final TextView callButton;

    /**
     * Keeps the subclass-resolved views in final fields, including the phone input that takes
     * two-way text binding.
     */
    protected FragmentOldPhoneNumberBinding(Object _bindingComponent, View _root, int _localFieldCount, AppCompatImageView backButton, AppCompatTextView subtitleText, AppCompatTextView titleText, AppCompatButton changePhoneButton, TextInputEditText phoneNumberInput, TextInputLayout phoneNumberLayout, TextView callButton) {
        super(_bindingComponent, _root, _localFieldCount);
        this.backButton = backButton;
        this.subtitleText = subtitleText;
        this.titleText = titleText;
        this.changePhoneButton = changePhoneButton;
        this.phoneNumberInput = phoneNumberInput;
        this.phoneNumberLayout = phoneNumberLayout;
        this.callButton = callButton;
    }

    /**
     * Implementations store the model and schedule a rebind so the input shows its phone number.
     */
    public abstract void setViewModel(@Nullable OldPhoneNumberViewModel viewModel);

    /**
     * Implementations store the handler used by the three buttons.
     */
    public abstract void setChangePhoneHandler(@Nullable ChangePhoneFragmentHandler handler);
}
