/*
 * Binds the PIN OTP layout. Its outer LinearLayoutCompat root wraps a ConstraintLayout that
 * includes the warning PIN layout. mapBindings fills 15 slots: slot 0 is the outer container, slot
 * 1 the inner ConstraintLayout, slot 3 the included warning binding, and the rest the views from
 * the id table. The included binding is the single observed local field. Invalidation, pending
 * checks, the lifecycle owner and each binding pass are forwarded to it, while this binding sets
 * no view properties of its own.
 */
package com.velrerel.emoneymodule.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import ids.BindingIds;
import app.ids.LayoutIds;
import app.ids.ResourceIds;

public class FragmentPinOtpBindingImpl extends FragmentPinOtpBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts
            includedLayouts;
    @Nullable
    private static final android.util.SparseIntArray viewIdMap;

    static {
        // The include sits inside slot 1, the inner ConstraintLayout rather than the root, and its
        // binding is stored in slot 3; 15 is the total slot count.
        includedLayouts = new androidx.databinding.ViewDataBinding.IncludedLayouts(15);
        includedLayouts.setIncludes(1,
                new String[]{"layout_warning_pin"}, new int[]{3}, new int[]{LayoutIds.layoutWarningPin});
        viewIdMap = new android.util.SparseIntArray();
        // Slots 0, 1 and 3 are missing from this table because the root, the inner layout and the
        // include are found without an id lookup. topBarView therefore lands in slot 2.
        viewIdMap.put(ResourceIds.topBarView, 2);
        viewIdMap.put(ResourceIds.otpTitleText, 4);
        viewIdMap.put(ResourceIds.otpImage, 5);
        viewIdMap.put(ResourceIds.otpDescriptionText, 6);
        viewIdMap.put(ResourceIds.otpRecipientLabelText, 7);
        viewIdMap.put(ResourceIds.otpRecipientText, 8);
        viewIdMap.put(ResourceIds.otpView, 9);
        viewIdMap.put(ResourceIds.otpErrorText, 10);
        viewIdMap.put(ResourceIds.otpTimerText, 11);
        viewIdMap.put(ResourceIds.otpResendText, 12);
        viewIdMap.put(ResourceIds.otpNoteText, 13);
        viewIdMap.put(ResourceIds.otpFooterText, 14);
    }

    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    /**
     * Bit 1 is a child change and bit 2 a full invalidation; -1 keeps every bit set until the
     * first pass.
     */
    private long mDirtyFlags = -1L;

    public FragmentPinOtpBindingImpl(
            @Nullable androidx.databinding.DataBindingComponent bindingComponent,
            @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15,
                includedLayouts, viewIdMap));
    }

    private FragmentPinOtpBindingImpl(
            androidx.databinding.DataBindingComponent bindingComponent,
            View root, Object[] bindings) {
        // The outer container in slot 0 becomes a superclass field, while the inner
        // ConstraintLayout from slot 1 is kept privately as rootLayout.
        super(bindingComponent, root, 1
                , (androidx.appcompat.widget.LinearLayoutCompat) bindings[0]
                , (androidx.appcompat.widget.AppCompatImageView) bindings[5]
                , (com.mukesh.OtpView) bindings[9]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[10]
                , (View) bindings[2]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[13]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[7]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[8]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[6]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[11]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[14]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[12]
                , (LayoutWarningPinBinding) bindings[3]
        );
        // Clears the lookup tags of both layouts before setRootTag claims the inflated root.
        this.container.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[1];
        this.rootLayout.setTag(null);
        setContainedBinding(this.layoutWarningPin);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Sets only bit 2; bit 1 is left for changes reported by the warning binding.
            mDirtyFlags = 2L;
        }
        // Invalidates the included binding too, so the whole screen rebinds in the next pass.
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
        // Only BindingIds.all from the child sets bit 1 and returns true, which lets the base
        // class request a rebind; other field ids return false.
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
        // The included binding shares this owner, so its observers follow the same lifecycle.
        this.layoutWarningPin.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0L;
        }
        // executeBindings never reads bit 1; a rebind clears the flags and runs the child's
        // pending bindings.
        executeBindingsOn(layoutWarningPin);
    }
}
