/*
 * Binds the credit details sheet by looking up each of its views once, by id, in a root that is
 * already inflated, and keeping them in public final fields for the caller to fill and wire up.
 * All lookups run in the constructor, so a view whose id is missing from the layout leaves its
 * field null.
 */
package com.velrerel.credit.databinding;

import android.view.View;
import com.velrerel.credit.R;

/** The credit details sheet: limit, payment time, fees, minimum value and close button. */
public class LayoutCreditDetailsDialogBinding extends ViewsBinding {
  public final android.widget.TextView creditTitleTv;
  public final android.widget.TextView creditLimitValueTv;
  public final android.widget.TextView paymentTimeRangeValueTv;
  public final android.widget.ImageView feesIv;
  public final android.widget.TextView feesValueTv;
  public final android.widget.TextView feesTitleTv;
  public final android.widget.TextView creditMinValueTv;
  public final android.view.View closeBtn;

  public LayoutCreditDetailsDialogBinding(Object bindingComponent, View root) {
    super(bindingComponent, root);
    creditTitleTv = root.findViewById(R.id.creditTitleTv);
    creditLimitValueTv = root.findViewById(R.id.creditLimitValueTv);
    paymentTimeRangeValueTv = root.findViewById(R.id.paymentTimeRangeValueTv);
    feesIv = root.findViewById(R.id.feesIv);
    feesValueTv = root.findViewById(R.id.feesValueTv);
    feesTitleTv = root.findViewById(R.id.feesTitleTv);
    creditMinValueTv = root.findViewById(R.id.creditMinValueTv);
    closeBtn = root.findViewById(R.id.closeBtn);
    setRootTag(root);
  }
}
