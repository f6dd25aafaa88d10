/*
 * Declares the typed view references and bound variables for a screen that takes a phone number,
 * with a back button and a generate-code button. The constructor hands the root and the observable
 * slot count to ViewDataBinding and stores the views supplied by a subclass. A subclass implements
 * the two setters: the view model's mobile field is kept in step with phoneInput in both
 * directions, and the fragment receives the clicks on both buttons.
 */
package com.velrerel.authmodule.databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.velrerel.authmodule.platform.view.changephone.profile.generatecode.ProfileChangePhoneGenerateCodeFragment;
import com.velrerel.authmodule.platform.view.changephone.profile.generatecode.ProfileChangePhoneGenerateCodeViewModel;

public abstract class FragmentProfileChangePhoneGenerateCodeBinding extends ViewDataBinding {

    /* Member variables */
    public final AppCompatImageView backButton;
    public final AppCompatTextView titleText;
    public final AppCompatButton generateCodeButton;
    public final TextInputEditText phoneInput;
    /**
     * The layout around the phone field; the implementation binds no expression or listener to it.
     */
    public final TextInputLayout phoneInputLayout;
    /**
     * Set through setGenerateCodeViewModel; when it is null, a rebind writes null into phoneInput
     * and typed text is dropped.
     */
    protected ProfileChangePhoneGenerateCodeViewModel viewModel;
    /**
     * Set through setGenerateCodeFragment and read only when a button is clicked, so a null
     * fragment makes both clicks do nothing.
     */
    protected ProfileChangePhoneGenerateCodeFragment fragment;


    /* Constructor */
    protected FragmentProfileChangePhoneGenerateCodeBinding(Object dataBindingComponent,
                                                            View root,
                                                            int localFieldCount,
                                                            AppCompatImageView backButton,
                                                            AppCompatTextView titleText,
                                                            AppCompatButton generateCodeButton,
                                                            TextInputEditText phoneInput,
                                                            TextInputLayout phoneInputLayout) {
        // The implementation passes 1 here: a single observable slot, index 0, used for the view
        // model's mobile field.
        super(dataBindingComponent, root, localFieldCount);

        /* Initialize member variables */
        this.backButton = backButton;
        this.titleText = titleText;
        this.generateCodeButton = generateCodeButton;
        this.phoneInput = phoneInput;
        this.phoneInputLayout = phoneInputLayout;
    }




    /* Binding variable setters */
    public abstract void setGenerateCodeViewModel(ProfileChangePhoneGenerateCodeViewModel viewModel);
    public abstract void setGenerateCodeFragment(ProfileChangePhoneGenerateCodeFragment fragment);
}
