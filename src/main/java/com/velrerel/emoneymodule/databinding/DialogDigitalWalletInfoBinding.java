/*
 * Abstract binding base whose only view field, contentView, is a ComposeView; a concrete subclass
 * finds that view and passes it to the constructor with the root and its observed-field count.
 */
package com.velrerel.emoneymodule.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.compose.ui.platform.ComposeView;
import androidx.databinding.ViewDataBinding;

public abstract class DialogDigitalWalletInfoBinding extends ViewDataBinding {
  @NonNull
  public final ComposeView contentView;

  protected DialogDigitalWalletInfoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ComposeView contentView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.contentView = contentView;
  }
}
