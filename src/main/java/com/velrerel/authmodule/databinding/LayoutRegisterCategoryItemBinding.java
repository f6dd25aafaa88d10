package com.velrerel.authmodule.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/** A section to choose at registration: its badge and name: the views of layout_register_category_item and the variables it binds. */
public abstract class LayoutRegisterCategoryItemBinding extends ViewDataBinding {
  public final androidx.appcompat.widget.AppCompatImageView badgeView;
  public final android.widget.TextView labelView;

  protected LayoutRegisterCategoryItemBinding(Object _bindingComponent, View _root, int _localFieldCount, androidx.appcompat.widget.AppCompatImageView badgeView, android.widget.TextView labelView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.badgeView = badgeView;
    this.labelView = labelView;
  }
}
