package com.velrerel.credit.databinding;

import android.view.View;
import com.velrerel.credit.R;

/** One group of due payments: its status title and its payments. */
public class ItemParentDuePaymentsBinding extends ViewsBinding {
  public final android.widget.TextView paymentTitleTxt;
  public final androidx.recyclerview.widget.RecyclerView itemsList;

  public ItemParentDuePaymentsBinding(Object bindingComponent, View root) {
    super(bindingComponent, root);
    paymentTitleTxt = root.findViewById(R.id.paymentTitleTxt);
    itemsList = root.findViewById(R.id.itemsList);
    setRootTag(root);
  }
}
