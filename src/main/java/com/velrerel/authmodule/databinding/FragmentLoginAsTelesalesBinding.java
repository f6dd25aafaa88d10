/*
 * Base binding for the telesales login layout. It holds twelve views in public final fields and
 * one variable, fragmentHandler. The variable's type is the same AgentLoginFragmentHandler that
 * the agent login binding uses, so one handler class serves both login layouts. Only a subclass
 * fills the protected field, through the abstract setAgentLoginHandler. That setter's name differs
 * from the field's name and from the agent binding's setHandler, so callers must use this exact
 * name.
 */
package com.velrerel.authmodule.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/** The views and variables of fragment_login_as_telesales, as FragmentLoginAsTelesalesBindingImpl binds them. */
public abstract class FragmentLoginAsTelesalesBinding extends ViewDataBinding {
  public final androidx.constraintlayout.widget.ConstraintLayout formLayout;
  /**
   * This is a nested binding for the included language chooser, not a plain view.
   */
  public final com.velrerel.authmodule.databinding.LayoutChooseLanguageBinding languageBinding;
  public final androidx.appcompat.widget.AppCompatImageView headerImage;
  public final androidx.appcompat.widget.AppCompatTextView subtitleText;
  public final com.google.android.material.textfield.TextInputEditText firstFieldInput;
  public final com.google.android.material.textfield.TextInputLayout firstFieldLayout;
  public final androidx.appcompat.widget.AppCompatTextView infoText;
  public final androidx.appcompat.widget.AppCompatButton loginButton;
  public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
  public final com.google.android.material.textfield.TextInputLayout secondFieldLayout;
  public final com.google.android.material.textfield.TextInputEditText secondFieldInput;
  public final android.widget.ScrollView scrollView;
  /**
   * Stays null until setAgentLoginHandler runs in a subclass.
   */
  protected com.velrerel.authmodule.platform.view.loginregister.agentlogin.agentlogin.AgentLoginFragmentHandler fragmentHandler;

  /**
   * The views arrive in a fixed order, and each is stored into the field of the same name. The
   * first three arguments are passed to ViewDataBinding as they are.
   */
  protected FragmentLoginAsTelesalesBinding(Object _bindingComponent, View _root, int _localFieldCount, androidx.constraintlayout.widget.ConstraintLayout formLayout, com.velrerel.authmodule.databinding.LayoutChooseLanguageBinding languageBinding, androidx.appcompat.widget.AppCompatImageView headerImage, androidx.appcompat.widget.AppCompatTextView subtitleText, com.google.android.material.textfield.TextInputEditText firstFieldInput, com.google.android.material.textfield.TextInputLayout firstFieldLayout, androidx.appcompat.widget.AppCompatTextView infoText, androidx.appcompat.widget.AppCompatButton loginButton, androidx.constraintlayout.widget.ConstraintLayout rootLayout, com.google.android.material.textfield.TextInputLayout secondFieldLayout, com.google.android.material.textfield.TextInputEditText secondFieldInput, android.widget.ScrollView scrollView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.formLayout = formLayout;
    this.languageBinding = languageBinding;
    this.headerImage = headerImage;
    this.subtitleText = subtitleText;
    this.firstFieldInput = firstFieldInput;
    this.firstFieldLayout = firstFieldLayout;
    this.infoText = infoText;
    this.loginButton = loginButton;
    this.rootLayout = rootLayout;
    this.secondFieldLayout = secondFieldLayout;
    this.secondFieldInput = secondFieldInput;
    this.scrollView = scrollView;
  }

  /**
   * Declared abstract, so the subclass decides how the handler is stored and bound.
   */
  public abstract void setAgentLoginHandler(com.velrerel.authmodule.platform.view.loginregister.agentlogin.agentlogin.AgentLoginFragmentHandler agentLoginHandler);
}
