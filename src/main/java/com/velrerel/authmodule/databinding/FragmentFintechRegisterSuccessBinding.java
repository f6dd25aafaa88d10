/*
 * Holds the seven views of the fintech registration success screen: a close button, the success
 * image, an app-name text, the success message, a label and value pair, and a divider. The
 * constructor receives the views already found and stores each one in a public final field, so
 * screens read them directly. It declares no binding variables and no setters, so nothing in this
 * class triggers a rebind.
 */
package com.velrerel.authmodule.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/** The views and variables of fragment_fintech_register_success, as FragmentFintechRegisterSuccessBindingImpl binds them. */
public abstract class FragmentFintechRegisterSuccessBinding extends ViewDataBinding {
  public final com.google.android.material.button.MaterialButton closeButton;
  public final androidx.appcompat.widget.AppCompatImageView successImage;
  public final android.widget.TextView appNameView;
  public final android.widget.TextView successMessage;
  public final androidx.appcompat.widget.AppCompatTextView successLabel;
  public final androidx.appcompat.widget.AppCompatTextView successValue;
  public final android.view.View successDivider;

  /**
   * The first three arguments go unchanged to ViewDataBinding. The views follow in the same order
   * as the fields they fill, and a subclass must keep that order.
   */
  protected FragmentFintechRegisterSuccessBinding(Object _bindingComponent, View _root, int _localFieldCount, com.google.android.material.button.MaterialButton closeButton, androidx.appcompat.widget.AppCompatImageView successImage, android.widget.TextView appNameView, android.widget.TextView successMessage, androidx.appcompat.widget.AppCompatTextView successLabel, androidx.appcompat.widget.AppCompatTextView successValue, android.view.View successDivider) {
    super(_bindingComponent, _root, _localFieldCount);
    this.closeButton = closeButton;
    this.successImage = successImage;
    this.appNameView = appNameView;
    this.successMessage = successMessage;
    this.successLabel = successLabel;
    this.successValue = successValue;
    this.successDivider = successDivider;
  }
}
