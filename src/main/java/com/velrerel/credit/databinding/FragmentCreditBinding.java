/*
 * Binds the credit line page by looking up each view under the root once. The three included
 * sections get their own bindings, built on the section roots found by id.
 */
package com.velrerel.credit.databinding;

import android.view.View;
import com.velrerel.credit.R;

/** The credit line page: the case-A card, the amount section, the offer links and the due payments. */
public class FragmentCreditBinding extends ViewsBinding {
  public final LayoutCreditCaseABinding creditCaseA;
  public final LayoutCreditAmountSectionBinding creditAmountSection;
  public final LayoutCreditDuePaymentsBinding creditDuePayments;
  public final android.widget.TextView creditLinkTxt;
  public final android.widget.TextView creditLinkVelrerelTxt;
  public final android.widget.ImageView iconImage;

  public FragmentCreditBinding(Object bindingComponent, View root) {
    super(bindingComponent, root);
    // Each nested binding takes its included layout's root, so these ids must be present under
    // root; findViewById returns null when they are not.
    creditCaseA = new LayoutCreditCaseABinding(bindingComponent, root.findViewById(R.id.creditCaseA));
    creditAmountSection = new LayoutCreditAmountSectionBinding(bindingComponent, root.findViewById(R.id.creditAmountSection));
    creditDuePayments = new LayoutCreditDuePaymentsBinding(bindingComponent, root.findViewById(R.id.creditDuePayments));
    creditLinkTxt = root.findViewById(R.id.creditLinkTxt);
    creditLinkVelrerelTxt = root.findViewById(R.id.creditLinkVelrerelTxt);
    iconImage = root.findViewById(R.id.iconImage);
    setRootTag(root);
  }
}
