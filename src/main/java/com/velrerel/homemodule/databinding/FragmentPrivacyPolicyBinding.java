/*
 * Declares the privacy-policy screen's two view fields, a plain placeholder view and a Compose
 * host, and stores them from the constructor after passing the framework arguments to
 * ViewDataBinding.
 */
package com.velrerel.homemodule.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.compose.ui.platform.ComposeView;
import androidx.databinding.ViewDataBinding;

public abstract class FragmentPrivacyPolicyBinding extends ViewDataBinding {
  @NonNull
  public final View placeholderView;

  @NonNull
  public final ComposeView composeView;

  protected FragmentPrivacyPolicyBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View placeholderView, ComposeView composeView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.placeholderView = placeholderView;
    this.composeView = composeView;
  }
}
