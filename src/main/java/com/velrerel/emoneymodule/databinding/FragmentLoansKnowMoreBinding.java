/*
 * Holds the four public view fields of a layout with a button, two image views and a text view,
 * and offers static inflation. A generated subclass finds the views and passes them to the
 * protected constructor. inflate falls back to the default binding component, while
 * inflateWithComponent accepts one from the caller; both produce a root that is not attached to a
 * parent.
 */
package com.velrerel.emoneymodule.databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.ids.LayoutIds;

public abstract class FragmentLoansKnowMoreBinding extends ViewDataBinding {

          public final androidx.appcompat.widget.AppCompatButton actionButton;

          public final androidx.appcompat.widget.AppCompatImageView closeIcon;

          public final androidx.appcompat.widget.AppCompatImageView infoIcon;

          public final androidx.appcompat.widget.AppCompatTextView descriptionText;

      /**
       * The two AppCompatImageView parameters share a type, so a caller that swaps them still
       * compiles. Their order must match the subclass's casts.
       */
      protected FragmentLoansKnowMoreBinding(
              Object _bindingComponent
              , View _root
              , int _localFieldCount
                , androidx.appcompat.widget.AppCompatButton actionButton
                , androidx.appcompat.widget.AppCompatImageView closeIcon
                , androidx.appcompat.widget.AppCompatImageView infoIcon
                , androidx.appcompat.widget.AppCompatTextView descriptionText
            ) {
            super(_bindingComponent, _root, _localFieldCount);
                this.actionButton = actionButton;
                this.closeIcon = closeIcon;
                this.infoIcon = infoIcon;
                this.descriptionText = descriptionText;
            }

        
            public static FragmentLoansKnowMoreBinding inflate(
                LayoutInflater inflater
            ) {
                // Delegates so both entry points share a single inflateInternal call.
                return inflateWithComponent(inflater, DataBindingUtil.getDefaultComponent());
            }
            
        
            public static FragmentLoansKnowMoreBinding inflateWithComponent(
                LayoutInflater inflater
                , Object bindingComponent
            ) {
            // Because no parent is given, layout parameters on the root are not resolved against a
            // container. Attaching the view and any sizing is left to whoever adds it to a
            // hierarchy.
            return (FragmentLoansKnowMoreBinding)ViewDataBinding.
                    inflateInternal(inflater, LayoutIds.fragmentLoansKnowMore, null, false, bindingComponent);
        }

            }
