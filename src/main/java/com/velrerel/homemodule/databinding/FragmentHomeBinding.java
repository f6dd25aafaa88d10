/*
 * Holds the fixed view handles of the home fragment layout: a RecyclerView and two nested include
 * bindings, toolbar and navBarShowCart. FragmentHomeBindingImpl supplies all three from its mapped
 * view slots.
 */
package com.velrerel.homemodule.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.velrerel.basemodule.databinding.LayoutNavBarShowCartBinding;

public abstract class FragmentHomeBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final LayoutHomeToolbarBinding toolbar;

  @NonNull
  public final LayoutNavBarShowCartBinding navBarShowCart;

  /**
   * _localFieldCount is passed through unchanged to ViewDataBinding and is not stored here.
   */
  protected FragmentHomeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView recyclerView, LayoutHomeToolbarBinding toolbar,
      LayoutNavBarShowCartBinding navBarShowCart) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
    this.toolbar = toolbar;
    this.navBarShowCart = navBarShowCart;
  }
}
