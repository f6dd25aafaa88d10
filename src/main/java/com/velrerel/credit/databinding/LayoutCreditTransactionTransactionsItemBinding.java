package com.velrerel.credit.databinding;

import android.view.View;

/** One row of the credit history; the adapter binds none of its views. */
public class LayoutCreditTransactionTransactionsItemBinding extends ViewsBinding {
  public LayoutCreditTransactionTransactionsItemBinding(Object bindingComponent, View root) {
    super(bindingComponent, root);
    setRootTag(root);
  }
}
