package com.velrerel.basemodule.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/** A language to choose: its row, name and check mark: the views of item_language and the variables it binds. */
public abstract class ItemLanguageBinding extends ViewDataBinding {
  public final android.widget.LinearLayout backgroundButton;
  public final android.widget.TextView nameText;
  public final androidx.appcompat.widget.AppCompatImageView checkImg;

  protected ItemLanguageBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.LinearLayout backgroundButton, android.widget.TextView nameText, androidx.appcompat.widget.AppCompatImageView checkImg) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backgroundButton = backgroundButton;
    this.nameText = nameText;
    this.checkImg = checkImg;
  }
}
