/*
 * Declares the back image and title text of the pick-retailer toolbar, plus a
 * PickRetailerFragmentHandler variable that a subclass stores through setHandler. getHandler
 * returns the last handler set, or null before any is set.
 */
package com.velrerel.authmodule.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/** The pick-retailer toolbar: back and title: the views of pick_retailer_toolbar and the variables it binds. */
public abstract class PickRetailerToolbarBinding extends ViewDataBinding {
  public final androidx.appcompat.widget.AppCompatImageView backButton;
  public final android.widget.TextView titleText;
  /**
   * Read by the implementation when it wires the back button's click.
   */
  protected com.velrerel.authmodule.platform.view.loginregister.agentlogin.pickretailer.PickRetailerFragmentHandler mHandler;

  protected PickRetailerToolbarBinding(Object _bindingComponent, View _root, int _localFieldCount, androidx.appcompat.widget.AppCompatImageView backButton, android.widget.TextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backButton = backButton;
    this.titleText = titleText;
  }

  public abstract void setHandler(com.velrerel.authmodule.platform.view.loginregister.agentlogin.pickretailer.PickRetailerFragmentHandler handler);

  public com.velrerel.authmodule.platform.view.loginregister.agentlogin.pickretailer.PickRetailerFragmentHandler getHandler() {
    return mHandler;
  }
}
