/*
 * Builds the loans page binding from a five-slot array and casts each slot into
 * FragmentLoansBinding's fields, whose order differs from the slot order. The private constructor
 * registers both includes as children. After that, invalidateAll, hasPendingBindings and
 * executeBindings each act on this binding and then on includeLoanEmpty and
 * includeLoansNotification, in that order.
 */
package com.velrerel.emoneymodule.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.velrerel.emoneymodule.R;

/**
 * Binding for fragment_loans (the loans page of credit page version V1): the summary and loans list, the no-loans state and
 * the payment notification includes. It has no variables, so a binding pass runs the includes' passes.
 */
public class FragmentLoansBindingImpl extends FragmentLoansBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final android.util.SparseIntArray viewIdMap;

    static {
        // Slot 0 is the root; the includes take slots 1 and 2, the views 3 and 4.
        includedLayouts = new androidx.databinding.ViewDataBinding.IncludedLayouts(5);
        includedLayouts.setIncludes(0, new String[] {"layout_loans_empty_state", "layout_loans_payment_notification"},
                new int[] {1, 2}, new int[] {R.layout.layout_loans_empty_state, R.layout.layout_loans_payment_notification});
        viewIdMap = new android.util.SparseIntArray();
        viewIdMap.put(R.id.toolbar, 3);
        viewIdMap.put(R.id.loansList, 4);
    }

    /**
     * Starts with all bits set; the constructor's invalidateAll then sets it to 1.
     */
    private long mDirtyFlags = -1L;

    public FragmentLoansBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, includedLayouts, viewIdMap));
    }

    private FragmentLoansBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The root is held as clLoansContainer, so there is no separate root field.
        super(bindingComponent, root, 0
                , (android.view.ViewGroup) bindings[0]
                , (android.view.View) bindings[3]
                , (androidx.recyclerview.widget.RecyclerView) bindings[4]
                , (LayoutLoansEmptyStateBinding) bindings[1]
                , (LayoutLoansPaymentNotificationBinding) bindings[2]
        );
        this.clLoansContainer.setTag(null);
        // Links each include to this binding, so their rebind requests are handled through it.
        setContainedBinding(this.includeLoanEmpty);
        setContainedBinding(this.includeLoansNotification);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        // Both includes are invalidated too, so the one pass requested below refreshes all three
        // bindings.
        includeLoanEmpty.invalidateAll();
        includeLoansNotification.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) return true;
        }
        // Checks includeLoansNotification only when includeLoanEmpty has nothing pending; the
        // answer is true if any of the three has work left.
        return includeLoanEmpty.hasPendingBindings() || includeLoansNotification.hasPendingBindings();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, @Nullable Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0L;
        }
        executeBindingsOn(includeLoanEmpty);
        // Runs after includeLoanEmpty, matching the order used in invalidateAll.
        executeBindingsOn(includeLoansNotification);
    }
}
