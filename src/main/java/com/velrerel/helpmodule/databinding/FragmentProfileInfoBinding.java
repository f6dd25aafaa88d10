/*
 * Holds typed references to the views of a profile form layout. The form has email and phone
 * inputs, each with a TextInputLayout wrapper, an included toolbar binding, label and container
 * pairs, four buttons and a help text. There is no model setter, so the binding only exposes
 * views. The constructor forwards the base arguments to ViewDataBinding and then fills each final
 * field once.
 */
package com.velrerel.helpmodule.databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public abstract class FragmentProfileInfoBinding extends ViewDataBinding {
  public final ConstraintLayout rootLayout;

  public final AppCompatButton cancelButton;

  public final AppCompatButton saveButton;

  /**
   * Nested binding for an included toolbar layout; its own views are reached through this object.
   */
  public final InnerToolbarBinding toolbar;

  /**
   * The wrapper layout around emailInput, which holds the typed text.
   */
  public final TextInputLayout emailLayout;

  public final TextInputEditText emailInput;

  /**
   * The wrapper for this field is phoneLayout.
   */
  public final TextInputEditText phoneInput;

  public final TextInputLayout phoneLayout;

  public final ConstraintLayout nameContainer;

  public final AppCompatTextView nameLabel;

  public final ConstraintLayout addressContainer;

  public final AppCompatTextView addressLabel;

  public final ConstraintLayout footerContainer;

  public final AppCompatTextView footerLabel;

  public final AppCompatButton deleteButton;

  public final AppCompatButton confirmButton;

  public final AppCompatTextView helpText;

  /**
   * Parameter order differs between the two input pairs: emailLayout comes before emailInput, but
   * phoneInput comes before phoneLayout. Since all four buttons share one type, a misordered
   * argument still compiles but binds the wrong view.
   */
  protected FragmentProfileInfoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout rootLayout, AppCompatButton cancelButton,
      AppCompatButton saveButton, InnerToolbarBinding toolbar, TextInputLayout emailLayout,
      TextInputEditText emailInput, TextInputEditText phoneInput,
      TextInputLayout phoneLayout, ConstraintLayout nameContainer, AppCompatTextView nameLabel,
      ConstraintLayout addressContainer, AppCompatTextView addressLabel,
      ConstraintLayout footerContainer, AppCompatTextView footerLabel,
      AppCompatButton deleteButton, AppCompatButton confirmButton, AppCompatTextView helpText) {
    // Base class setup must come before the fields are assigned.
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.cancelButton = cancelButton;
    this.saveButton = saveButton;
    this.toolbar = toolbar;
    this.emailLayout = emailLayout;
    this.emailInput = emailInput;
    this.phoneInput = phoneInput;
    this.phoneLayout = phoneLayout;
    this.nameContainer = nameContainer;
    this.nameLabel = nameLabel;
    this.addressContainer = addressContainer;
    this.addressLabel = addressLabel;
    this.footerContainer = footerContainer;
    this.footerLabel = footerLabel;
    this.deleteButton = deleteButton;
    this.confirmButton = confirmButton;
    this.helpText = helpText;
  }
}
