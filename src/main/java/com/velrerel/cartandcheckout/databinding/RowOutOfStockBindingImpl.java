/*
 * Finds the seven row views by id once, at construction, and hands them to RowOutOfStockBinding;
 * with no variables, a rebind changes nothing.
 */
package com.velrerel.cartandcheckout.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.velrerel.cartandcheckout.R;

/**
 * Binds row_out_of_stock: its views by id; no variables.
 */
public class RowOutOfStockBindingImpl extends RowOutOfStockBinding {
    /**
     * Maps each view id to its slot in the array that mapBindings returns; these slot numbers must
     * match the casts in the private constructor.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.imageImv, 1);
        sViewsWithIds.put(R.id.productNameTv, 2);
        sViewsWithIds.put(R.id.priceTv, 3);
        sViewsWithIds.put(R.id.packingUnitTv, 4);
        sViewsWithIds.put(R.id.outOfStockTv, 5);
        sViewsWithIds.put(R.id.deleteBtn, 6);
        sViewsWithIds.put(R.id.replaceBtn, 7);
    }

    public RowOutOfStockBindingImpl(DataBindingComponent bindingComponent, View root) {
        // The count 8 covers slot 0 for the root and slots 1 to 7 for the mapped views; null means
        // the layout has no included layouts.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, null, sViewsWithIds));
    }

    private RowOutOfStockBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each slot is cast to its field's type, so a view that has a mapped id but another type
        // fails here with a ClassCastException.
        super(bindingComponent, root, 0, (ImageView) bindings[1], (TextView) bindings[2], (TextView) bindings[3],
                (TextView) bindings[4], (TextView) bindings[5], (TextView) bindings[6], (TextView) bindings[7]);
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
