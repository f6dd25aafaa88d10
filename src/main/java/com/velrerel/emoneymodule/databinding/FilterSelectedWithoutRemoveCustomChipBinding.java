/*
 * Abstract binding base for a chip layout with a label and an icon, plus static inflate helpers.
 * The helpers inflate LayoutIds.filterSelectedWithoutRemoveCustomChip through
 * ViewDataBinding.inflateInternal, which returns the binding the registered mapper builds for that
 * layout; the cast assumes that binding is this type.
 */
package com.velrerel.emoneymodule.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.ids.LayoutIds;

public abstract class FilterSelectedWithoutRemoveCustomChipBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatTextView chipLabel;

  @NonNull
  public final AppCompatImageView chipIcon;

  protected FilterSelectedWithoutRemoveCustomChipBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppCompatTextView chipLabel, AppCompatImageView chipIcon) {
    super(_bindingComponent, _root, _localFieldCount);
    this.chipLabel = chipLabel;
    this.chipIcon = chipIcon;
  }

  @NonNull
  public static FilterSelectedWithoutRemoveCustomChipBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the process-wide default component held by DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FilterSelectedWithoutRemoveCustomChipBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    // With attachToRoot false, root only supplies layout parameters and the inflated view is not
    // added to it.
    return (FilterSelectedWithoutRemoveCustomChipBinding) ViewDataBinding.<FilterSelectedWithoutRemoveCustomChipBinding>inflateInternal(inflater, LayoutIds.filterSelectedWithoutRemoveCustomChip, root, attachToRoot, component);
  }
}
