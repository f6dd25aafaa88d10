/*
 * Binds the three-card layout without data: a LinearLayout root in slot 0 and nine card views
 * found by id in slots 1 to 9. The constructor routes each slot into the parent's fields, keeps
 * the root privately, marks it and requests an initial rebind. Later rebinds only reset the dirty
 * flag, as no variables or observable fields exist.
 */
package com.velrerel.homemodule.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import res.ViewIds;

public class LayoutHomeCardsBindingImpl extends LayoutHomeCardsBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Ids go card by card as container, title, icon: the first card uses slots 1 to 3, the
        // second 4 to 6, the third 7 to 9.
        sViewsWithIds.put(ViewIds.card_first_container, 1);
        sViewsWithIds.put(ViewIds.card_title, 2);
        sViewsWithIds.put(ViewIds.card_icon, 3);
        sViewsWithIds.put(ViewIds.card_second_container, 4);
        sViewsWithIds.put(ViewIds.card_second_title, 5);
        sViewsWithIds.put(ViewIds.card_second_icon, 6);
        sViewsWithIds.put(ViewIds.card_third_container, 7);
        sViewsWithIds.put(ViewIds.card_third_title, 8);
        sViewsWithIds.put(ViewIds.card_third_icon, 9);
    }
    // views
    private final LinearLayout mboundView0;

    private long mDirtyFlags = -1L;

    public LayoutHomeCardsBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Ten slots cover the root plus the nine card views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private LayoutHomeCardsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are passed in the parent's parameter order, not slot order: cardIcon takes slot 3
        // and cardTitle slot 2, so a new view needs an entry in sViewsWithIds and a matching place
        // here.
        super(bindingComponent, root, 0
            , (ImageView) bindings[3]
            , (AppCompatTextView) bindings[2]
            , (ConstraintLayout) bindings[1]
            , (ConstraintLayout) bindings[4]
            , (AppCompatImageView) bindings[6]
            , (AppCompatTextView) bindings[5]
            , (ConstraintLayout) bindings[7]
            , (AppCompatImageView) bindings[9]
            , (AppCompatTextView) bindings[8]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        // The root is held only here since the parent has no field for it; its binding tag is
        // cleared once mapped.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
