/*
 * Connects the PIN-created success layout, which embeds the warning PIN layout, to its binding.
 * mapBindings fills five slots: the root at 0, the included warning binding at 1 and three views
 * at 2 to 4. The included binding is registered as a contained binding and observed as local field
 * 0. Invalidation, pending checks, the lifecycle owner and each binding pass are forwarded to it,
 * so the child rebinds together with the parent.
 */
package com.velrerel.emoneymodule.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;

import ids.BindingIds;
import app.ids.LayoutIds;
import app.ids.ResourceIds;

public class FragmentPinCreatedSuccessfulBindingImpl extends FragmentPinCreatedSuccessfulBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts
            includedLayouts;
    @Nullable
    private static final android.util.SparseIntArray viewIdMap;

    static {
        // The include inside slot 0, the root, is stored in slot 1 and inflated from
        // layoutWarningPin; 5 is the total slot count.
        includedLayouts = new androidx.databinding.ViewDataBinding.IncludedLayouts(5);
        includedLayouts.setIncludes(0,
                new String[]{"layout_warning_pin"}, new int[]{1}, new int[]{LayoutIds.layoutWarningPin});
        viewIdMap = new android.util.SparseIntArray();
        viewIdMap.put(ResourceIds.successImage, 2);
        viewIdMap.put(ResourceIds.successMessageText, 3);
        viewIdMap.put(ResourceIds.doneButton, 4);
    }

    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    /**
     * Bit 1 marks a change reported by the included binding and bit 2 a full invalidation; -1
     * keeps every bit set until the first pass.
     */
    private long mDirtyFlags = -1L;

    public FragmentPinCreatedSuccessfulBindingImpl(
            @Nullable androidx.databinding.DataBindingComponent bindingComponent,
            @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5,
                includedLayouts, viewIdMap));
    }

    private FragmentPinCreatedSuccessfulBindingImpl(
            androidx.databinding.DataBindingComponent bindingComponent,
            View root, Object[] bindings) {
        // The 1 declares one observed local field, the included binding, which onFieldChange then
        // sees as index 0.
        super(bindingComponent, root, 1
                , (AppCompatButton) bindings[4]
                , (ImageView) bindings[2]
                , (TextView) bindings[3]
                , (LayoutWarningPinBinding) bindings[1]
        );
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Registers the child with the base class so that its changes arrive through onFieldChange
        // with localFieldId 0.
        setContainedBinding(this.layoutWarningPin);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 2L;
        }
        // Invalidates the child as well, so both rebind in the next pass.
        layoutWarningPin.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // After its own flags, this binding also counts pending work in the child.
        if (layoutWarningPin.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, @Nullable Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onWarningPinChanged((LayoutWarningPinBinding) object, fieldId);
        }
        return false;
    }
    private boolean onWarningPinChanged(LayoutWarningPinBinding WarningPin, int fieldId) {
        // Only a whole-binding change in the child sets bit 1. Returning true lets the base class
        // request a rebind; other field ids are ignored.
        if (fieldId == BindingIds.all) {
            synchronized (this) {
                mDirtyFlags |= 1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The child gets the same owner, so its observers follow this screen's lifecycle.
        this.layoutWarningPin.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0L;
        }
        // Runs the child's pending bindings in the same pass, after this binding's flags are
        // cleared.
        executeBindingsOn(layoutWarningPin);
    }
}
