/*
 * Turns the inflated settings view tree into typed references and keeps a single dirty flag for
 * binding passes. The public constructor has mapBindings fill a seven-slot array from the two
 * static tables, and the private constructor casts each slot and hands it to the superclass. After
 * that, invalidateAll sets the flag and schedules a pass, hasPendingBindings reads it, and
 * executeBindings clears it, with each flag change made under the object's lock.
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
 * Binding for fragment_emoney_settings (the e-money settings: PIN, language, nearest collection order, support, terms). It has no variables and no observed fields, so a binding pass only
 * clears the dirty state.
 */
public class FragmentEmoneySettingsBindingImpl extends FragmentEmoneySettingsBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final android.util.SparseIntArray viewIdMap;

    static {
        includedLayouts = new androidx.databinding.ViewDataBinding.IncludedLayouts(7);
        // The include sits directly under the root, which is index 0, and its binding is stored in
        // slot 4; that is why viewIdMap skips 4.
        includedLayouts.setIncludes(0, new String[] {"layout_nearest_collection_order"}, new int[] {4}, new int[] {R.layout.layout_nearest_collection_order});
        // Slot 0 is the root, so the views take slots 1 to 6.
        viewIdMap = new android.util.SparseIntArray();
        viewIdMap.put(R.id.settingsToolbar, 1);
        viewIdMap.put(R.id.settingsChangePinButton, 2);
        viewIdMap.put(R.id.settingsLanguagesRecyclerView, 3);
        viewIdMap.put(R.id.settingsCallSupportButton, 5);
        viewIdMap.put(R.id.settingsTermsButton, 6);
    }

    @NonNull
    private final LinearLayout rootLayout;

    /**
     * Begins with every bit set; the constructor's invalidateAll then sets it to 1, the only flag
     * in use.
     */
    private long mDirtyFlags = -1L;

    public FragmentEmoneySettingsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array needs 7 slots to reach slot 6, the highest index in the two tables.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, includedLayouts, viewIdMap));
    }

    private FragmentEmoneySettingsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (View) bindings[1]
                , (Button) bindings[2]
                , (RecyclerView) bindings[3]
                , (LayoutNearestCollectionOrderBinding) bindings[4]
                , (Button) bindings[5]
                , (Button) bindings[6]
        );
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the tag that mapBindings read on the root, now that the mapping is done.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Marks the binding dirty at once, so the first scheduled pass runs although nothing has
        // been set.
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
        // Answers true for any id yet stores nothing, since there are no variables to hold.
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
