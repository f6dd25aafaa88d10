/*
 * Holds the seven text views of one transaction row as public final fields, so callers write the
 * month, day, reason, time, amount, currency and amount type straight into them; the generated
 * subclass supplies the views from the inflated layout.
 */
package com.velrerel.walletmodule.databinding;

import android.view.View;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for one row of the wallet transactions list, with its month and day headers.
 */
public abstract class LayoutWalletTransactionTransactionsItemBinding extends ViewDataBinding {
  public final android.widget.TextView monthText;
  public final android.widget.TextView dayText;
  public final android.widget.TextView reasonText;
  public final android.widget.TextView timeText;
  public final android.widget.TextView amountText;
  public final android.widget.TextView currencyText;
  public final android.widget.TextView amountTypeText;

  /**
   * The views arrive in field order. The subclass passes them from its bindings slots 1 to 7, so
   * any reordering here must be matched there.
   */
  protected LayoutWalletTransactionTransactionsItemBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.TextView monthText, android.widget.TextView dayText, android.widget.TextView reasonText, android.widget.TextView timeText, android.widget.TextView amountText, android.widget.TextView currencyText, android.widget.TextView amountTypeText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.monthText = monthText;
    this.dayText = dayText;
    this.reasonText = reasonText;
    this.timeText = timeText;
    this.amountText = amountText;
    this.currencyText = currencyText;
    this.amountTypeText = amountTypeText;
  }
}
