/*
 * Binds the credit intro sheet by finding each of its seven views on the root with findViewById
 * and handing them to the parent constructor. The binding keeps no dirty state, so
 * hasPendingBindings always returns false and executeBindings has nothing to do. setVariable and
 * onFieldChange return false, because the layout has no variables or observed fields.
 */
package com.velrerel.cartandcheckout.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.velrerel.cartandcheckout.R;

/**
 * Binds layout_credit_intro_dialog: its views by id; no variables.
 */
public class LayoutCreditIntroDialogBindingImpl extends LayoutCreditIntroDialogBinding {

    public LayoutCreditIntroDialogBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Each lookup searches the root's subtree. A missing id gives null, which is stored
        // unchanged, and a view of a different class fails the cast with ClassCastException.
        super(bindingComponent, root, 0,
                (android.widget.TextView) root.findViewById(R.id.titleTv),
                (android.widget.TextView) root.findViewById(R.id.creditLimitValueTv),
                (android.widget.TextView) root.findViewById(R.id.paymentTimeValueTv),
                (android.widget.ImageView) root.findViewById(R.id.feesIv),
                (android.widget.TextView) root.findViewById(R.id.feesTitleTv),
                (android.widget.TextView) root.findViewById(R.id.feesValueTv),
                (android.widget.Button) root.findViewById(R.id.closeBtn));
        root.setTag(null);
        setRootTag(root);
    }

    @Override
    public void invalidateAll() {
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
    }
}
