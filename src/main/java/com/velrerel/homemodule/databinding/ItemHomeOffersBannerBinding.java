/*
 * Gives typed, non-null access to the parts of an offers banner item: a container, a list, title
 * and view-all texts, and a nested binding for an included shimmer layout. The protected
 * constructor stores what a subclass finds and passes the rest up to ViewDataBinding.
 */
package com.velrerel.homemodule.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class ItemHomeOffersBannerBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayoutCompat offersContainer;

  @NonNull
  public final RecyclerView offersList;

  @NonNull
  public final AppCompatTextView titleText;

  /**
   * This member is a child binding, not a view; the subclass forwards invalidation, pending checks
   * and the lifecycle owner to it.
   */
  @NonNull
  public final ItemOfferBannerShimmerBinding offersShimmer;

  @NonNull
  public final AppCompatTextView viewAllText;

  protected ItemHomeOffersBannerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayoutCompat offersContainer, RecyclerView offersList, AppCompatTextView titleText,
      ItemOfferBannerShimmerBinding offersShimmer, AppCompatTextView viewAllText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.offersContainer = offersContainer;
    this.offersList = offersList;
    this.titleText = titleText;
    this.offersShimmer = offersShimmer;
    this.viewAllText = viewAllText;
  }
}
