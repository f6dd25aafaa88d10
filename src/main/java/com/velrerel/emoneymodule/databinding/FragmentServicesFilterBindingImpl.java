/*
 * Builds the services filter binding from an inflated tree. mapBindings fills a six-slot array,
 * the root at slot 0 and the five id-mapped views at slots 1 to 5, and the private constructor
 * casts each slot to the type its base-class field expects. The binding has no variables, so its
 * lifecycle is just the dirty flag: set by invalidateAll, which also schedules a rebind, and
 * cleared by executeBindings.
 */
package com.velrerel.emoneymodule.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.velrerel.emoneymodule.R;

/**
 * Binding for fragment_services_filter (the services filter). It has no variables and no observed fields, so a binding pass only
 * clears the dirty state.
 */
public class FragmentServicesFilterBindingImpl extends FragmentServicesFilterBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final android.util.SparseIntArray viewIdMap;

    static {
        includedLayouts = null;
        // Slot 0 is the root, so the views take slots 1 to 2.
        viewIdMap = new android.util.SparseIntArray();
        // Each id maps to the array index the constructor later reads, for example
        // filterConfirmButton to slot 4, which is cast to Button; any view with an id not listed
        // here is never stored.
        viewIdMap.put(R.id.filterCategoriesRecyclerView, 1);
        viewIdMap.put(R.id.filterClearButton, 2);
        viewIdMap.put(R.id.filterBackButton, 3);
        viewIdMap.put(R.id.filterConfirmButton, 4);
        viewIdMap.put(R.id.filterCloseButton, 5);
    }

    @NonNull
    private final LinearLayout rootLayout;

    /**
     * Begins with all bits set, then narrowed to 1 by the constructor's invalidateAll; 0 means no
     * pass is pending.
     */
    private long mDirtyFlags = -1L;

    public FragmentServicesFilterBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Size 6 is the root plus the five views whose ids appear in viewIdMap.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, includedLayouts, viewIdMap));
    }

    private FragmentServicesFilterBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (RecyclerView) bindings[1]
                , (Button) bindings[2]
                , (View) bindings[3]
                , (Button) bindings[4]
                , (View) bindings[5]
        );
        this.rootLayout = (LinearLayout) bindings[0];
        // Clearing this tag comes before setRootTag, which stores this binding on the root view
        // for later lookup through DataBindingUtil.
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
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Accepts any id without storing anything, so setting a variable here never triggers a
        // rebind.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, @Nullable Object object, int fieldId) {
        // The superclass received 0 local fields, so no observable is registered and this hook has
        // nothing to react to.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Only clears the flag under the same lock that invalidateAll uses; no view is
            // written.
            mDirtyFlags = 0L;
        }
    }
}
