/*
 * Builds the onboarding dialog's binding from an inflated root. mapBindings walks the tree into a
 * two-slot array, with the root first and the dismiss button in slot 1 as sViewsWithIds assigns,
 * and the private constructor hands the button to the base class. With nothing to bind,
 * mDirtyFlags only tracks whether a requested pass has run: invalidateAll sets it and
 * executeBindings clears it.
 */
package com.velrerel.emoneymodule.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.velrerel.emoneymodule.R;

/** Binding for dialog_upg_home_onboarding: the root and its dismiss button, no variables. */
public class DialogUpgHomeOnboardingBindingImpl extends DialogUpgHomeOnboardingBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.dismissButton, 1);
    }

    /**
     * Starts with every bit set, so the binding counts as pending until its first pass; the
     * constructor then narrows it to 1.
     */
    private long mDirtyFlags = -1L;

    public DialogUpgHomeOnboardingBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private DialogUpgHomeOnboardingBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root,
            @NonNull Object[] bindings) {
        super(bindingComponent, root, 0, (AppCompatButton) bindings[1]);
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The flag is written under the binding's lock, the same lock hasPendingBindings and
        // executeBindings use to read and reset it.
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
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
