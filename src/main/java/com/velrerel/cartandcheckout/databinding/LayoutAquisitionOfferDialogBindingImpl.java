/*
 * Builds the offer dialog's binding by mapping seven view ids into array slots and passing the
 * cast views to the parent class. After construction the binding is attached to the root and a
 * rebind is requested. That rebind only clears the dirty flag, because the layout has no
 * variables, expressions or observed fields. For that reason setVariable and onFieldChange return
 * false for every argument.
 */
package com.velrerel.cartandcheckout.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/** Binds layout_aquisition_offer_dialog: no variables; its views are found by id. */
public class LayoutAquisitionOfferDialogBindingImpl extends LayoutAquisitionOfferDialogBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot 0 of the array belongs to the root, so these views use slots 1 to 7 in the same
        // order as the parent constructor's parameters.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.velrerel.cartandcheckout.R.id.closeBtn, 1);
        sViewsWithIds.put(com.velrerel.cartandcheckout.R.id.rewardAmountTxv, 2);
        sViewsWithIds.put(com.velrerel.cartandcheckout.R.id.currencyTxv, 3);
        sViewsWithIds.put(com.velrerel.cartandcheckout.R.id.remainingItemsTxv, 4);
        sViewsWithIds.put(com.velrerel.cartandcheckout.R.id.offerDetailsTxv, 5);
        sViewsWithIds.put(com.velrerel.cartandcheckout.R.id.productsRv, 6);
        sViewsWithIds.put(com.velrerel.cartandcheckout.R.id.openHomeBtn, 7);
    }
    /**
     * Begins with all bits set. The constructor's invalidateAll then sets it to 1 under the lock.
     */
    private long mDirtyFlags = -1L;

    public LayoutAquisitionOfferDialogBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 8 covers the root's slot 0 and the seven mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private LayoutAquisitionOfferDialogBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
            , (androidx.recyclerview.widget.RecyclerView) bindings[6]
            , (androidx.appcompat.widget.AppCompatButton) bindings[7]);
        // Clears the root's layout tag so that setRootTag can store this binding on the root.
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
        // Only resets the flag. With no binding expressions nothing is written to the views, so
        // their text and the products list keep whatever callers set.
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
