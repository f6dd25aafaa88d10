/*
 * Maps the landing layout into a four-slot array and casts each slot onto the base class's view
 * fields. Construction calls mapBindings, passes slots 1 to 3 to the superclass in that order,
 * keeps slot 0 as the root and then invalidates, so a rebind is requested right away. mDirtyFlags
 * is the shared state: invalidateAll and executeBindings write it under the instance lock, and
 * hasPendingBindings reads it.
 */
package com.velrerel.emoneymodule.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.velrerel.emoneymodule.R;

/**
 * Binding for fragment_e_money_landing (the e-money landing). It has no variables and no observed fields, so a binding pass only
 * clears the dirty state.
 */
public class FragmentEMoneyLandingBindingImpl extends FragmentEMoneyLandingBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final android.util.SparseIntArray viewIdMap;

    static {
        includedLayouts = null;
        // Slot 0 is the root, so the views take slots 1 to 3.
        viewIdMap = new android.util.SparseIntArray();
        // Each id's number is its slot in the bindings array. The casts in the private constructor
        // rely on these numbers, so changing one means changing both places.
        viewIdMap.put(R.id.landingDividerView, 1);
        viewIdMap.put(R.id.landingFooterText, 2);
        viewIdMap.put(R.id.landingActionButton, 3);
    }

    @NonNull
    private final LinearLayout rootLayout;

    private long mDirtyFlags = -1L;

    public FragmentEMoneyLandingBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 4 is the slot count, the root plus three mapped views. An id absent from the layout
        // leaves its slot, and so its field, null.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, includedLayouts, viewIdMap));
    }

    private FragmentEMoneyLandingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (View) bindings[1]
                , (TextView) bindings[2]
                , (Button) bindings[3]
        );
        this.rootLayout = (LinearLayout) bindings[0];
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
