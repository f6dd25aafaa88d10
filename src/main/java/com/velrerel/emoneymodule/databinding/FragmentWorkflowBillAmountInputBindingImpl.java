/*
 * Builds the bill amount binding from an inflated tree. mapBindings fills nine slots, and the
 * private constructor casts slots 1 to 8 into the base class, wrapping the keypad view at slot 7
 * in its own binding. It then tags the root and marks the binding dirty. The only state is a
 * single flag guarded by the object's lock: invalidateAll sets it and requests a rebind,
 * executeBindings clears it, and hasPendingBindings checks it.
 */
package com.velrerel.emoneymodule.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.velrerel.emoneymodule.R;

/**
 * Binding for fragment_workflow_bill_amount_input (the bill amount keypad screen: bill row, typed amount, keypad, continue). It has no variables and no observed fields, so a binding pass only
 * clears the dirty state.
 */
public class FragmentWorkflowBillAmountInputBindingImpl extends FragmentWorkflowBillAmountInputBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final android.util.SparseIntArray viewIdMap;

    static {
        // With no include entries, the keypad's include is found by its id like any other view and
        // is bound separately in the constructor.
        includedLayouts = null;
        // Slot 0 is the root, so the views take slots 1 to 8.
        viewIdMap = new android.util.SparseIntArray();
        viewIdMap.put(R.id.toolbar, 1);
        viewIdMap.put(R.id.clBillAmount, 2);
        viewIdMap.put(R.id.tvAccountName, 3);
        viewIdMap.put(R.id.tvAmount, 4);
        viewIdMap.put(R.id.tvAmountValue, 5);
        viewIdMap.put(R.id.currencyTextView, 6);
        viewIdMap.put(R.id.amountInputLayout, 7);
        viewIdMap.put(R.id.btnContinue, 8);
    }

    @NonNull
    private final android.widget.LinearLayout rootLayout;

    /**
     * -1 has every bit set, so the binding reads as pending from construction until
     * executeBindings writes 0.
     */
    private long mDirtyFlags = -1L;

    public FragmentWorkflowBillAmountInputBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, includedLayouts, viewIdMap));
    }

    private FragmentWorkflowBillAmountInputBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The slots are cast in order to the base constructor's parameters, and a view of another
        // type at any slot throws ClassCastException here.
        super(bindingComponent, root, 0
                , (android.view.View) bindings[1]
                , (android.widget.LinearLayout) bindings[2]
                , (android.widget.TextView) bindings[3]
                , (android.widget.TextView) bindings[4]
                , (android.widget.TextView) bindings[5]
                , (android.widget.TextView) bindings[6]
                , LayoutAmountKeypadBinding.bind((View) bindings[7])
                , (android.widget.Button) bindings[8]
        );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        // Called outside the lock, so only the flag write is guarded.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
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
    }
}
