/*
 * Declares the store-photo upload screen's views as final fields, each set once by the
 * constructor. It also holds the view model and handler variables, which a subclass stores through
 * the abstract setters. Callers read the views directly and use getViewModel or getHandler to see
 * what was last set; both return null until set.
 */
package com.velrerel.authmodule.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/** The store photo: toolbar, take-photo panel, preview, hint, upload and change buttons: the views of fragment_upload_image and the variables it binds. */
public abstract class FragmentUploadImageBinding extends ViewDataBinding {
  public final android.widget.LinearLayout toolbar;
  public final android.widget.LinearLayout leftPanel;
  public final android.widget.LinearLayout rightPanel;
  public final androidx.appcompat.widget.AppCompatImageView previewImage;
  public final android.widget.TextView hintView;
  public final com.google.android.material.button.MaterialButton uploadButton;
  public final com.google.android.material.button.MaterialButton skipButton;
  /**
   * Filled by the subclass's setViewModel and null until then.
   */
  protected com.velrerel.authmodule.platform.view.uploadImage.ActivationViewModel mViewModel;
  /**
   * Filled by setHandler. The implementation reads it when wiring the upload button's click.
   */
  protected com.velrerel.authmodule.platform.view.uploadImage.UploadImageFragmentHandler mHandler;

  /**
   * The views arrive in the order the implementation casts them from its bindings array, slots 1
   * to 7. Swapping two arguments of the same type would compile but bind the wrong view.
   */
  protected FragmentUploadImageBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.LinearLayout toolbar, android.widget.LinearLayout leftPanel, android.widget.LinearLayout rightPanel, androidx.appcompat.widget.AppCompatImageView previewImage, android.widget.TextView hintView, com.google.android.material.button.MaterialButton uploadButton, com.google.android.material.button.MaterialButton skipButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.toolbar = toolbar;
    this.leftPanel = leftPanel;
    this.rightPanel = rightPanel;
    this.previewImage = previewImage;
    this.hintView = hintView;
    this.uploadButton = uploadButton;
    this.skipButton = skipButton;
  }

  public abstract void setViewModel(com.velrerel.authmodule.platform.view.uploadImage.ActivationViewModel viewModel);

  public com.velrerel.authmodule.platform.view.uploadImage.ActivationViewModel getViewModel() {
    return mViewModel;
  }

  public abstract void setHandler(com.velrerel.authmodule.platform.view.uploadImage.UploadImageFragmentHandler handler);

  public com.velrerel.authmodule.platform.view.uploadImage.UploadImageFragmentHandler getHandler() {
    return mHandler;
  }
}
