/*
 * Keeps the section title and its button list in final fields, as the Impl subclass found them, so
 * an adapter can set the title and attach items to the list.
 */
package com.velrerel.homemodule.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for item_home_dynamic_button.xml: a section of dynamic buttons: its title and list.
 */
public abstract class ItemHomeDynamicButtonBinding extends ViewDataBinding {
  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView sectionTitleTv;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView buttonList;

  /**
   * Both views are stored once and stay for the binding's whole life.
   */
  protected ItemHomeDynamicButtonBinding(Object _bindingComponent, View _root, int _localFieldCount,
      androidx.appcompat.widget.AppCompatTextView sectionTitleTv,
      androidx.recyclerview.widget.RecyclerView buttonList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.sectionTitleTv = sectionTitleTv;
    this.buttonList = buttonList;
  }
}
