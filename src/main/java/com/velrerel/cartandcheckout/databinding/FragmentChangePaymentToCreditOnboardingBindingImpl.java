/*
 * Maps the inflated layout into a two-slot array and takes the ComposeView from slot 1. A dirty
 * flag makes hasPendingBindings true between invalidateAll and the next executeBindings. With no
 * variables or observed fields, executeBindings only clears that flag. The constructor calls
 * invalidateAll, so a new binding reports pending work until its first binding pass.
 */
package com.velrerel.cartandcheckout.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/** Binds fragment_change_payment_to_credit_onboarding: no variables; its views are found by id. */
public class FragmentChangePaymentToCreditOnboardingBindingImpl extends FragmentChangePaymentToCreditOnboardingBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot 0 of the mapped array is the root and the onboarding view's id goes to slot 1,
        // which is why mapBindings is asked for 2 slots.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.velrerel.cartandcheckout.R.id.onboardingView, 1);
    }
    /**
     * Starts with every bit set; invalidateAll then sets it to 1 and executeBindings sets it to 0,
     * and only zero versus non-zero is tested.
     */
    private long mDirtyFlags = -1L;

    public FragmentChangePaymentToCreditOnboardingBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private FragmentChangePaymentToCreditOnboardingBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.compose.ui.platform.ComposeView) bindings[1]);
        root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
