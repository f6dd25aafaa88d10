/*
 * Holds the views of a code-verification screen (an OTP entry, title and subtitle, error, timer,
 * resend and call texts, back and verify buttons, and a layout barrier), plus the view model and
 * handler a subclass binds. Two further views are looked up by id in the constructor rather than
 * passed in.
 */
package com.velrerel.authmodule.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Barrier;
import androidx.databinding.ViewDataBinding;

import com.velrerel.authmodule.platform.view.changephone.verifycode.ChangePhoneVerifyCodeViewMode;
import com.velrerel.authmodule.platform.view.loginregister.verifycode.VerifyCodeFragmentHandler;
import com.mukesh.OtpView;

public abstract class FragmentChangePhoneVerifyCodeBinding extends ViewDataBinding {
  public final AppCompatImageView backButton;

  public final Barrier barrier;

  public final AppCompatButton verifyButton;

  public final AppCompatTextView titleText;

  public final OtpView otpView;

  public final AppCompatTextView subtitleText;

  public final TextView resendCodeText;

  public final AppCompatTextView errorText;

  public final TextView timerText;

  public final TextView callText;

  /** The error mark and the limit message: the fragment looks them up, the generated binding maps no such views. */
  public final View errorIcon;

  public final TextView limitReachedText;

  protected ChangePhoneVerifyCodeViewMode mViewModel;

  protected VerifyCodeFragmentHandler mHandler;

  /**
   * Takes ten views in a fixed order; six are text views of two types, so a swapped argument of
   * the same type would compile yet bind the wrong view.
   */
  protected FragmentChangePhoneVerifyCodeBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppCompatImageView backButton, Barrier barrier,
      AppCompatButton verifyButton, AppCompatTextView titleText, OtpView otpView,
      AppCompatTextView subtitleText, TextView resendCodeText, AppCompatTextView errorText,
      TextView timerText, TextView callText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backButton = backButton;
    this.barrier = barrier;
    this.verifyButton = verifyButton;
    this.titleText = titleText;
    this.otpView = otpView;
    this.subtitleText = subtitleText;
    this.resendCodeText = resendCodeText;
    this.errorText = errorText;
    this.timerText = timerText;
    this.callText = callText;
    // findViewById searches the root's subtree once, here, and yields null when the layout holds
    // no view with that id, so users of these two fields must allow for null.
    this.errorIcon = _root.findViewById(com.velrerel.authmodule.R.id.errorIcon);
    this.limitReachedText = _root.findViewById(com.velrerel.authmodule.R.id.limitReachedText);
  }

  public abstract void setHandler(VerifyCodeFragmentHandler handler);

  public abstract void setViewModel(ChangePhoneVerifyCodeViewMode viewModel);
}
