/*
 * Abstract binding base whose only view field is the ComposeView named composeView; the subclass
 * maps it and passes it to the constructor with the root and the observed-field count.
 */
package com.velrerel.emoneymodule.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.compose.ui.platform.ComposeView;
import androidx.databinding.ViewDataBinding;

public abstract class DialogWaitingConfirmationBinding extends ViewDataBinding {
  @NonNull
  public final ComposeView composeView;

  protected DialogWaitingConfirmationBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ComposeView composeView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.composeView = composeView;
  }
}
