/*
 * Holds the three views of the empty-bundles layout, its ConstraintLayout container, the icon and
 * the message text, supplied once in constructor order; the last parameter, emptyMessage2, fills
 * the emptyMessage field.
 */
package com.velrerel.homemodule.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class LayoutEmptyBundlesListBinding extends ViewDataBinding {
  public final ConstraintLayout emptyBundlesContainer;

  public final AppCompatImageView emptyIcon;

  public final TextView emptyMessage;

  protected LayoutEmptyBundlesListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout emptyBundlesContainer, AppCompatImageView emptyIcon, TextView emptyMessage2) {
    super(_bindingComponent, _root, _localFieldCount);
    this.emptyBundlesContainer = emptyBundlesContainer;
    this.emptyIcon = emptyIcon;
    this.emptyMessage = emptyMessage2;
  }
}
