/*
 * Binds the coupon confirmation layout by looking up its two text views with findViewById in the
 * constructor, without a slot map, then tags the root and schedules an empty binding pass.
 */
package com.velrerel.homemodule.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/** Binds layout_coupon_confirmation_dialog.xml: its root only, with no expressions. */
public class LayoutCouponConfirmationDialogBindingImpl extends LayoutCouponConfirmationDialogBinding {
    public LayoutCouponConfirmationDialogBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Each lookup feeds the parameter in its position; an absent id gives null and a view that
        // is not a TextView makes the cast throw.
        super(bindingComponent, root, 0,
                (android.widget.TextView) root.findViewById(com.velrerel.homemodule.R.id.couponConfirmationMessage),
                (android.widget.TextView) root.findViewById(com.velrerel.homemodule.R.id.couponConfirmationButton));
        // Clears the root's old tag, then stores this binding there.
        root.setTag(null);
        setRootTag(root);
        // Schedules a binding pass that has nothing to run.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // No expressions, so nothing is pending.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Every variable id is rejected.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Writes nothing to the views.
     */
    @Override
    protected void executeBindings() {
    }
}
