/*
 * Abstract base for the change-phone screen binding: it exposes the two buttons, the phone and
 * info texts, a divider and the included toolbar's binding. It also holds the click handler that
 * setClickHandler, left to a subclass, stores and that getClickHandler returns.
 */
package com.velrerel.helpmodule.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.databinding.ViewDataBinding;

import com.velrerel.helpmodule.platform.view.account.phone.HelpChangePhoneFragmentClickHandler;

public abstract class FragmentHelpChangePhoneBinding extends ViewDataBinding {
  /**
   * Null until setClickHandler stores a handler.
   */
  protected HelpChangePhoneFragmentClickHandler mClickHandler;

  public final AppCompatButton changePhoneButton;

  public final TextView phoneText;

  public final View divider;

  /**
   * Binding of an included layout, not a view; its own views are reached through it.
   */
  public final LayoutHelpChangePhoneToolbarBinding toolbar;

  public final TextView infoText;

  public final AppCompatButton complaintButton;

  protected FragmentHelpChangePhoneBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppCompatButton changePhoneButton, TextView phoneText, View divider,
      LayoutHelpChangePhoneToolbarBinding toolbar, TextView infoText,
      AppCompatButton complaintButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.changePhoneButton = changePhoneButton;
    this.phoneText = phoneText;
    this.divider = divider;
    this.toolbar = toolbar;
    this.infoText = infoText;
    this.complaintButton = complaintButton;
  }

  public HelpChangePhoneFragmentClickHandler getClickHandler() {
    return mClickHandler;
  }

  public abstract void setClickHandler(HelpChangePhoneFragmentClickHandler clickHandler);
}
