/*
 * Maps the offer card's thirteen views into slots, passes them to the parent binding and keeps one
 * dirty flag for the data binding runtime. Construction walks the root's tree into a fourteen-slot
 * array and casts each slot to its declared type. It then stores the ConstraintLayout root,
 * replaces its layout tag with this binding and calls invalidateAll. The pass that follows only
 * clears the flag, because executeBindings sets nothing, so texts, progress and group visibility
 * come from whoever holds the binding.
 */
package com.velrerel.emoneymodule.databinding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.button.MaterialButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.velrerel.emoneymodule.R;

/**
 * Binding for item_emoney_offer (an offer in progress, with its goal, progress and included and excluded items). It has no variables and no observed fields, so a binding pass only
 * clears the dirty state.
 */
public class ItemEmoneyOfferBindingImpl extends ItemEmoneyOfferBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final android.util.SparseIntArray viewIdMap;

    static {
        includedLayouts = null;
        // Slot 0 is the root, so the views take slots 1 to 13.
        viewIdMap = new android.util.SparseIntArray();
        // offerTitleText is also mapped by ItemAchievedEmoneyOfferBindingImpl; each binding
        // searches only its own root.
        viewIdMap.put(R.id.offerTitleText, 1);
        viewIdMap.put(R.id.offerRewardText, 2);
        viewIdMap.put(R.id.offerEndDateText, 3);
        viewIdMap.put(R.id.offerActionButton, 4);
        viewIdMap.put(R.id.offerProgressLayout, 5);
        viewIdMap.put(R.id.offerProgressBar, 6);
        viewIdMap.put(R.id.offerTargetText, 7);
        viewIdMap.put(R.id.offerAmountLeftText, 8);
        // Slots 9 and 10 reach the parent as rvInclude and rvExclude. The ids differ from the
        // field names, so a rename means checking this map and the constructor together.
        viewIdMap.put(R.id.offerIncludeRecyclerView, 9);
        viewIdMap.put(R.id.offerExcludeRecyclerView, 10);
        // Slots 11 to 13 are the Groups. Their view types must be Group, or the casts in the
        // constructor fail.
        viewIdMap.put(R.id.offerDetailsGroup, 11);
        viewIdMap.put(R.id.offerIncludeGroup, 12);
        viewIdMap.put(R.id.offerExcludeGroup, 13);
    }

    @NonNull
    private final ConstraintLayout rootLayout;

    /**
     * -1 reads as all bits dirty until invalidateAll sets it to 1; 0 means no pass is pending.
     */
    private long mDirtyFlags = -1L;

    public ItemEmoneyOfferBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Fourteen slots are the root plus thirteen mapped ids. Adding a view needs both a new
        // viewIdMap entry and a larger count.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, includedLayouts, viewIdMap));
    }

    private ItemEmoneyOfferBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each slot is cast to the class its id's view must have. For example, slot 4 must hold a
        // MaterialButton and slot 5 a ConstraintLayout, or construction throws ClassCastException.
        super(bindingComponent, root, 0
                , (TextView) bindings[1]
                , (TextView) bindings[2]
                , (TextView) bindings[3]
                , (MaterialButton) bindings[4]
                , (ConstraintLayout) bindings[5]
                , (ProgressBar) bindings[6]
                , (TextView) bindings[7]
                , (TextView) bindings[8]
                , (RecyclerView) bindings[9]
                , (RecyclerView) bindings[10]
                , (Group) bindings[11]
                , (Group) bindings[12]
                , (Group) bindings[13]
        );
        // Unlike the row bindings, this card's root must be a ConstraintLayout.
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Comes last so every field is set before a pass can be scheduled.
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
            // Reads under the same lock that invalidateAll and executeBindings write under.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns true for every id and stores nothing.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, @Nullable Object object, int fieldId) {
        // Zero local fields, so no observable change leads to a rebind from here.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0L;
        }
    }
}
