/*
 * Exposes the tab strip, pager, label and container of a tabbed layout as final fields, and holds
 * the LandingViewModel that a subclass receives through setViewModel.
 */
package com.velrerel.authmodule.databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.velrerel.authmodule.platform.view.landing.LandingViewModel;

public abstract class FragmentAgentsLoginViewpagerBinding extends ViewDataBinding {
  public final TabLayout tabLayout;

  public final ConstraintLayout container;

  public final AppCompatTextView labelText;

  public final ViewPager2 viewPager;

  protected LandingViewModel mViewModel;

  /**
   * Only stores views the subclass has already looked up and cast; the local field count tells the
   * base class how many observables it may watch.
   */
  protected FragmentAgentsLoginViewpagerBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TabLayout tabLayout, ConstraintLayout container,
      AppCompatTextView labelText, ViewPager2 viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tabLayout = tabLayout;
    this.container = container;
    this.labelText = labelText;
    this.viewPager = viewPager;
  }

  public abstract void setViewModel(LandingViewModel viewModel);
}
