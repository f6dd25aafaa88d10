/*
 * Binds the past-order item layout to typed view fields. mapBindings collects its views into a
 * 13-slot array, and the constructor passes casts of those slots to the parent. The layout has no
 * variables, so the rebind cycle tracks a single dirty bit: invalidateAll sets it and asks for a
 * rebind, executeBindings clears it, and hasPendingBindings reports whether it is still set.
 */
package com.velrerel.orderhistory.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import de.hdodenhof.circleimageview.CircleImageView;

import res.ViewIds;

public class ItemPastOrderBindingImpl extends ItemPastOrderBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Maps each view id in the layout to its slot in the bindings array. Slot 0 is kept for
        // the root, so the ids take slots 1 through 12.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ViewIds.dot_separator, 1);
        sViewsWithIds.put(ViewIds.call_image, 2);
        sViewsWithIds.put(ViewIds.chat_image, 3);
        sViewsWithIds.put(ViewIds.order_info_text, 4);
        sViewsWithIds.put(ViewIds.delivery_left_layout, 5);
        sViewsWithIds.put(ViewIds.delivery_text, 6);
        sViewsWithIds.put(ViewIds.submitted_time_text, 7);
        sViewsWithIds.put(ViewIds.submit_date_text, 8);
        sViewsWithIds.put(ViewIds.expire_time_text, 9);
        sViewsWithIds.put(ViewIds.expire_date_text, 10);
        sViewsWithIds.put(ViewIds.prod_list_layout, 11);
        sViewsWithIds.put(ViewIds.prod_heading, 12);
    }
    @NonNull
    private final ConstraintLayout rootLayout;

    public ItemPastOrderBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 13 slots are the root slot plus the twelve ids above. The array length must cover the
        // highest index in sViewsWithIds, here prod_heading at 12, or mapBindings has nowhere to
        // store that view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }

    private ItemPastOrderBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments must follow the parent constructor's parameter order, not the slot
        // numbers; for example, delivery_text sits in slot 6 and is passed first. The 0 means no
        // observable local fields are tracked.
        super(bindingComponent, root, 0
                , (TextView) bindings[6]
                , (ImageView) bindings[2]
                , (CircleImageView) bindings[3]
                , (LinearLayout) bindings[12]
                , (FrameLayout) bindings[1]
                , (LinearLayoutCompat) bindings[5]
                , (TextView) bindings[7]
                , (TextView) bindings[10]
                , (TextView) bindings[9]
                , (TextView) bindings[8]
                , (TextView) bindings[4]
                , (RecyclerView) bindings[11]
                );
        // Slot 0 holds the root view itself, which for this layout is a ConstraintLayout.
        this.rootLayout = (ConstraintLayout) bindings[0];
        // Clears the plain tag left on the root by the layout; setRootTag then attaches this
        // binding to the root so it can be found from the view later.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Marks the binding dirty so that a binding pass is scheduled for the newly built views.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // With no variables, one bit stands for a full rebind. Setting it replaces the
            // all-ones starting value of the field.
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
        // No variables are declared, so nothing is stored, and the call returns true for every id.
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Nothing is written to views. The pass only clears the flags, after which
            // hasPendingBindings returns false.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
