/*
 * Declares the public view fields for a layout and gives static ways to inflate it. A concrete
 * subclass resolves the views and hands them to the constructor. Callers get an instance from
 * inflate, which uses the default binding component, or from inflateWithComponent, which takes one
 * from the caller.
 */
package com.velrerel.emoneymodule.databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.ids.LayoutIds;

public abstract class FragmentLoanPaidDetailsBinding extends ViewDataBinding {

          public final androidx.appcompat.widget.AppCompatButton actionButton;

          public final androidx.recyclerview.widget.RecyclerView itemsList;

          public final android.view.View spacerView;

          public final androidx.appcompat.widget.AppCompatTextView titleText;

          public final androidx.appcompat.widget.AppCompatTextView subtitleText;

      /**
       * Every field is final and assigned only here, so the subclass must have all views in hand
       * before calling this constructor. A null argument stays null for the life of the binding.
       */
      protected FragmentLoanPaidDetailsBinding(
              Object _bindingComponent
              , View _root
              , int _localFieldCount
                , androidx.appcompat.widget.AppCompatButton actionButton
                , androidx.recyclerview.widget.RecyclerView itemsList
                , android.view.View spacerView
                , androidx.appcompat.widget.AppCompatTextView titleText
                , androidx.appcompat.widget.AppCompatTextView subtitleText
            ) {
            super(_bindingComponent, _root, _localFieldCount);
                this.actionButton = actionButton;
                this.itemsList = itemsList;
                this.spacerView = spacerView;
                this.titleText = titleText;
                this.subtitleText = subtitleText;
            }

        
            public static FragmentLoanPaidDetailsBinding inflate(
                LayoutInflater inflater
            ) {
                // DataBindingUtil.getDefaultComponent returns whatever component was set as the
                // app-wide default, which may be null when none was set.
                return inflateWithComponent(inflater, DataBindingUtil.getDefaultComponent());
            }
            
        
            public static FragmentLoanPaidDetailsBinding inflateWithComponent(
                LayoutInflater inflater
                , Object bindingComponent
            ) {
            // A null parent with attachToParent false returns the root detached, so the caller
            // must add getRoot() to a container itself. The cast relies on the layout id producing
            // a binding of this type.
            return (FragmentLoanPaidDetailsBinding)ViewDataBinding.
                    inflateInternal(inflater, LayoutIds.fragmentLoanPaidDetails, null, false, bindingComponent);
        }

            }
