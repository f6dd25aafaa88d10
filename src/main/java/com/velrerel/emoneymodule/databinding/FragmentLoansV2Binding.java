/*
 * Exposes a root ConstraintLayout, a ComposeView and a nested child binding for an included
 * layout. A subclass passes all three into the constructor, which stores them as final public
 * fields.
 */
package com.velrerel.emoneymodule.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class FragmentLoansV2Binding extends ViewDataBinding {

          public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

          public final androidx.compose.ui.platform.ComposeView composeView;

          /**
           * This is a child binding, not a view. Its views are reached through its own fields or
           * getRoot(), and its bindings are driven by the parent.
           */
          public final com.velrerel.emoneymodule.databinding.LayoutLoansPaymentNotificationBinding paymentNotification;

      protected FragmentLoansV2Binding(
              Object _bindingComponent
              , View _root
              , int _localFieldCount
                , androidx.constraintlayout.widget.ConstraintLayout rootLayout
                , androidx.compose.ui.platform.ComposeView composeView
                , com.velrerel.emoneymodule.databinding.LayoutLoansPaymentNotificationBinding paymentNotification
            ) {
            // The local field count is passed straight through, so a subclass that observes the
            // child binding must pass a count that covers it.
            super(_bindingComponent, _root, _localFieldCount);
                this.rootLayout = rootLayout;
                this.composeView = composeView;
                this.paymentNotification = paymentNotification;
            }

            }
