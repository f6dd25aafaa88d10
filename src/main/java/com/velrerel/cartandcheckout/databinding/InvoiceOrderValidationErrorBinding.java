/*
 * Holds typed references to a validation-error view: its ConstraintLayout root and a message text.
 * The subclass constructor supplies both once, and there is no binding variable.
 */
package com.velrerel.cartandcheckout.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class InvoiceOrderValidationErrorBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final AppCompatTextView messageText;

  /**
   * The root arrives as a parameter, so the subclass passes slot 0 here along with the text.
   */
  protected InvoiceOrderValidationErrorBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout rootLayout, AppCompatTextView messageText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.messageText = messageText;
  }
}
