package com.velrerel.authmodule.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/** A section to choose at registration: its row, badge, name and check mark: the views of layout_register_category_item and the variables it binds. */
public abstract class LayoutRegisterCategoryItemBinding extends ViewDataBinding {
  public final android.widget.LinearLayout containerLayout;
  public final androidx.appcompat.widget.AppCompatImageView badgeView;
  public final android.widget.TextView labelView;
  public final androidx.appcompat.widget.AppCompatImageView iconView;

  protected LayoutRegisterCategoryItemBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.LinearLayout containerLayout, androidx.appcompat.widget.AppCompatImageView badgeView, android.widget.TextView labelView, androidx.appcompat.widget.AppCompatImageView iconView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.containerLayout = containerLayout;
    this.badgeView = badgeView;
    this.labelView = labelView;
    this.iconView = iconView;
  }
}
