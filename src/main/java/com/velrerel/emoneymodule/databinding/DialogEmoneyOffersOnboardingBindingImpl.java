/*
 * Concrete binding for a ConstraintLayout root with five id-mapped views and no data expressions.
 * Mapping fills six slots: slots 1 to 5 become the parent's fields and slot 0 the root, after
 * which invalidateAll marks a pass as pending. Only mDirtyFlags changes afterwards, under the
 * instance lock.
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

public class DialogEmoneyOffersOnboardingBindingImpl extends DialogEmoneyOffersOnboardingBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Some ids differ from the field names they end up in: headerImage (slot 4) becomes
        // heroImage and messageText (slot 2) becomes subtitleText.
        sViewsWithIds.put(ResourceIds.closeIcon, 1);
        sViewsWithIds.put(ResourceIds.messageText, 2);
        sViewsWithIds.put(ResourceIds.actionButton, 3);
        sViewsWithIds.put(ResourceIds.headerImage, 4);
        sViewsWithIds.put(ResourceIds.titleText, 5);
    }

    @NonNull
    private final ConstraintLayout mboundView0;
    private long mDirtyFlags = -1L;

    public DialogEmoneyOffersOnboardingBindingImpl(
            @Nullable DataBindingComponent bindingComponent,
            @NonNull View root) {
        // 6 slots: the root plus five mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private DialogEmoneyOffersOnboardingBindingImpl(
            @Nullable DataBindingComponent bindingComponent,
            @NonNull View root,
            @NonNull Object[] bindingComponents) {
        // Argument order follows the parent constructor: slots 3, 4, 1, 5, 2.
        super(bindingComponent, root, 0,
                (MaterialButton) bindingComponents[3],
                (ImageView) bindingComponents[4],
                (ImageView) bindingComponents[1],
                (TextView) bindingComponents[5],
                (TextView) bindingComponents[2]);
        this.mboundView0 = (ConstraintLayout) bindingComponents[0];
        // Clears the root's plain tag; setRootTag next ties this binding to the root view.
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
            // True from construction until the first executeBindings.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Every variable id is reported as accepted; nothing is kept.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, @Nullable Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
