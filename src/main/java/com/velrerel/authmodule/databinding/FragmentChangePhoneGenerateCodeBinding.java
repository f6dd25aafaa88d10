/*
 * Holds the views of a phone-entry screen (a back arrow, a phone field with its layout, title and
 * description texts, and two buttons), plus the view model and click handler a subclass binds them
 * to. Both setters are abstract so the subclass can flag each change and rebind.
 */
package com.velrerel.authmodule.databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.velrerel.authmodule.platform.view.changephone.generatecode.ChangePhoneGenerateCodeViewModel;
import com.velrerel.authmodule.platform.view.loginregister.generatecode.GenerateCodeFragmentHandler;

public abstract class FragmentChangePhoneGenerateCodeBinding extends ViewDataBinding {
  public final AppCompatImageView backButton;

  public final AppCompatButton secondaryButton;

  public final AppCompatTextView titleText;

  public final AppCompatTextView descriptionText;

  public final AppCompatButton generateCodeButton;

  public final TextInputEditText phoneInput;

  public final TextInputLayout phoneInputLayout;

  protected ChangePhoneGenerateCodeViewModel mViewModel;

  protected GenerateCodeFragmentHandler mHandler;

  /**
   * Views arrive already cast, in a fixed order; swapping two arguments of the same type, such as
   * the two buttons or the two text views, would still compile but bind the wrong view.
   */
  protected FragmentChangePhoneGenerateCodeBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppCompatImageView backButton, AppCompatButton secondaryButton,
      AppCompatTextView titleText, AppCompatTextView descriptionText,
      AppCompatButton generateCodeButton, TextInputEditText phoneInput,
      TextInputLayout phoneInputLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backButton = backButton;
    this.secondaryButton = secondaryButton;
    this.titleText = titleText;
    this.descriptionText = descriptionText;
    this.generateCodeButton = generateCodeButton;
    this.phoneInput = phoneInput;
    this.phoneInputLayout = phoneInputLayout;
  }

  public abstract void setViewModel(ChangePhoneGenerateCodeViewModel viewModel);

  public abstract void setHandler(GenerateCodeFragmentHandler handler);
}
