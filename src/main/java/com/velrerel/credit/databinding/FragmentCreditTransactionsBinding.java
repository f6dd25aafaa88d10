/*
 * Resolves the transactions screen's three views by id under the root at construction and keeps
 * them in final fields.
 */
package com.velrerel.credit.databinding;

import android.view.View;
import com.velrerel.credit.R;

/** The credit history: its close icon, the paged list and the no-history layout. */
public class FragmentCreditTransactionsBinding extends ViewsBinding {
  public final android.widget.ImageView iconImage;
  public final androidx.recyclerview.widget.RecyclerView transactionsRecyclerview;
  /**
   * The empty-state layout is kept as a plain View, so only view-level calls such as setting
   * visibility are available through it.
   */
  public final android.view.View emptyCreditLayout;

  public FragmentCreditTransactionsBinding(Object bindingComponent, View root) {
    super(bindingComponent, root);
    iconImage = root.findViewById(R.id.iconImage);
    transactionsRecyclerview = root.findViewById(R.id.transactionsRecyclerview);
    emptyCreditLayout = root.findViewById(R.id.emptyCreditLayout);
    setRootTag(root);
  }
}
