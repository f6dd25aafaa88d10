/*
 * Holds public view fields for a layout with a button, an icon, a divider and a message. The
 * subclass passes these four through the constructor. A fifth field, the toolbar, is looked up
 * from the root view by id inside the constructor itself.
 */
package com.velrerel.emoneymodule.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class FragmentOnBoardingExtraDevicesIntroductionBinding extends ViewDataBinding {

          public final androidx.appcompat.widget.AppCompatButton actionButton;

          public final android.widget.ImageView iconView;

          public final android.view.View dividerView;

          public final android.widget.TextView messageText;

          /** The top bar (back and title) the introduction screen styles; found in the root by its id. */
          public final android.view.View toolbar;

      /**
       * The toolbar has no parameter, and the root must already hold its whole subtree when this
       * runs for the lookup to succeed.
       */
      protected FragmentOnBoardingExtraDevicesIntroductionBinding(
              Object _bindingComponent
              , View _root
              , int _localFieldCount
                , androidx.appcompat.widget.AppCompatButton actionButton
                , android.widget.ImageView iconView
                , android.view.View dividerView
                , android.widget.TextView messageText
            ) {
            super(_bindingComponent, _root, _localFieldCount);
                this.actionButton = actionButton;
                this.iconView = iconView;
                this.dividerView = dividerView;
                this.messageText = messageText;
                // findViewById searches the root and its descendants, and returns null when no
                // view has that id, so this field can be null.
                this.toolbar = _root.findViewById(app.ids.ResourceIds.toolbar);
            }

        
            }
