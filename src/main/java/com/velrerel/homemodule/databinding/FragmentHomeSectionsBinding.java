/*
 * Holds the fixed view references of the home sections layout: one nested include binding for demo
 * sections, two ConstraintLayouts, a GridRecyclerView and a title text view.
 * FragmentHomeSectionsBindingImpl fills them from its mapped view slots.
 */
package com.velrerel.homemodule.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.velrerel.utility.custom_views.GridRecyclerView;

public abstract class FragmentHomeSectionsBinding extends ViewDataBinding {
    @NonNull
    public final LayoutDemoSectionsBinding demoSections;
  @NonNull
  public final ConstraintLayout headerLayout;

  @NonNull
  public final GridRecyclerView sectionsGrid;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final AppCompatTextView titleText;

  /**
   * Each reference is assigned once here and never replaced, since all five fields are final.
   */
  protected FragmentHomeSectionsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LayoutDemoSectionsBinding demoSections, ConstraintLayout headerLayout,
      GridRecyclerView sectionsGrid, ConstraintLayout contentLayout, AppCompatTextView titleText) {
        super(_bindingComponent, _root, _localFieldCount);
    this.demoSections = demoSections;
    this.headerLayout = headerLayout;
    this.sectionsGrid = sectionsGrid;
    this.contentLayout = contentLayout;
    this.titleText = titleText;
  }
}
