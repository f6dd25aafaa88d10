/*
 * Abstract base for the code-entry screen that holds direct references to its views and to the
 * fragment and view model variables. A concrete subclass finds the views, passes them to this
 * constructor, and implements the two setters that store the variables and request a rebind. The
 * fields are final, so the set of views is fixed for the life of the binding.
 */
package com.velrerel.authmodule.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.velrerel.authmodule.platform.view.loginregister.generatecode.GenerateCodeFragment;
import com.velrerel.authmodule.platform.view.loginregister.generatecode.GenerateCodeViewModel;

public abstract class FragmentGenerateCodeBinding extends ViewDataBinding {
  public final AppCompatImageView backButton;

  public final ConstraintLayout container;

  public final AppCompatTextView changePhoneText;

  /**
   * This is the nested binding of an included layout rather than a view, so it has its own
   * invalidation, pending state and lifecycle owner that must be kept in step with this binding.
   */
  public final LayoutChooseLanguageBinding languageLayout;

  public final AppCompatImageView headerIcon;

  public final AppCompatTextView titleText;

  public final AppCompatTextView subtitleText;

  public final AppCompatEditText codeInput;

  public final AppCompatImageView iconImage;

  public final MaterialButton generateButton;

  public final ConstraintLayout buttonContainer;

  public final AppCompatTextView helpText;

  public final ConstraintLayout footerLayout;

  public final TextView privacyPolicyText;

  public final TextView callText;

  /**
   * Target of every click callback in the shown subclass. It stays null until setFragment is
   * called, and clicks before then do nothing.
   */
  protected GenerateCodeFragment mFragment;

  /**
   * Supplies the code text and the privacy-policy visibility. It is null until setViewModel is
   * called.
   */
  protected GenerateCodeViewModel mViewModel;

  protected FragmentGenerateCodeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView backButton, ConstraintLayout container,
      AppCompatTextView changePhoneText, LayoutChooseLanguageBinding languageLayout,
      AppCompatImageView headerIcon, AppCompatTextView titleText, AppCompatTextView subtitleText,
      AppCompatEditText codeInput, AppCompatImageView iconImage, MaterialButton generateButton,
      ConstraintLayout buttonContainer, AppCompatTextView helpText, ConstraintLayout footerLayout,
      TextView privacyPolicyText, TextView callText) {
    // _localFieldCount sizes the superclass's table of observed objects; the shown subclass passes
    // 2.
    super(_bindingComponent, _root, _localFieldCount);
    this.backButton = backButton;
    this.container = container;
    this.changePhoneText = changePhoneText;
    this.languageLayout = languageLayout;
    this.headerIcon = headerIcon;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.codeInput = codeInput;
    this.iconImage = iconImage;
    this.generateButton = generateButton;
    this.buttonContainer = buttonContainer;
    this.helpText = helpText;
    this.footerLayout = footerLayout;
    this.privacyPolicyText = privacyPolicyText;
    this.callText = callText;
  }

  public abstract void setFragment(GenerateCodeFragment fragment);

  public abstract void setViewModel(GenerateCodeViewModel viewModel);
}
