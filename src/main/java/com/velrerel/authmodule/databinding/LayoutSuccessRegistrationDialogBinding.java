package com.velrerel.authmodule.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/** The registration confirmation sheet: its message and OK button: the views of layout_success_registration_dialog and the variables it binds. */
public abstract class LayoutSuccessRegistrationDialogBinding extends ViewDataBinding {
  public final android.widget.TextView messageText;
  public final com.google.android.material.button.MaterialButton okButton;

  protected LayoutSuccessRegistrationDialogBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.TextView messageText, com.google.android.material.button.MaterialButton okButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.messageText = messageText;
    this.okButton = okButton;
  }
}
