/*
 * Holds the three views of the most-popular section: a RecyclerView list, the FrameLayout that
 * contains the section and its title text. They are set once from the subclass constructor in the
 * order list, container, title, and no data variables are declared.
 */
package com.velrerel.homemodule.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class LayoutHomeMostPopularBinding extends ViewDataBinding {
  public final RecyclerView popularList;

  public final FrameLayout popularContainer;

  public final AppCompatTextView popularTitle;

  protected LayoutHomeMostPopularBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView popularList, FrameLayout popularContainer, AppCompatTextView popularTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.popularList = popularList;
    this.popularContainer = popularContainer;
    this.popularTitle = popularTitle;
  }
}
