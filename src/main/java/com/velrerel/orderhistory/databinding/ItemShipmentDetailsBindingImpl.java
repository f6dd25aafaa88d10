/*
 * Builds an ItemShipmentDetailsBinding for the shipment-details item, whose layout has a payment
 * block and a four-step timeline of icons, connecting lines and labels. mapBindings fills a
 * 20-slot array from the root and nineteen ids. The constructor hands typed casts of those slots
 * to the parent in the parent's parameter order. With no layout variables, the binding cycle is
 * one dirty bit that invalidateAll sets, executeBindings clears and hasPendingBindings reads.
 */
package com.velrerel.orderhistory.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import res.ViewIds;

public class ItemShipmentDetailsBindingImpl extends ItemShipmentDetailsBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Timeline ids are numbered by kind. Step icons and lines alternate in slots 9 to 15, with
        // the fourth step having an icon but no line, and the step labels take slots 16 to 19.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ViewIds.shipment_title_text, 1);
        sViewsWithIds.put(ViewIds.icon_image, 2);
        sViewsWithIds.put(ViewIds.status_text, 3);
        sViewsWithIds.put(ViewIds.payment_layout, 4);
        sViewsWithIds.put(ViewIds.payment_date_text, 5);
        sViewsWithIds.put(ViewIds.payment_method_text, 6);
        sViewsWithIds.put(ViewIds.timeline_layout, 7);
        sViewsWithIds.put(ViewIds.timeline_steps_layout, 8);
        sViewsWithIds.put(ViewIds.step_one_icon, 9);
        sViewsWithIds.put(ViewIds.step_one_line, 10);
        sViewsWithIds.put(ViewIds.step_two_icon, 11);
        sViewsWithIds.put(ViewIds.step_two_line, 12);
        sViewsWithIds.put(ViewIds.step_three_icon, 13);
        sViewsWithIds.put(ViewIds.step_three_line, 14);
        sViewsWithIds.put(ViewIds.step_four_icon, 15);
        sViewsWithIds.put(ViewIds.step_one_text, 16);
        sViewsWithIds.put(ViewIds.step_two_text, 17);
        sViewsWithIds.put(ViewIds.step_three_text, 18);
        sViewsWithIds.put(ViewIds.step_four_text, 19);
    }

    public ItemShipmentDetailsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 20 slots hold the root at 0 and nineteen ids. step_four_text, at slot 19, is the highest
        // index.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }

    private ItemShipmentDetailsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments follow the parent's parameter order, which groups each timeline step. Step
        // one passes slots 9, 10 and 16 (icon, line, label) together, while step four passes only
        // slots 15 and 19.
        super(bindingComponent, root, 0
                , (ConstraintLayout) bindings[4]
                , (TextView) bindings[5]
                , (TextView) bindings[6]
                , (ImageView) bindings[2]
                , (ConstraintLayout) bindings[0]
                , (TextView) bindings[1]
                , (ImageView) bindings[9]
                , (ImageView) bindings[10]
                , (TextView) bindings[16]
                , (ImageView) bindings[11]
                , (ImageView) bindings[12]
                , (TextView) bindings[17]
                , (ImageView) bindings[13]
                , (ImageView) bindings[14]
                , (TextView) bindings[18]
                , (ImageView) bindings[15]
                , (TextView) bindings[19]
                , (LinearLayout) bindings[8]
                , (ConstraintLayout) bindings[7]
                , (TextView) bindings[3]
                );
        // rootLayout is the parent's field, set from slot 0. Its plain tag is cleared, and
        // setRootTag then attaches this binding to the root view.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // A single bit stands for a full rebind, because the layout declares no variables.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Only the flags are reset; no view is written during the pass.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
