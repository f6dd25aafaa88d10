package com.velrerel.credit.databinding;

import android.view.View;
import com.velrerel.credit.R;

/** One row of the credit history: the month and day labels, the order and the signed amount. */
public class LayoutCreditTransactionTransactionsItemBinding extends ViewsBinding {
  public final android.widget.TextView monthText;
  public final android.widget.TextView dayText;
  public final android.widget.TextView orderText;
  public final android.widget.TextView amountText;

  public LayoutCreditTransactionTransactionsItemBinding(Object bindingComponent, View root) {
    super(bindingComponent, root);
    monthText = root.findViewById(R.id.monthText);
    dayText = root.findViewById(R.id.dayText);
    orderText = root.findViewById(R.id.orderText);
    amountText = root.findViewById(R.id.amountText);
    setRootTag(root);
  }
}
