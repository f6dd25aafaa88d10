/*
 * Maps the aggregate row's seven views into slots, passes them to the parent binding and keeps one
 * dirty flag for the data binding runtime. Construction walks the root's tree into an eight-slot
 * array, casts each slot to its view type, tags the root with this binding and marks it dirty. The
 * scheduled pass that follows only clears the flag, since executeBindings sets nothing on the
 * views.
 */
package com.velrerel.emoneymodule.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.velrerel.emoneymodule.R;

/**
 * Binding for item_aggregate (an aggregate report service). It has no variables and no observed fields, so a binding pass only
 * clears the dirty state.
 */
public class ItemAggregateBindingImpl extends ItemAggregateBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final android.util.SparseIntArray viewIdMap;

    static {
        includedLayouts = null;
        // Slot 0 is the root, so the views take slots 1 to 7.
        viewIdMap = new android.util.SparseIntArray();
        viewIdMap.put(R.id.divider, 1);
        viewIdMap.put(R.id.imgAggregateItem, 2);
        viewIdMap.put(R.id.imgAggregateToggle, 3);
        viewIdMap.put(R.id.rvAggregateDetails, 4);
        // R.id.subtitle and R.id.title are also mapped by ItemDeviceBindingImpl. Each binding
        // looks ids up only inside its own root, so sharing them does not clash.
        viewIdMap.put(R.id.subtitle, 5);
        viewIdMap.put(R.id.title, 6);
        viewIdMap.put(R.id.tvDetailsHint, 7);
    }

    @NonNull
    private final android.widget.LinearLayout rootLayout;

    /**
     * Starts at -1 so every bit reads as dirty, and the constructor's invalidateAll then sets it
     * to 1.
     */
    private long mDirtyFlags = -1L;

    public ItemAggregateBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Eight slots are the root plus seven mapped ids. The count must exceed the highest slot
        // in viewIdMap.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, includedLayouts, viewIdMap));
    }

    private ItemAggregateBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (android.view.View) bindings[1]
                , (android.widget.ImageView) bindings[2]
                , (android.widget.ImageView) bindings[3]
                , (androidx.recyclerview.widget.RecyclerView) bindings[4]
                , (android.widget.TextView) bindings[5]
                , (android.widget.TextView) bindings[6]
                , (android.widget.TextView) bindings[7]
        );
        // The cast requires item_aggregate's root to be a LinearLayout; any other root type throws
        // ClassCastException here.
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // Drops the layout's own tag on the root before setRootTag stores this binding as the tag.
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
            // Reads the flag under the same lock that invalidateAll and executeBindings write it
            // under, so a check from another thread sees the latest value.
            if (mDirtyFlags != 0) return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns true for every id and stores nothing.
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
    }
}
