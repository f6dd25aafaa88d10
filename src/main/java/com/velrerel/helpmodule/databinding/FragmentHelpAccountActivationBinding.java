/*
 * Abstract base for the account-activation screen binding: it exposes four plain views, the
 * included toolbar and info-not-completed bindings, and a click handler field that
 * setClickHandler, left to a subclass, assigns.
 */
package com.velrerel.helpmodule.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.velrerel.helpmodule.platform.view.account.activation.HelpAccountActivationFragmentClickHandler;

public abstract class FragmentHelpAccountActivationBinding extends ViewDataBinding {
  protected HelpAccountActivationFragmentClickHandler mClickHandler;

  /**
   * firstView to fourthView are plain View references; the toolbar and info block are bindings of
   * included layouts with their own views.
   */
  public final View firstView;

  public final View secondView;

  public final View thirdView;

  public final LayoutHelpActivateAccountToolbarBinding toolbar;

  public final LayoutAccountActivationInfoNotCompletedBinding infoNotCompleted;

  public final View fourthView;

  protected FragmentHelpAccountActivationBinding(Object _bindingComponent, View _root,
      int _localFieldCount, View firstView, View secondView, View thirdView,
      LayoutHelpActivateAccountToolbarBinding toolbar,
      LayoutAccountActivationInfoNotCompletedBinding infoNotCompleted, View fourthView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.firstView = firstView;
    this.secondView = secondView;
    this.thirdView = thirdView;
    this.toolbar = toolbar;
    this.infoNotCompleted = infoNotCompleted;
    this.fourthView = fourthView;
  }

  public abstract void setClickHandler(HelpAccountActivationFragmentClickHandler clickHandler);
}
