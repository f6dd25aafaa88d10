/*
 * Holds typed references to the four views of an order-success screen (a title, a message, an
 * image and a continue button) and a slot for a referral view model. The subclass fills the view
 * fields once in its constructor and decides what setting the model does.
 */
package com.velrerel.cartandcheckout.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import com.velrerel.cartandcheckout.platform.view.referral.ReferralViewModel;

public abstract class FragmentOrderSuccessBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatButton continueButton;

  @NonNull
  public final AppCompatImageView successImage;

  @NonNull
  public final AppCompatTextView messageText;

  @NonNull
  public final AppCompatTextView titleText;

  /**
   * Null until the subclass's setReferralViewModel stores a model.
   */
  protected ReferralViewModel referralViewModel;

  /**
   * The order of these parameters, not the view ids, decides which bindings-array slot the
   * subclass passes for each field.
   */
  protected FragmentOrderSuccessBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatTextView titleText, AppCompatButton continueButton,
      AppCompatImageView successImage, AppCompatTextView messageText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleText = titleText;
    this.continueButton = continueButton;
    this.successImage = successImage;
    this.messageText = messageText;
  }

  public abstract void setReferralViewModel(@Nullable ReferralViewModel referralViewModel);
}
