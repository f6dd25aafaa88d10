/*
 * Holds three views of a section item, a plain view, an icon image and a title text, handed in
 * once by the subclass constructor and kept as public final fields.
 */
package com.velrerel.homemodule.databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

public abstract class ItemSectionV2Binding extends ViewDataBinding {
  public final View sectionView;

  public final AppCompatImageView iconImage;

  public final AppCompatTextView titleText;

  protected ItemSectionV2Binding(Object _bindingComponent, View _root, int _localFieldCount,
      View sectionView, AppCompatImageView iconImage, AppCompatTextView titleText) {
    // The local field count goes to ViewDataBinding, which uses it to size its tracking of
    // observed fields.
    super(_bindingComponent, _root, _localFieldCount);
    this.sectionView = sectionView;
    this.iconImage = iconImage;
    this.titleText = titleText;
  }
}
