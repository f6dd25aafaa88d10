package com.velrerel.authmodule.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/** A market type to choose at registration: its picture and name: the views of layout_market_type_item and the variables it binds. */
public abstract class LayoutMarketTypeItemBinding extends ViewDataBinding {
  public final androidx.appcompat.widget.AppCompatImageView imageView;
  public final android.widget.TextView titleView;

  protected LayoutMarketTypeItemBinding(Object _bindingComponent, View _root, int _localFieldCount, androidx.appcompat.widget.AppCompatImageView imageView, android.widget.TextView titleView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageView = imageView;
    this.titleView = titleView;
  }
}
