/*
 * Builds the concrete binding for item_loan_preview. The public constructor lets mapBindings walk
 * the inflated tree once, putting the root in slot 0 and each view listed in viewIdMap in its
 * slot; the private constructor casts those slots and passes them to the parent in that order.
 * Pending work is one dirty flag under this object's lock: invalidateAll sets it and schedules a
 * pass, and executeBindings resets it without writing to any view.
 */
package com.velrerel.emoneymodule.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.velrerel.emoneymodule.R;

/**
 * Binding for item_loan_preview (a loan payment preview row). It has no variables and no observed fields, so a binding pass only
 * clears the dirty state.
 */
public class ItemLoanPreviewBindingImpl extends ItemLoanPreviewBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final android.util.SparseIntArray viewIdMap;

    static {
        includedLayouts = null;
        // Slot 0 is the root, so the views take slots 1 to 7.
        viewIdMap = new android.util.SparseIntArray();
        viewIdMap.put(R.id.container, 1);
        viewIdMap.put(R.id.statusIcon, 2);
        viewIdMap.put(R.id.statusText, 3);
        viewIdMap.put(R.id.supplierName, 4);
        viewIdMap.put(R.id.dueDateText, 5);
        viewIdMap.put(R.id.ivLoanImg, 6);
        viewIdMap.put(R.id.ivLoanInfo, 7);
    }

    @NonNull
    private final android.widget.LinearLayout rootLayout;

    private long mDirtyFlags = -1L;

    public ItemLoanPreviewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 8 is slot 0 plus the seven mapped slots; one more mapped view would make it 9.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, includedLayouts, viewIdMap));
    }

    private ItemLoanPreviewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (android.view.View) bindings[1]
                , (android.widget.ImageView) bindings[2]
                , (android.widget.TextView) bindings[3]
                , (android.widget.TextView) bindings[4]
                , (android.widget.TextView) bindings[5]
                , (android.widget.ImageView) bindings[6]
                , (android.widget.ImageView) bindings[7]
        );
        // Slot 1 holds the view mapped as container, which is a separate view from this
        // LinearLayout root in slot 0.
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Runs last, after the fields and root tag are set, so a scheduled pass finds the binding
        // complete.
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
            // Clearing the flag is the whole pass; hasPendingBindings then returns false until
            // invalidateAll runs again.
            mDirtyFlags = 0L;
        }
    }
}
