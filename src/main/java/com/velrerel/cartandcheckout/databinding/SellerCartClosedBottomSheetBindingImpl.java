/*
 * Binds seller_cart_closed_bottom_sheet, a FrameLayout root holding one ComposeView, with no
 * variables or expressions. The constructor maps the two views once, and a binding pass only
 * clears the dirty flag.
 */
package com.velrerel.cartandcheckout.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import android.widget.FrameLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cartresources.ViewIds;

public class SellerCartClosedBottomSheetBindingImpl extends SellerCartClosedBottomSheetBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Slot 0 is the root, so the one view found by id takes slot 1, and mapBindings is told 2
        // slots to match.
        sViewsWithIds.put(ViewIds.composeView, 1);
    }

    @NonNull
    private final FrameLayout mboundView0;
    private long mDirtyFlags = -1L;

    public SellerCartClosedBottomSheetBindingImpl(
            @Nullable DataBindingComponent bindingComponent,
            @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private SellerCartClosedBottomSheetBindingImpl(
            @Nullable DataBindingComponent bindingComponent,
            @NonNull View root,
            @NonNull Object[] bindingComponents) {
        // Slot 1 becomes the base class's composeView field; the cast throws if the view under
        // that id is not a ComposeView.
        super(bindingComponent, root, 0,
                (ComposeView) bindingComponents[1]);
        this.mboundView0 = (FrameLayout) bindingComponents[0];
        this.mboundView0.setTag(null);
        // Stores this binding on the root view, so it can be looked up from that view later.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // From here until executeBindings resets the flag to 0, hasPendingBindings reports
            // true.
            mDirtyFlags = 1;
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
        // No observable field is watched, since the base was given a local field count of 0.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
