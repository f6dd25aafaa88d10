/*
 * Exposes a linear container, an image and a label as final fields, each set once by the protected
 * constructor.
 */
package com.velrerel.homemodule.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for item_dynamic_button_content.xml: one dynamic button.
 */
public abstract class ItemDynamicButtonContentBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.LinearLayout buttonContainer;

  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView dynamicButtonImg;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView buttonLabel;

  /**
   * The three parameter types are distinct, so passing them out of declared order fails to compile
   * rather than swapping fields; a wrong cast in a subclass fails at run time instead.
   */
  protected ItemDynamicButtonContentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.LinearLayout buttonContainer,
      androidx.appcompat.widget.AppCompatImageView dynamicButtonImg,
      androidx.appcompat.widget.AppCompatTextView buttonLabel) {
    super(_bindingComponent, _root, _localFieldCount);
    this.buttonContainer = buttonContainer;
    this.dynamicButtonImg = dynamicButtonImg;
    this.buttonLabel = buttonLabel;
  }
}
