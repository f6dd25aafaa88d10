/*
 * Base binding for the agent login layout. A subclass passes in twelve views, which are stored in
 * public final fields, and the class holds one variable, an AgentLoginFragmentHandler. The handler
 * sits in a protected field that only a subclass writes, through the abstract setHandler, which is
 * how screen code hands its handler to the layout. The views include two text input layouts, each
 * with an edit text, a login button, a scroll view and a nested language-choice binding.
 */
package com.velrerel.authmodule.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/** The views and variables of fragment_login_as_agent, as FragmentLoginAsAgentBindingImpl binds them. */
public abstract class FragmentLoginAsAgentBinding extends ViewDataBinding {
  public final androidx.constraintlayout.widget.ConstraintLayout container;
  /**
   * This is a nested binding, not a view: the included language chooser, with its own fields.
   */
  public final com.velrerel.authmodule.databinding.LayoutChooseLanguageBinding languageLayout;
  public final androidx.appcompat.widget.AppCompatImageView headerIcon;
  public final androidx.appcompat.widget.AppCompatTextView subtitleText;
  public final androidx.appcompat.widget.AppCompatTextView footerText;
  public final androidx.appcompat.widget.AppCompatButton loginButton;
  public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
  public final com.google.android.material.textfield.TextInputEditText firstEditText;
  public final com.google.android.material.textfield.TextInputLayout firstInputLayout;
  public final com.google.android.material.textfield.TextInputLayout secondInputLayout;
  public final com.google.android.material.textfield.TextInputEditText secondEditText;
  public final android.widget.ScrollView scrollView;
  /**
   * Stays null until a subclass stores a handler through setHandler. This base class only declares
   * it.
   */
  protected com.velrerel.authmodule.platform.view.loginregister.agentlogin.agentlogin.AgentLoginFragmentHandler mHandler;

  /**
   * Each view argument is stored into the field of the same name, in the order given. The first
   * three arguments go unchanged to ViewDataBinding.
   */
  protected FragmentLoginAsAgentBinding(Object _bindingComponent, View _root, int _localFieldCount, androidx.constraintlayout.widget.ConstraintLayout container, com.velrerel.authmodule.databinding.LayoutChooseLanguageBinding languageLayout, androidx.appcompat.widget.AppCompatImageView headerIcon, androidx.appcompat.widget.AppCompatTextView subtitleText, androidx.appcompat.widget.AppCompatTextView footerText, androidx.appcompat.widget.AppCompatButton loginButton, androidx.constraintlayout.widget.ConstraintLayout rootLayout, com.google.android.material.textfield.TextInputEditText firstEditText, com.google.android.material.textfield.TextInputLayout firstInputLayout, com.google.android.material.textfield.TextInputLayout secondInputLayout, com.google.android.material.textfield.TextInputEditText secondEditText, android.widget.ScrollView scrollView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.languageLayout = languageLayout;
    this.headerIcon = headerIcon;
    this.subtitleText = subtitleText;
    this.footerText = footerText;
    this.loginButton = loginButton;
    this.rootLayout = rootLayout;
    this.firstEditText = firstEditText;
    this.firstInputLayout = firstInputLayout;
    this.secondInputLayout = secondInputLayout;
    this.secondEditText = secondEditText;
    this.scrollView = scrollView;
  }

  /**
   * The body comes from each subclass, so holding a reference of this base type is enough to set
   * the handler.
   */
  public abstract void setHandler(com.velrerel.authmodule.platform.view.loginregister.agentlogin.agentlogin.AgentLoginFragmentHandler handler);
}
