/*
 * Abstract base for the order-problem screen binding: it keeps the included toolbar's binding and
 * the click handler, and leaves setClickHandler to a subclass.
 */
package com.velrerel.helpmodule.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.velrerel.helpmodule.platform.view.order.OrderProblemsFragmentClickHandler;

public abstract class FragmentOrderProblemBinding extends ViewDataBinding {
  /**
   * Null until setClickHandler stores a handler; getClickHandler returns it as is.
   */
  protected OrderProblemsFragmentClickHandler mClickHandler;

  public final InnerToolbarBinding innerToolbar;

  protected FragmentOrderProblemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      InnerToolbarBinding innerToolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.innerToolbar = innerToolbar;
  }

  public abstract void setClickHandler(OrderProblemsFragmentClickHandler clickHandler);

  public OrderProblemsFragmentClickHandler getClickHandler() {
    return mClickHandler;
  }
}
