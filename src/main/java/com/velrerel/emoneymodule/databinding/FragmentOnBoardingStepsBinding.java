/*
 * Holds public view fields for a paged layout: two buttons, a tab strip, a footer, an illustration
 * and a ViewPager2. A subclass resolves all six and passes them to the protected constructor,
 * which stores them as final fields.
 */
package com.velrerel.emoneymodule.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class FragmentOnBoardingStepsBinding extends ViewDataBinding {

          public final androidx.appcompat.widget.AppCompatButton nextButton;

          public final androidx.appcompat.widget.AppCompatButton skipButton;

          public final com.google.android.material.tabs.TabLayout tabLayout;

          public final androidx.constraintlayout.widget.ConstraintLayout footerLayout;

          public final android.widget.ImageView illustrationView;

          public final androidx.viewpager2.widget.ViewPager2 pager;

      /**
       * Both buttons are AppCompatButton, so swapping their order still compiles. The subclass's
       * casts must list them in this same order.
       */
      protected FragmentOnBoardingStepsBinding(
              Object _bindingComponent
              , View _root
              , int _localFieldCount
                , androidx.appcompat.widget.AppCompatButton nextButton
                , androidx.appcompat.widget.AppCompatButton skipButton
                , com.google.android.material.tabs.TabLayout tabLayout
                , androidx.constraintlayout.widget.ConstraintLayout footerLayout
                , android.widget.ImageView illustrationView
                , androidx.viewpager2.widget.ViewPager2 pager
            ) {
            // Takes the observable count from the subclass, which decides whether onFieldChange
            // ever receives events.
            super(_bindingComponent, _root, _localFieldCount);
                this.nextButton = nextButton;
                this.skipButton = skipButton;
                this.tabLayout = tabLayout;
                this.footerLayout = footerLayout;
                this.illustrationView = illustrationView;
                this.pager = pager;
            }

        
            }
