/*
 * Builds the transaction history binding from an inflated tree. The public constructor asks
 * mapBindings for a fifteen-slot array, with the root at slot 0 and the fourteen id-mapped views
 * at slots 1 to 14, and the private constructor casts each slot into the matching base-class
 * field. State is limited to mDirtyFlags under the instance lock: invalidateAll sets bit 1 and
 * requests a rebind, hasPendingBindings reports whether it is non-zero, and executeBindings resets
 * it to 0 without setting any view property.
 */
package com.velrerel.emoneymodule.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.velrerel.emoneymodule.R;

/**
 * Binding for fragment_transaction_history (the e-money transaction history). It has no variables and no observed fields, so a binding pass only
 * clears the dirty state.
 */
public class FragmentTransactionHistoryBindingImpl extends FragmentTransactionHistoryBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final android.util.SparseIntArray viewIdMap;

    static {
        // No include tags, so no nested binding occupies a slot.
        includedLayouts = null;
        // Slot 0 is the root, so the views take slots 1 to 14.
        viewIdMap = new android.util.SparseIntArray();
        // Ids map to slots in the same order as the constructor's casts, for example searchEditTxt
        // to slot 11, cast to EditText.
        viewIdMap.put(R.id.back, 1);
        viewIdMap.put(R.id.btnAggregate, 2);
        viewIdMap.put(R.id.chooseDate, 3);
        viewIdMap.put(R.id.chooseService, 4);
        viewIdMap.put(R.id.clEmptyTransactions, 5);
        viewIdMap.put(R.id.clearSearch, 6);
        viewIdMap.put(R.id.emptySearchContainer, 7);
        viewIdMap.put(R.id.rvSelectedFilters, 8);
        viewIdMap.put(R.id.rvTransactionHistory, 9);
        viewIdMap.put(R.id.searchContainer, 10);
        viewIdMap.put(R.id.searchEditTxt, 11);
        viewIdMap.put(R.id.shimmerLayout, 12);
        viewIdMap.put(R.id.tvFilterButton, 13);
        viewIdMap.put(R.id.tvUnselectAll, 14);
    }

    @NonNull
    private final android.widget.LinearLayout rootLayout;

    /**
     * Starts at -1 with every bit set and is narrowed to 1 by the constructor's invalidateAll.
     */
    private long mDirtyFlags = -1L;

    public FragmentTransactionHistoryBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Size 15 is the root plus fourteen views; mapBindings needs an index below this size for
        // every id in viewIdMap.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, includedLayouts, viewIdMap));
    }

    private FragmentTransactionHistoryBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (android.widget.ImageView) bindings[1]
                , (android.view.View) bindings[2]
                , (android.view.View) bindings[3]
                , (android.view.View) bindings[4]
                , (android.view.View) bindings[5]
                , (android.widget.ImageView) bindings[6]
                , (android.view.View) bindings[7]
                , (androidx.recyclerview.widget.RecyclerView) bindings[8]
                , (androidx.recyclerview.widget.RecyclerView) bindings[9]
                , (android.view.View) bindings[10]
                , (android.widget.EditText) bindings[11]
                , (com.facebook.shimmer.ShimmerFrameLayout) bindings[12]
                , (android.widget.TextView) bindings[13]
                , (android.widget.TextView) bindings[14]
        );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // Removes the root's inflation tag, then setRootTag stores this binding on the root so
        // DataBindingUtil can look it up.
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
            // Returns true while any bit is set and false once executeBindings has cleared the
            // flag to 0.
            if (mDirtyFlags != 0) return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Reports every variable as accepted while storing nothing, so no setter call changes a
        // view.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, @Nullable Object object, int fieldId) {
        // The base class was given 0 local fields, so nothing is observed and no change schedules
        // a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Clears the flag under the lock shared with invalidateAll, so the two never
            // interleave.
            mDirtyFlags = 0L;
        }
    }
}
