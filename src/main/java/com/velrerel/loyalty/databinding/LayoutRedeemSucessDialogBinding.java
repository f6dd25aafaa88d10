/*
 * Gives callers typed, final handles to the redeem-success dialog's button, two text views,
 * content container and icon. The views come already located from a subclass constructor.
 */
package com.velrerel.loyalty.databinding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

public abstract class LayoutRedeemSucessDialogBinding extends ViewDataBinding {
  public final AppCompatButton actionButton;

  public final AppCompatTextView titleText;

  public final AppCompatTextView messageText;

  public final RelativeLayout contentLayout;

  public final AppCompatImageView successIcon;

  /**
   * The parameter order here fixes the order in which a subclass must pass its slots: button,
   * title, message, container, icon. Views of the same type can be swapped by mistake and still
   * compile.
   */
  protected LayoutRedeemSucessDialogBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppCompatButton actionButton, AppCompatTextView titleText,
      AppCompatTextView messageText, RelativeLayout contentLayout,
      AppCompatImageView successIcon) {
    super(_bindingComponent, _root, _localFieldCount);
    this.actionButton = actionButton;
    this.titleText = titleText;
    this.messageText = messageText;
    this.contentLayout = contentLayout;
    this.successIcon = successIcon;
  }
}
