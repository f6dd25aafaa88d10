/*
 * Binds the views of a dialog layout to typed fields, with no variables to set and no observed
 * fields. The public constructor has mapBindings walk the inflated tree and put each view listed
 * in viewIndexMap at its slot of a 13-entry array, with the root at slot 0. The private
 * constructor then casts each slot and hands it to the parent constructor. After that,
 * invalidateAll sets a dirty bit and schedules a rebind, and executeBindings only clears that bit,
 * so hasPendingBindings reports true from construction until the first rebind runs.
 */
package com.velrerel.homemodule.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import resources.ViewIds;

public class LayoutBraleBexDialogBindingImpl extends LayoutBraleBexDialogBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    @Nullable
    private static final android.util.SparseIntArray viewIndexMap = new android.util.SparseIntArray();

    static {
        viewIndexMap.put(ViewIds.dialog_title, 1);
        viewIndexMap.put(ViewIds.sku_image, 2);
        viewIndexMap.put(ViewIds.recommended_sku_image, 3);
        viewIndexMap.put(ViewIds.recommended_sku_name, 4);
        viewIndexMap.put(ViewIds.recommended_price_layout, 5);
        viewIndexMap.put(ViewIds.recommended_price_text, 6);
        viewIndexMap.put(ViewIds.sku_name_text, 7);
        viewIndexMap.put(ViewIds.add_to_cart_button, 8);
        viewIndexMap.put(ViewIds.add_to_cart_layout, 9);
        viewIndexMap.put(ViewIds.close_icon, 10);
        viewIndexMap.put(ViewIds.sku_price_text, 11);
        viewIndexMap.put(ViewIds.info_icon, 12);
    }

    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    /**
     * Starts with every bit set so the binding counts as pending before invalidateAll narrows it
     * to bit 0x1; zero means nothing is left to bind.
     */
    private long dirtyFlags = -1L;

    public LayoutBraleBexDialogBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, includedLayouts, viewIndexMap));
    }

    private LayoutBraleBexDialogBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The argument order here follows the parent constructor's parameters, not viewIndexMap.
        // For example, info_icon is stored at slot 12 but passed third, so reordering the map or
        // the parameter list means changing both sides, or the casts will hand views to the wrong
        // fields or fail.
        super(bindingComponent, root, 0
                , (androidx.appcompat.widget.AppCompatButton) bindings[8]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[9]
                , (androidx.appcompat.widget.AppCompatImageView) bindings[12]
                , (androidx.appcompat.widget.AppCompatImageView) bindings[10]
                , (android.widget.ImageView) bindings[2]
                , (android.widget.LinearLayout) bindings[5]
                , (android.widget.TextView) bindings[6]
                , (android.widget.ImageView) bindings[3]
                , (android.widget.TextView) bindings[4]
                , (android.widget.TextView) bindings[11]
                , (android.widget.TextView) bindings[1]
                , (android.widget.TextView) bindings[7]
        );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);

        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            this.dirtyFlags = 0;
        }
    }
}
