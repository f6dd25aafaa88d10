/*
 * Holds the due-payments views: the list container, the list itself and its show-all button, plus
 * the no-payments layout. The constructor finds each of them once, by id, in a root that is
 * already inflated.
 */
package com.velrerel.credit.databinding;

import android.view.View;
import com.velrerel.credit.R;

/** The due payments: the grouped list with its show-all button, or the no-payments text. */
public class LayoutCreditDuePaymentsBinding extends ViewsBinding {
  public final android.view.View loansLayout;
  public final android.view.View noLoansLayout;
  public final androidx.recyclerview.widget.RecyclerView paymentsList;
  public final android.view.View showAllPaymentsBtn;

  public LayoutCreditDuePaymentsBinding(Object bindingComponent, View root) {
    super(bindingComponent, root);
    // A missing id leaves its field null here instead of failing.
    loansLayout = root.findViewById(R.id.loansLayout);
    noLoansLayout = root.findViewById(R.id.noLoansLayout);
    paymentsList = root.findViewById(R.id.paymentsList);
    showAllPaymentsBtn = root.findViewById(R.id.showAllPaymentsBtn);
    setRootTag(root);
  }
}
