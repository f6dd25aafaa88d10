/*
 * Abstract binding that holds the image view the concrete subclass finds by id and hands to the
 * constructor.
 */
package com.velrerel.homemodule.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for item_slider.xml: one page of the home banners.
 */
public abstract class ItemSliderBinding extends ViewDataBinding {
  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView image;

  protected ItemSliderBinding(Object _bindingComponent, View _root, int _localFieldCount,
      androidx.appcompat.widget.AppCompatImageView image) {
    super(_bindingComponent, _root, _localFieldCount);
    // Stored as given; a null argument leaves this @NonNull field null.
    this.image = image;
  }
}
