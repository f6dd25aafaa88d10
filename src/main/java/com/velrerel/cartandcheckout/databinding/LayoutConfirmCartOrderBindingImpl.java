/*
 * Builds the order-summary binding by mapping eight view ids into array slots and casting them
 * into the parent's constructor arguments. The parent then finds addProductsLayout and totalText
 * itself. Construction attaches the binding to the root and raises the dirty flag through
 * invalidateAll. executeBindings clears that flag without writing to any view, because the layout
 * declares no variables, and setVariable and onFieldChange return false for any input.
 */
package com.velrerel.cartandcheckout.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/** Binds layout_confirm_cart_order: no variables; its views are found by id. */
public class LayoutConfirmCartOrderBindingImpl extends LayoutConfirmCartOrderBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Only the eight views passed to the constructor have slots, 1 to 8. addProductsLayout and
        // totalText are left out because the parent class finds them on its own.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.velrerel.cartandcheckout.R.id.deliveryText, 1);
        sViewsWithIds.put(com.velrerel.cartandcheckout.R.id.orderSubtitle, 2);
        sViewsWithIds.put(com.velrerel.cartandcheckout.R.id.deliveryFeesTicketSizeRoot, 3);
        sViewsWithIds.put(com.velrerel.cartandcheckout.R.id.orderTotalText, 4);
        sViewsWithIds.put(com.velrerel.cartandcheckout.R.id.showCartLayout, 5);
        sViewsWithIds.put(com.velrerel.cartandcheckout.R.id.totalPriceText, 6);
        sViewsWithIds.put(com.velrerel.cartandcheckout.R.id.originalPriceText, 7);
        sViewsWithIds.put(com.velrerel.cartandcheckout.R.id.checkoutButton, 8);
    }
    /**
     * Starts fully set and becomes 1 when the constructor calls invalidateAll.
     */
    private long mDirtyFlags = -1L;

    public LayoutConfirmCartOrderBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 9 is the array length: the root's slot 0 plus the eight mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    private LayoutConfirmCartOrderBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatTextView) bindings[1]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            , (android.widget.LinearLayout) bindings[3]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
            , (android.widget.LinearLayout) bindings[5]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[6]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[7]
            , (androidx.appcompat.widget.AppCompatButton) bindings[8]);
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
        // Returns true from construction until the requested rebind runs executeBindings and sets
        // the flag to 0.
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
