/*
 * Base binding for the registration name layout. It holds four views in public final fields and
 * two variables, a RegisterViewModel and a RegisterFragmentHandler. Subclasses implement the two
 * abstract setters and keep the values in the protected fields. The getters return those fields as
 * they are, which is null until the matching setter has run.
 */
package com.velrerel.authmodule.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/** Registration, the retailer's name: the name field, its error and the next button: the views of fragment_register_user_name and the variables it binds. */
public abstract class FragmentRegisterUserNameBinding extends ViewDataBinding {
  public final android.widget.TextView titleText;
  public final androidx.appcompat.widget.AppCompatEditText inputField;
  /**
   * The text view for the name error. The title, input and next button are the other three views.
   */
  public final android.widget.TextView nameErrorTv;
  public final com.google.android.material.button.MaterialButton nextButton;
  protected com.velrerel.authmodule.platform.view.register.RegisterViewModel mViewModel;
  protected com.velrerel.authmodule.platform.view.register.RegisterFragmentHandler mHandler;

  /**
   * Each view is stored into the field of the same name, in the order given. The first three
   * arguments go to ViewDataBinding unchanged.
   */
  protected FragmentRegisterUserNameBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.TextView titleText, androidx.appcompat.widget.AppCompatEditText inputField, android.widget.TextView nameErrorTv, com.google.android.material.button.MaterialButton nextButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleText = titleText;
    this.inputField = inputField;
    this.nameErrorTv = nameErrorTv;
    this.nextButton = nextButton;
  }

  public abstract void setViewModel(com.velrerel.authmodule.platform.view.register.RegisterViewModel viewModel);

  public com.velrerel.authmodule.platform.view.register.RegisterViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Abstract, so the subclass stores the handler into mHandler, which the getter below returns.
   */
  public abstract void setHandler(com.velrerel.authmodule.platform.view.register.RegisterFragmentHandler handler);

  /**
   * Returns the stored handler, or null before setHandler. Reading it has no side effects.
   */
  public com.velrerel.authmodule.platform.view.register.RegisterFragmentHandler getHandler() {
    return mHandler;
  }
}
