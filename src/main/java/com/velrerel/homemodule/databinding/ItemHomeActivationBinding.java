/*
 * Holds two final references, a container and its text view, set once by the protected constructor
 * in the order a subclass passes them; nothing here finds or inflates views.
 */
package com.velrerel.homemodule.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for item_home_activation.xml: the account activation card.
 */
public abstract class ItemHomeActivationBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.LinearLayout activationContainer;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView activationText;

  protected ItemHomeActivationBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.LinearLayout activationContainer,
      androidx.appcompat.widget.AppCompatTextView activationText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.activationContainer = activationContainer;
    this.activationText = activationText;
  }
}
