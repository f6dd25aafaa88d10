/*
 * Gives typed, non-null access to a home sections item: a Lottie animation view, a child binding
 * for an included demo sections layout, a linear container, a constraint layout, a title text and
 * a grid list. The protected constructor stores each reference after passing the binding
 * component, root and observed-field count to ViewDataBinding; a subclass supplies all of them.
 */
package com.velrerel.homemodule.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.velrerel.utility.custom_views.GridRecyclerView;

public abstract class ItemHomeSectionsBinding extends ViewDataBinding {
  @NonNull
  public final LottieAnimationView lottieAnimation;

  /**
   * The only member that is a binding rather than a view; the subclass relays invalidation and the
   * lifecycle owner to it.
   */
  @NonNull
  public final LayoutDemoSectionsHomeBinding demoSections;

  @NonNull
  public final LinearLayout sectionsContainer;

  @NonNull
  public final ConstraintLayout sectionLayout;

  @NonNull
  public final AppCompatTextView sectionTitle;

  @NonNull
  public final GridRecyclerView sectionsGrid;

  protected ItemHomeSectionsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LottieAnimationView lottieAnimation, LayoutDemoSectionsHomeBinding demoSections,
      LinearLayout sectionsContainer, ConstraintLayout sectionLayout, AppCompatTextView sectionTitle,
      GridRecyclerView sectionsGrid) {
    super(_bindingComponent, _root, _localFieldCount);
    this.lottieAnimation = lottieAnimation;
    this.demoSections = demoSections;
    this.sectionsContainer = sectionsContainer;
    this.sectionLayout = sectionLayout;
    this.sectionTitle = sectionTitle;
    this.sectionsGrid = sectionsGrid;
  }
}
