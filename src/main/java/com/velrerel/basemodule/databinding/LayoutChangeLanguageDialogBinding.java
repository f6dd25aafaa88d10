package com.velrerel.basemodule.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/** The change-language sheet: the languages and the confirm button: the views of layout_change_language_dialog and the variables it binds. */
public abstract class LayoutChangeLanguageDialogBinding extends ViewDataBinding {
  public final androidx.recyclerview.widget.RecyclerView recyclerView;
  public final com.google.android.material.button.MaterialButton confirmButton;

  protected LayoutChangeLanguageDialogBinding(Object _bindingComponent, View _root, int _localFieldCount, androidx.recyclerview.widget.RecyclerView recyclerView, com.google.android.material.button.MaterialButton confirmButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
    this.confirmButton = confirmButton;
  }
}
