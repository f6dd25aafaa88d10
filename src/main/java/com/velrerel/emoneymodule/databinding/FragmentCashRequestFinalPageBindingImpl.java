/*
 * Builds the cash request result binding from an inflated root. mapBindings walks the view tree
 * into a twelve-slot array, with the linear-layout root in slot 0 and each id from viewIdMap in
 * its own slot. The private constructor then casts slots 1 to 11 into the base class fields in
 * order. Nothing is bound from data, so the only state is mDirtyFlags, which invalidateAll raises
 * along with a rebind request and which is cleared when executeBindings runs.
 */
package com.velrerel.emoneymodule.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.velrerel.emoneymodule.R;

/**
 * Binding for fragment_cash_request_final_page (the cash request result). It has no variables and no observed fields, so a binding pass only
 * clears the dirty state.
 */
public class FragmentCashRequestFinalPageBindingImpl extends FragmentCashRequestFinalPageBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final android.util.SparseIntArray viewIdMap;

    static {
        includedLayouts = null;
        // Slot 0 is the root, so the views take slots 1 to 11.
        viewIdMap = new android.util.SparseIntArray();
        viewIdMap.put(R.id.backButton, 1);
        viewIdMap.put(R.id.balanceLayout, 2);
        viewIdMap.put(R.id.balanceValue, 3);
        viewIdMap.put(R.id.btnRechargeWallet, 4);
        viewIdMap.put(R.id.cashRequestSuccessMsg, 5);
        viewIdMap.put(R.id.currencyText, 6);
        viewIdMap.put(R.id.dateText, 7);
        viewIdMap.put(R.id.dateTimeLayout, 8);
        viewIdMap.put(R.id.messageText, 9);
        viewIdMap.put(R.id.statusImage, 10);
        viewIdMap.put(R.id.timeText, 11);
    }

    @NonNull
    private final android.widget.LinearLayout rootLayout;

    private long mDirtyFlags = -1L;

    public FragmentCashRequestFinalPageBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 12 is the eleven mapped views plus the root; a new view would need slot 12 and
        // a count of 13.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, includedLayouts, viewIdMap));
    }

    private FragmentCashRequestFinalPageBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast must match the view type at its slot. Same-typed slots, such as the TextViews
        // at 3, 5, 6, 7, 9 and 11, can be swapped without any error, so this order must stay in
        // step with viewIdMap.
        super(bindingComponent, root, 0
                , (android.widget.ImageView) bindings[1]
                , (android.view.View) bindings[2]
                , (android.widget.TextView) bindings[3]
                , (android.widget.Button) bindings[4]
                , (android.widget.TextView) bindings[5]
                , (android.widget.TextView) bindings[6]
                , (android.widget.TextView) bindings[7]
                , (android.view.View) bindings[8]
                , (android.widget.TextView) bindings[9]
                , (android.widget.ImageView) bindings[10]
                , (android.widget.TextView) bindings[11]
        );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and requests the first pass, so hasPendingBindings stays true
        // until executeBindings has run once.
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
