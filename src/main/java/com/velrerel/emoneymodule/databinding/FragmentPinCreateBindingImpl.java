/*
 * Wires the PIN-creation layout to its binding. A static table gives each view id a slot, the
 * public constructor has mapBindings fill a 19-slot array from the inflated view tree, and the
 * private constructor hands those slots to the superclass fields. The layout has no variables and
 * no observed fields. So the cycle of invalidateAll, requestRebind and executeBindings only raises
 * and clears a flag and sets no view property.
 */
package com.velrerel.emoneymodule.databinding;

import android.view.View;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import app.ids.ResourceIds;

public class FragmentPinCreateBindingImpl extends FragmentPinCreateBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts
            includedLayouts;
    @Nullable
    private static final android.util.SparseIntArray viewIdMap;

    static {
        // This layout includes no other layouts, so only view ids are resolved.
        includedLayouts = null;
        // Each value is the slot where mapBindings stores the view found with that id. Slot 0 is
        // kept for the root layout, so the 18 ids take slots 1 to 18 and the array size passed
        // below is 19.
        viewIdMap = new android.util.SparseIntArray();
        viewIdMap.put(ResourceIds.topBarView, 1);
        viewIdMap.put(ResourceIds.pinCreateScrollView, 2);
        viewIdMap.put(ResourceIds.pinCreateImage, 3);
        viewIdMap.put(ResourceIds.pinCreateTitleText, 4);
        viewIdMap.put(ResourceIds.pinCreateSubtitleText, 5);
        viewIdMap.put(ResourceIds.pinCreateDescriptionText, 6);
        viewIdMap.put(ResourceIds.pinSeparator, 7);
        viewIdMap.put(ResourceIds.pinInputLayout, 8);
        viewIdMap.put(ResourceIds.pinEditText, 9);
        viewIdMap.put(ResourceIds.pinHintText, 10);
        viewIdMap.put(ResourceIds.pinHintDetailText, 11);
        viewIdMap.put(ResourceIds.pinMessageText, 12);
        viewIdMap.put(ResourceIds.confirmPinSeparator, 13);
        viewIdMap.put(ResourceIds.confirmPinInputLayout, 14);
        viewIdMap.put(ResourceIds.confirmPinEditText, 15);
        viewIdMap.put(ResourceIds.confirmPinMessageText, 16);
        viewIdMap.put(ResourceIds.pinBarrier, 17);
        viewIdMap.put(ResourceIds.primaryButton, 18);
    }

    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    /**
     * Starts at -1 so every bit is set and hasPendingBindings reports true even before the
     * constructor reaches invalidateAll.
     */
    private long mDirtyFlags = -1L;

    public FragmentPinCreateBindingImpl(
            @Nullable androidx.databinding.DataBindingComponent bindingComponent,
            @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19,
                includedLayouts, viewIdMap));
    }

    private FragmentPinCreateBindingImpl(androidx.databinding.DataBindingComponent bindingComponent,
                                         View root, Object[] bindings) {
        // The zero is the count of observed local fields. The casts must follow the superclass
        // parameter order, not slot order: pinBarrier was stored in slot 17 and is passed first as
        // the Barrier.
        super(bindingComponent, root, 0
                , (Barrier) bindings[17]
                , (AppCompatButton) bindings[18]
                , (TextInputEditText) bindings[15]
                , (TextInputEditText) bindings[9]
                , (TextInputLayout) bindings[14]
                , (TextInputLayout) bindings[8]
                , (AppCompatImageView) bindings[3]
                , (ScrollView) bindings[2]
                , (View) bindings[1]
                , (AppCompatTextView) bindings[12]
                , (AppCompatTextView) bindings[16]
                , (AppCompatTextView) bindings[5]
                , (AppCompatTextView) bindings[4]
                , (AppCompatTextView) bindings[6]
                , (AppCompatTextView) bindings[10]
                , (AppCompatTextView) bindings[11]
                , (View) bindings[13]
                , (View) bindings[7]
        );
        this.rootLayout = (ConstraintLayout) bindings[0];
        // Clears the tag mapBindings used to find the root; setRootTag then marks the inflated
        // root as belonging to this binding.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 1 is the only flag this binding uses; requestRebind then schedules
            // executeBindings.
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True from construction or invalidateAll until executeBindings resets the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Reports any variable id as accepted without storing it or requesting a rebind.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, @Nullable Object object, int fieldId) {
        // The local field count is zero, so no observed field exists to mark this binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Clearing the flags is the whole pass, since no view property depends on binding
            // data.
            mDirtyFlags = 0L;
        }
    }
}
