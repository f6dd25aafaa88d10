/*
 * Binds the case-A card's views, found by id under the card root that FragmentCreditBinding
 * supplies from its creditCaseA include.
 */
package com.velrerel.credit.databinding;

import android.view.View;
import com.velrerel.credit.R;

/** The card of a credit line never used yet: its limit, grace days, fees and footer. */
public class LayoutCreditCaseABinding extends ViewsBinding {
  public final android.widget.TextView subtitleText;
  public final android.widget.TextView labelText;
  public final android.widget.TextView statusText;
  /**
   * feesLayout is a plain View, so the fees block is reached only as a whole, for example to show
   * or hide it.
   */
  public final android.view.View feesLayout;
  public final android.widget.TextView footerText;

  public LayoutCreditCaseABinding(Object bindingComponent, View root) {
    super(bindingComponent, root);
    subtitleText = root.findViewById(R.id.subtitleText);
    labelText = root.findViewById(R.id.labelText);
    statusText = root.findViewById(R.id.statusText);
    feesLayout = root.findViewById(R.id.feesLayout);
    footerText = root.findViewById(R.id.footerText);
    setRootTag(root);
  }
}
