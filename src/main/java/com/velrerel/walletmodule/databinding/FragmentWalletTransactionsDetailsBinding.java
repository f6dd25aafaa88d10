/*
 * Declares the details screen's twelve views as final fields, set once in the constructor from
 * views the subclass looks up by id. It declares no variables, so nothing here writes to the
 * views.
 */
package com.velrerel.walletmodule.databinding;

import android.view.View;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for one wallet transaction's details: amount, type, reason, ids, date and the order it belongs to.
 */
public abstract class FragmentWalletTransactionsDetailsBinding extends ViewDataBinding {
  public final android.widget.ImageView closeButton;
  public final android.widget.TextView titleText;
  public final android.widget.TextView amountText;
  public final android.widget.TextView currencyText;
  public final android.widget.TextView amountTypeText;
  public final android.widget.TextView reasonText;
  public final android.widget.TextView transactionIdText;
  public final android.widget.TextView transactionTypeText;
  public final android.widget.TextView dateText;
  public final android.widget.TextView orderIdLabel;
  public final android.widget.TextView orderIdText;
  /**
   * This is the only Button; apart from closeButton, every other field is a TextView.
   */
  public final android.widget.Button orderDetailsButton;

  /**
   * Parameters after _localFieldCount follow the field order above, which matches slots 1 to 12 of
   * the subclass's sViewsWithIds. Swapping two TextView arguments would still compile but bind the
   * wrong views.
   */
  protected FragmentWalletTransactionsDetailsBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.ImageView closeButton, android.widget.TextView titleText, android.widget.TextView amountText, android.widget.TextView currencyText, android.widget.TextView amountTypeText, android.widget.TextView reasonText, android.widget.TextView transactionIdText, android.widget.TextView transactionTypeText, android.widget.TextView dateText, android.widget.TextView orderIdLabel, android.widget.TextView orderIdText, android.widget.Button orderDetailsButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.closeButton = closeButton;
    this.titleText = titleText;
    this.amountText = amountText;
    this.currencyText = currencyText;
    this.amountTypeText = amountTypeText;
    this.reasonText = reasonText;
    this.transactionIdText = transactionIdText;
    this.transactionTypeText = transactionTypeText;
    this.dateText = dateText;
    this.orderIdLabel = orderIdLabel;
    this.orderIdText = orderIdText;
    this.orderDetailsButton = orderDetailsButton;
  }
}
