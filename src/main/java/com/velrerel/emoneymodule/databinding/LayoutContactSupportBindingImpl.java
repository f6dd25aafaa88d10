/*
 * Builds the contact support sheet's binding. mapBindings fills a seven-slot array using the
 * static map of six ids, and the constructor casts slots 1 to 6 for the superclass. A dirty flag
 * guarded by this object's lock is set at construction and cleared by executeBindings.
 */
package com.velrerel.emoneymodule.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.velrerel.emoneymodule.R;

/**
 * Binding for layout_contact_support (the call-support sheet). It has no variables and no observed fields, so a binding pass only
 * clears the dirty state.
 */
public class LayoutContactSupportBindingImpl extends LayoutContactSupportBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final android.util.SparseIntArray viewIdMap;

    static {
        includedLayouts = null;
        // Slot 0 is the root, so the views take slots 1 to 6.
        viewIdMap = new android.util.SparseIntArray();
        // Slot numbers, not id names, decide the field: supportCloseButton goes to slot 1 and so
        // becomes closeButton.
        viewIdMap.put(R.id.supportCloseButton, 1);
        viewIdMap.put(R.id.supportCallLayout, 2);
        viewIdMap.put(R.id.supportNumberText, 3);
        viewIdMap.put(R.id.supportWhatsappGroup, 4);
        viewIdMap.put(R.id.supportWhatsappLayout, 5);
        viewIdMap.put(R.id.supportWhatsappNumberText, 6);
    }

    @NonNull
    private final LinearLayout rootLayout;

    private long mDirtyFlags = -1L;

    public LayoutContactSupportBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots: the root plus six ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, includedLayouts, viewIdMap));
    }

    private LayoutContactSupportBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // For example, slot 4, supportWhatsappGroup, must be a LinearLayout; any other class
        // throws ClassCastException here.
        super(bindingComponent, root, 0
                , (ImageView) bindings[1]
                , (LinearLayout) bindings[2]
                , (TextView) bindings[3]
                , (LinearLayout) bindings[4]
                , (LinearLayout) bindings[5]
                , (TextView) bindings[6]
        );
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the root's plain tag now that mapping is done.
        this.rootLayout.setTag(null);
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
            // True until the first executeBindings clears the flag.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Every id reports success; nothing is kept.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, @Nullable Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // The 1 set by invalidateAll becomes 0 here.
            mDirtyFlags = 0L;
        }
    }
}
