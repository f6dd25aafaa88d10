/*
 * Holds the views of a screen with title, subtitle and message texts, an icon, a divider and one
 * action button, plus a view model and the fragment the subclass calls back when that button is
 * pressed.
 */
package com.velrerel.authmodule.databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import com.velrerel.authmodule.platform.view.changephone.phonesuccess.PhoneChangeSuccessFragment;
import com.velrerel.authmodule.platform.view.changephone.phonesuccess.PhoneChangeSuccessViewModel;

public abstract class FragmentChangePhoneSuccessBinding extends ViewDataBinding {
  public final AppCompatButton actionButton;

  public final AppCompatTextView titleText;

  public final AppCompatTextView subtitleText;

  public final AppCompatTextView messageText;

  public final AppCompatImageView iconImage;

  public final View divider;

  protected PhoneChangeSuccessViewModel mViewModel;

  protected PhoneChangeSuccessFragment mFragment;

  /**
   * Views arrive already cast, in this parameter order; the three text views share a type, so
   * swapping them would still compile but bind the wrong view.
   */
  protected FragmentChangePhoneSuccessBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppCompatButton actionButton, AppCompatTextView titleText,
      AppCompatTextView subtitleText, AppCompatTextView messageText, AppCompatImageView iconImage,
      View divider) {
    super(_bindingComponent, _root, _localFieldCount);
    this.actionButton = actionButton;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.messageText = messageText;
    this.iconImage = iconImage;
    this.divider = divider;
  }

  public abstract void setViewModel(PhoneChangeSuccessViewModel viewModel);

  public abstract void setFragment(PhoneChangeSuccessFragment fragment);
}
