/*
 * Base binding for the registration success layout. It holds four views in public final fields and
 * two variables, a RegisterViewModel and a RegisterSuccessFragment. The setters are abstract.
 * FragmentRegisterSuccessBindingImpl implements them by storing into the protected fields and
 * requesting a rebind. The getters here just return those fields.
 */
package com.velrerel.authmodule.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/** Registration done: the success mark and message, the store-photo and back buttons: the views of fragment_register_success and the variables it binds. */
public abstract class FragmentRegisterSuccessBinding extends ViewDataBinding {
  public final androidx.appcompat.widget.AppCompatImageView successImage;
  public final android.widget.TextView successTitle;
  public final com.google.android.material.button.MaterialButton uploadImageButton;
  public final com.google.android.material.button.MaterialButton backButton;
  /**
   * The view model variable. It is null until setViewModel runs.
   */
  protected com.velrerel.authmodule.platform.view.register.RegisterViewModel mViewModel;
  /**
   * The fragment variable. The Impl's click listeners call into it.
   */
  protected com.velrerel.authmodule.platform.view.register.registersuccess.RegisterSuccessFragment mFragment;

  protected FragmentRegisterSuccessBinding(Object _bindingComponent, View _root, int _localFieldCount, androidx.appcompat.widget.AppCompatImageView successImage, android.widget.TextView successTitle, com.google.android.material.button.MaterialButton uploadImageButton, com.google.android.material.button.MaterialButton backButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.successImage = successImage;
    this.successTitle = successTitle;
    this.uploadImageButton = uploadImageButton;
    this.backButton = backButton;
  }

  public abstract void setViewModel(com.velrerel.authmodule.platform.view.register.RegisterViewModel viewModel);

  /**
   * Returns the stored model, or null before setViewModel. Reading it does not trigger a rebind.
   */
  public com.velrerel.authmodule.platform.view.register.RegisterViewModel getViewModel() {
    return mViewModel;
  }

  public abstract void setFragment(com.velrerel.authmodule.platform.view.register.registersuccess.RegisterSuccessFragment fragment);

  /**
   * While this returns null, the Impl's next rebind leaves both buttons without click listeners.
   */
  public com.velrerel.authmodule.platform.view.register.registersuccess.RegisterSuccessFragment getFragment() {
    return mFragment;
  }
}
