/*
 * Keeps four final view references (an image view, two plain views and a text view), each set once
 * by the protected constructor in the order a subclass passes them.
 */
package com.velrerel.homemodule.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for item_delivered_today_sku.xml: one delivered product image, dimmed with the total count on the last one.
 */
public abstract class ItemDeliveredTodaySkuBinding extends ViewDataBinding {
  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView skuImg;

  @NonNull
  public final android.view.View dimmedView;

  @NonNull
  public final android.view.View multipleView;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView totalSkusTv;

  /**
   * dimmedView and multipleView share the type View, so swapping them in a subclass call compiles
   * and binds each field to the other's view.
   */
  protected ItemDeliveredTodaySkuBinding(Object _bindingComponent, View _root, int _localFieldCount,
      androidx.appcompat.widget.AppCompatImageView skuImg,
      android.view.View dimmedView,
      android.view.View multipleView,
      androidx.appcompat.widget.AppCompatTextView totalSkusTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.skuImg = skuImg;
    this.dimmedView = dimmedView;
    this.multipleView = multipleView;
    this.totalSkusTv = totalSkusTv;
  }
}
