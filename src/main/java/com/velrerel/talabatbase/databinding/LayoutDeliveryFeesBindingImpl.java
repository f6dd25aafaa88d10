/*
 * Finds the three texts by mapping ids to array slots in one pass over the view tree, then passes
 * the slots to the base constructor. No values are bound afterwards.
 */
package com.velrerel.talabatbase.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.velrerel.talabatbase.R;

/**
 * Binds layout_delivery_fees: its three texts by id; no variables.
 */
public class LayoutDeliveryFeesBindingImpl extends LayoutDeliveryFeesBinding {
    /**
     * Maps each view id to its slot in the array that mapBindings fills. The texts take slots 1 to
     * 3, and no id maps to slot 0.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.feesValueTxv, 1);
        sViewsWithIds.put(R.id.currencyTv, 2);
        sViewsWithIds.put(R.id.freeTxv, 3);
    }

    public LayoutDeliveryFeesBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 4 is the size of the array mapBindings fills, so it must be larger than the highest slot
        // in sViewsWithIds; slot 3 needs at least 4.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }

    private LayoutDeliveryFeesBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The slot numbers in these casts must match sViewsWithIds; renumbering one place needs
        // the same change in the other.
        super(bindingComponent, root, 0, (TextView) bindings[1], (TextView) bindings[2], (TextView) bindings[3]);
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
