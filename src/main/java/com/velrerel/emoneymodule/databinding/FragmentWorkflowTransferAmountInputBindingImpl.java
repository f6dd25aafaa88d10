/*
 * Builds the transfer amount binding from an inflated tree. mapBindings fills twelve slots, root
 * first, and the private constructor casts slots 1 to 11 into the base class's single-letter
 * fields, then tags the root and marks the binding dirty. A single flag under the object's lock is
 * the only state: invalidateAll raises it and requests a rebind, and executeBindings lowers it.
 */
package com.velrerel.emoneymodule.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.velrerel.emoneymodule.R;

/**
 * Binding for fragment_workflow_transfer_amount_input (the wallet transfer amount screen: title, brand, amount field, suggested values, note, outstanding card, continue). It has no variables and no observed fields, so a binding pass only
 * clears the dirty state.
 */
public class FragmentWorkflowTransferAmountInputBindingImpl extends FragmentWorkflowTransferAmountInputBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final android.util.SparseIntArray viewIdMap;

    static {
        includedLayouts = null;
        // Slot 0 is the root, so the views take slots 1 to 11.
        viewIdMap = new android.util.SparseIntArray();
        // Each id's slot decides its field: toolbar goes to j, tvTitle to k, ivBrandImage to g,
        // tilAmount to i and etAmount to f.
        viewIdMap.put(R.id.toolbar, 1);
        viewIdMap.put(R.id.tvTitle, 2);
        viewIdMap.put(R.id.ivBrandImage, 3);
        viewIdMap.put(R.id.tilAmount, 4);
        viewIdMap.put(R.id.etAmount, 5);
        // clSuggestValues goes to b, llSuggestValues to h, clNote to c, tvNote to m,
        // composeOutstanding to d and btnContinue to a.
        viewIdMap.put(R.id.clSuggestValues, 6);
        viewIdMap.put(R.id.llSuggestValues, 7);
        viewIdMap.put(R.id.clNote, 8);
        viewIdMap.put(R.id.tvNote, 9);
        viewIdMap.put(R.id.composeOutstanding, 10);
        viewIdMap.put(R.id.btnContinue, 11);
    }

    @NonNull
    private final android.widget.LinearLayout rootLayout;

    private long mDirtyFlags = -1L;

    public FragmentWorkflowTransferAmountInputBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 12 slots are the 11 ids plus the root, so this count, viewIdMap and the super call must
        // change together.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, includedLayouts, viewIdMap));
    }

    private FragmentWorkflowTransferAmountInputBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots 7 and 8 are both LinearLayouts, so the casts would not catch an ordering error
        // between them.
        super(bindingComponent, root, 0
                , (android.view.View) bindings[1]
                , (android.widget.TextView) bindings[2]
                , (android.widget.ImageView) bindings[3]
                , (com.google.android.material.textfield.TextInputLayout) bindings[4]
                , (android.widget.EditText) bindings[5]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
                , (android.widget.LinearLayout) bindings[7]
                , (android.widget.LinearLayout) bindings[8]
                , (android.widget.TextView) bindings[9]
                , (androidx.compose.ui.platform.ComposeView) bindings[10]
                , (android.widget.Button) bindings[11]
        );
        // A root that is not a LinearLayout throws ClassCastException here.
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
            // Only clears the flag, and no view is written during a binding pass.
            mDirtyFlags = 0L;
        }
    }
}
