/*
 * Concrete binding for a ConstraintLayout root with four id-mapped views and no data expressions.
 * The tree is mapped into five slots, four are cast into the parent's fields, slot 0 is kept as
 * the root, and invalidateAll leaves a first pass pending. mDirtyFlags is the only mutable state
 * and is touched under the instance lock.
 */
package com.velrerel.emoneymodule.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

import app.ids.ResourceIds;

public class DialogQrCodeErrorBindingImpl extends DialogQrCodeErrorBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Field names follow the parent, not these ids: messageText (slot 1) becomes
        // descriptionText, actionButton (2) becomes retryButton, headerImage (3) becomes
        // errorIcon, and titleText (4) stays titleText.
        sViewsWithIds.put(ResourceIds.messageText, 1);
        sViewsWithIds.put(ResourceIds.actionButton, 2);
        sViewsWithIds.put(ResourceIds.headerImage, 3);
        sViewsWithIds.put(ResourceIds.titleText, 4);
    }

    @NonNull
    private final ConstraintLayout mboundView0;
    /**
     * Holds -1 at first, 1 after invalidateAll, and 0 after executeBindings.
     */
    private long mDirtyFlags = -1L;

    public DialogQrCodeErrorBindingImpl(
            @Nullable DataBindingComponent bindingComponent,
            @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private DialogQrCodeErrorBindingImpl(
            @Nullable DataBindingComponent bindingComponent,
            @NonNull View root,
            @NonNull Object[] bindingComponents) {
        // Order follows the parent's parameters: slots 2, 3, 4, 1.
        super(bindingComponent, root, 0,
                (MaterialButton) bindingComponents[2],
                (ImageView) bindingComponents[3],
                (TextView) bindingComponents[4],
                (TextView) bindingComponents[1]);
        this.mboundView0 = (ConstraintLayout) bindingComponents[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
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
        // Nothing is observed, so field changes never request a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
