package com.velrerel.authmodule.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/** A retailer an agent may act for: name, shop name and phone: the views of layout_retailer_item and the variables it binds. */
public abstract class LayoutRetailerItemBinding extends ViewDataBinding {
  public final android.widget.TextView tvName;
  public final android.widget.TextView tvMarketName;
  public final android.widget.TextView tvPhone;

  protected LayoutRetailerItemBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.TextView tvName, android.widget.TextView tvMarketName, android.widget.TextView tvPhone) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvName = tvName;
    this.tvMarketName = tvMarketName;
    this.tvPhone = tvPhone;
  }
}
