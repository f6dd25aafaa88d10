/*
 * Builds the top-up input binding from an inflated tree. mapBindings fills fourteen slots, root
 * first, and the private constructor casts slots 1 to 13 into the base class in order, then tags
 * the root and marks the binding dirty. No expressions are bound, so each pass only resets the
 * dirty flag. The flag is read and written under the object's lock, and requestRebind is called
 * after the lock is released.
 */
package com.velrerel.emoneymodule.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.velrerel.emoneymodule.R;

/**
 * Binding for fragment_workflow_top_up_input (the top-up input: reference and amount fields, suggested values, continue). It has no variables and no observed fields, so a binding pass only
 * clears the dirty state.
 */
public class FragmentWorkflowTopUpInputBindingImpl extends FragmentWorkflowTopUpInputBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final android.util.SparseIntArray viewIdMap;

    static {
        includedLayouts = null;
        // Slot 0 is the root, so the views take slots 1 to 13.
        viewIdMap = new android.util.SparseIntArray();
        viewIdMap.put(R.id.toolbar, 1);
        viewIdMap.put(R.id.scrollView, 2);
        viewIdMap.put(R.id.ivBrandImage, 3);
        viewIdMap.put(R.id.clTransactionSource, 4);
        viewIdMap.put(R.id.tvTransactionSource, 5);
        viewIdMap.put(R.id.tvInfo, 6);
        viewIdMap.put(R.id.tilInput, 7);
        viewIdMap.put(R.id.etRefNum, 8);
        viewIdMap.put(R.id.tilMessage, 9);
        viewIdMap.put(R.id.etSecRefNum, 10);
        viewIdMap.put(R.id.clSuggestValues, 11);
        viewIdMap.put(R.id.llSuggestValues, 12);
        viewIdMap.put(R.id.btnContinue, 13);
    }

    @NonNull
    private final android.widget.LinearLayout rootLayout;

    /**
     * The initial -1, with all 64 bits set, keeps hasPendingBindings true until the first
     * executeBindings, even before invalidateAll runs.
     */
    private long mDirtyFlags = -1L;

    public FragmentWorkflowTopUpInputBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 14 is the 13 mapped ids plus the root, so adding a view id means changing viewIdMap,
        // this count and the super call together.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, includedLayouts, viewIdMap));
    }

    private FragmentWorkflowTopUpInputBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots 7 and 9 must be TextInputLayout and slots 8 and 10 must be EditText; a mismatch
        // throws ClassCastException when the binding is built.
        super(bindingComponent, root, 0
                , (android.view.View) bindings[1]
                , (androidx.core.widget.NestedScrollView) bindings[2]
                , (android.widget.ImageView) bindings[3]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
                , (android.widget.TextView) bindings[5]
                , (android.widget.TextView) bindings[6]
                , (com.google.android.material.textfield.TextInputLayout) bindings[7]
                , (android.widget.EditText) bindings[8]
                , (com.google.android.material.textfield.TextInputLayout) bindings[9]
                , (android.widget.EditText) bindings[10]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[11]
                , (android.widget.LinearLayout) bindings[12]
                , (android.widget.Button) bindings[13]
        );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // Clears the root's tag, then setRootTag links the root to this binding.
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
        // Returns false for every field change; nothing is observed, so nothing triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // This is the only effect of a binding pass, and afterwards hasPendingBindings returns
            // false until invalidateAll runs again.
            mDirtyFlags = 0L;
        }
    }
}
