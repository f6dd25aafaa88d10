/*
 * Abstract binding base exposing an AppCompatButton as selectButton and a SimpleDraweeView as
 * methodLogo. The subclass maps both views and hands them to the protected constructor, which
 * stores them after the base setup.
 */
package com.velrerel.emoneymodule.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.databinding.ViewDataBinding;

import com.facebook.drawee.view.SimpleDraweeView;

public abstract class DialogUpgCashInMethodBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatButton selectButton;

  @NonNull
  public final SimpleDraweeView methodLogo;

  protected DialogUpgCashInMethodBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatButton selectButton, SimpleDraweeView methodLogo) {
    super(_bindingComponent, _root, _localFieldCount);
    this.selectButton = selectButton;
    this.methodLogo = methodLogo;
  }
}
