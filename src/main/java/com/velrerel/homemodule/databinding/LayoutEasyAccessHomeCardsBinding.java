/*
 * Exposes the EasyAccessCards view of this layout as a public final field, set once from the
 * subclass constructor.
 */
package com.velrerel.homemodule.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.velrerel.homemodule.platform.view.home.custom.easyaccess.EasyAccessCards;

public abstract class LayoutEasyAccessHomeCardsBinding extends ViewDataBinding {
  public final EasyAccessCards easyAccessCards;

  protected LayoutEasyAccessHomeCardsBinding(Object _bindingComponent, View _root,
      int _localFieldCount, EasyAccessCards easyAccessCards) {
    super(_bindingComponent, _root, _localFieldCount);
    this.easyAccessCards = easyAccessCards;
  }
}
