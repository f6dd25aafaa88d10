/*
 * Abstract base for the onboarding dialog's binding. It only stores the dismiss button, which its
 * subclass casts from the mapped views and passes in along with the root and the field count.
 */
package com.velrerel.emoneymodule.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.databinding.ViewDataBinding;

/** Views of dialog_upg_home_onboarding (UPGOnboardingDialog): its dismiss button. */
public abstract class DialogUpgHomeOnboardingBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatButton dismissButton;

  protected DialogUpgHomeOnboardingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatButton dismissButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.dismissButton = dismissButton;
  }
}
