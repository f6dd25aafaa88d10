/*
 * Gives typed, non-null access to a recommended items section: two constraint layouts (one of them
 * the root), a grid list, a title text and a child binding for an included shimmer layout. The
 * root layout is a public field here, so the subclass keeps no root reference of its own. The
 * constructor only stores references and passes the rest to ViewDataBinding.
 */
package com.velrerel.homemodule.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.velrerel.utility.custom_views.GridRecyclerView;

public abstract class ItemHomeRecommenedSkusBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout skusContainer;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final GridRecyclerView skusGrid;

  @NonNull
  public final LayoutHomeRecommendedSkusShimmerBinding skusShimmer;

  @NonNull
  public final AppCompatTextView titleText;

  protected ItemHomeRecommenedSkusBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout skusContainer, ConstraintLayout rootLayout,
      GridRecyclerView skusGrid, LayoutHomeRecommendedSkusShimmerBinding skusShimmer,
      AppCompatTextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.skusContainer = skusContainer;
    this.rootLayout = rootLayout;
    this.skusGrid = skusGrid;
    this.skusShimmer = skusShimmer;
    this.titleText = titleText;
  }
}
