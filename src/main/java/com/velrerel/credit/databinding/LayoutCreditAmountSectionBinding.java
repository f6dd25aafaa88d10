/*
 * Resolves the credit amount section's views under the included layout's root, which
 * FragmentCreditBinding passes in, and holds them in final fields.
 */
package com.velrerel.credit.databinding;

import android.view.View;
import com.velrerel.credit.R;

/** The available balance (integer and decimal parts), the limit and the history button. */
public class LayoutCreditAmountSectionBinding extends ViewsBinding {
  /**
   * The balance is split across three texts (integer part, decimal part and currency), so callers
   * fill each one separately.
   */
  public final android.widget.TextView balanceIntegerText;
  public final android.widget.TextView balanceDecimalText;
  public final android.widget.TextView balanceCurrencyText;
  public final android.widget.TextView maxCreditText;
  public final android.widget.TextView maxCurrencyText;
  /**
   * The history button is a plain View, so only generic View calls such as click listeners apply
   * to it.
   */
  public final android.view.View creditHistoryButton;

  public LayoutCreditAmountSectionBinding(Object bindingComponent, View root) {
    super(bindingComponent, root);
    balanceIntegerText = root.findViewById(R.id.balanceIntegerText);
    balanceDecimalText = root.findViewById(R.id.balanceDecimalText);
    balanceCurrencyText = root.findViewById(R.id.balanceCurrencyText);
    maxCreditText = root.findViewById(R.id.maxCreditText);
    maxCurrencyText = root.findViewById(R.id.maxCurrencyText);
    creditHistoryButton = root.findViewById(R.id.creditHistoryButton);
    setRootTag(root);
  }
}
