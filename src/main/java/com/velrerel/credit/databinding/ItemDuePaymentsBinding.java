/*
 * Looks up a due-payment row's four text views by id once, at construction.
 */
package com.velrerel.credit.databinding;

import android.view.View;
import com.velrerel.credit.R;

/** One due payment: amount, currency, collection date and status note. */
public class ItemDuePaymentsBinding extends ViewsBinding {
  public final android.widget.TextView statusText;
  public final android.widget.TextView dateText;
  public final android.widget.TextView valueText;
  public final android.widget.TextView noteText;

  public ItemDuePaymentsBinding(Object bindingComponent, View root) {
    super(bindingComponent, root);
    // findViewById searches root and its descendants and returns null for an id the row layout
    // lacks, so each field is null in that case.
    statusText = root.findViewById(R.id.statusText);
    dateText = root.findViewById(R.id.dateText);
    valueText = root.findViewById(R.id.valueText);
    noteText = root.findViewById(R.id.noteText);
    setRootTag(root);
  }
}
