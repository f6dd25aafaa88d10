/*
 * Concrete binding for the digital wallet cash-in operation layout, a LinearLayout root with ten
 * mapped children. mapBindings fills an eleven-slot array, with viewIdMap placing each child by
 * resource id at slots 1 to 10. The private constructor casts those slots in order and hands them
 * to the base class, which also aliases the timer bar as progressBar. A single dirty-flag long,
 * guarded by the instance lock, is set by invalidateAll and cleared by executeBindings.
 */
package com.velrerel.emoneymodule.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.velrerel.emoneymodule.R;

/**
 * Binding for fragment_dw_cashin_operation (the digital wallet cash-in operation). It has no variables and no observed fields, so a binding pass only
 * clears the dirty state.
 */
public class FragmentDwCashinOperationBindingImpl extends FragmentDwCashinOperationBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final android.util.SparseIntArray viewIdMap;

    static {
        includedLayouts = null;
        // Slot 0 is the root, so the views take slots 1 to 0.
        viewIdMap = new android.util.SparseIntArray();
        // Each number is the slot the private constructor casts; ivClose at 1 is passed first, as
        // an ImageView.
        viewIdMap.put(R.id.ivClose, 1);
        viewIdMap.put(R.id.ivWalletLogo, 2);
        viewIdMap.put(R.id.tvTitle, 3);
        viewIdMap.put(R.id.tvWalletNumber, 4);
        viewIdMap.put(R.id.tvDescription, 5);
        viewIdMap.put(R.id.tvUssdCode, 6);
        viewIdMap.put(R.id.tvConfirmUssdDesc, 7);
        viewIdMap.put(R.id.tvPendingOperation, 8);
        // Slot 9 is cast to ProgressBar and becomes both progressTimer and progressBar in the base
        // class.
        viewIdMap.put(R.id.progressTimer, 9);
        viewIdMap.put(R.id.tvTimer, 10);
    }

    @NonNull
    private final android.widget.LinearLayout rootLayout;

    /**
     * Every bit is set until invalidateAll in the constructor stores 1.
     */
    private long mDirtyFlags = -1L;

    public FragmentDwCashinOperationBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Eleven slots: the root at 0 plus the ten ids put in viewIdMap.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, includedLayouts, viewIdMap));
    }

    private FragmentDwCashinOperationBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (android.widget.ImageView) bindings[1]
                , (android.widget.ImageView) bindings[2]
                , (android.widget.TextView) bindings[3]
                , (android.widget.TextView) bindings[4]
                , (android.widget.TextView) bindings[5]
                , (android.widget.TextView) bindings[6]
                , (android.widget.TextView) bindings[7]
                , (android.widget.TextView) bindings[8]
                , (android.widget.ProgressBar) bindings[9]
                , (android.widget.TextView) bindings[10]
        );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // Clears the root's plain tag after mapping; setRootTag then attaches this binding to the
        // root.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Leaves the binding dirty with a first pass requested.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        // Requested once the lock is released.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // The flag is tested under the lock, so it matches the last write made by
            // invalidateAll or executeBindings.
            if (mDirtyFlags != 0) return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // No variables exist: the arguments are ignored and true comes back for every id.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, @Nullable Object object, int fieldId) {
        // Returns false because no fields are observed.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Only the flags are reset; the timer and texts are not touched here.
            mDirtyFlags = 0L;
        }
    }
}
