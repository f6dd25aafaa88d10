/*
 * Wires the QR screen's nine plain views and one included warning PIN binding from an eleven-slot
 * array, and keeps that include in step with this binding. invalidateAll, hasPendingBindings,
 * setLifecycleOwner and executeBindings each act on this binding first and then pass the call on
 * to warningPin, so one pass on the screen also runs the include's pass. setContainedBinding links
 * the include before the first invalidateAll, which then marks both dirty.
 */
package com.velrerel.emoneymodule.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.velrerel.emoneymodule.R;

/**
 * Binding for fragment_generate_qr (the QR that links a new device). It has no variables and no observed fields, so a binding pass only
 * clears the dirty state.
 */
public class FragmentGenerateQrBindingImpl extends FragmentGenerateQrBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final android.util.SparseIntArray viewIdMap;

    static {
        includedLayouts = new androidx.databinding.ViewDataBinding.IncludedLayouts(11);
        // The include hangs off the root (index 0) and uses layout_warning_pin, and its binding
        // goes to slot 10, after the nine plain views.
        includedLayouts.setIncludes(0, new String[]{"layout_warning_pin"}, new int[]{10}, new int[]{R.layout.layout_warning_pin});
        // Slot 0 is the root, so the views take slots 1 to 10.
        viewIdMap = new android.util.SparseIntArray();
        viewIdMap.put(R.id.toolbar, 1);
        viewIdMap.put(R.id.contactSupportText, 2);
        viewIdMap.put(R.id.groupContactSupport, 3);
        viewIdMap.put(R.id.groupRegenerateQr, 4);
        viewIdMap.put(R.id.groupScanQr, 5);
        viewIdMap.put(R.id.qrImage, 6);
        viewIdMap.put(R.id.regenerateButton, 7);
        viewIdMap.put(R.id.timerText, 8);
        viewIdMap.put(R.id.trialsText, 9);
    }

    @NonNull
    private final android.widget.LinearLayout rootLayout;

    private long mDirtyFlags = -1L;

    public FragmentGenerateQrBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Eleven slots: the root, the nine mapped ids and the include.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, includedLayouts, viewIdMap));
    }

    private FragmentGenerateQrBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (android.view.View) bindings[1]
                , (android.widget.TextView) bindings[2]
                , (android.view.View) bindings[3]
                , (android.view.View) bindings[4]
                , (android.view.View) bindings[5]
                , (android.widget.ImageView) bindings[6]
                , (android.widget.ImageView) bindings[7]
                , (android.widget.TextView) bindings[8]
                , (android.widget.TextView) bindings[9]
                , (LayoutWarningPinBinding) bindings[10]
        );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Registers warningPin as a child of this binding, so its rebind requests are handled
        // through this one.
        setContainedBinding(this.warningPin);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        // The include is invalidated too, so the single requested pass refreshes both.
        warningPin.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) return true;
        }
        // The screen counts as pending while either its own flag is set or the include has work
        // left.
        if (warningPin.hasPendingBindings()) return true;
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarded so that anything in the include observes through the same lifecycle owner as
        // this binding.
        warningPin.setLifecycleOwner(lifecycleOwner);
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
            mDirtyFlags = 0L;
        }
        // Runs the include's pass after this binding's flag is cleared.
        executeBindingsOn(warningPin);
    }
}
