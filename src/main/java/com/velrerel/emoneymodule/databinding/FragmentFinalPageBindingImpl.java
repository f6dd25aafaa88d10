/*
 * Creates the final page binding. mapBindings walks the inflated tree and puts the root in slot 0
 * and each of the sixteen listed ids in slots 1 to 16, and the private constructor casts them in
 * that order for FragmentFinalPageBinding. The constructor then drops the root's layout tag, tags
 * the root with this binding and marks it dirty. Later calls only move one flag: invalidateAll
 * sets it and asks for a pass, executeBindings clears it, and hasPendingBindings reports whether
 * it is set.
 */
package com.velrerel.emoneymodule.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.velrerel.emoneymodule.R;

/**
 * Binding for fragment_final_page (the transaction final page: header, status, title, details list, wallet balance). It has no variables and no observed fields, so a binding pass only
 * clears the dirty state.
 */
public class FragmentFinalPageBindingImpl extends FragmentFinalPageBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final android.util.SparseIntArray viewIdMap;

    static {
        // No include tags on this page, so mapBindings receives null for them.
        includedLayouts = null;
        // Slot 0 is the root, so the views take slots 1 to 16.
        viewIdMap = new android.util.SparseIntArray();
        viewIdMap.put(R.id.appBar, 1);
        viewIdMap.put(R.id.toolbar, 2);
        viewIdMap.put(R.id.imgHeader, 3);
        viewIdMap.put(R.id.imgStatus, 4);
        viewIdMap.put(R.id.tvTitle, 5);
        viewIdMap.put(R.id.tvFailedTransaction, 6);
        viewIdMap.put(R.id.linearSubTitle, 7);
        viewIdMap.put(R.id.imgSubtitleIcon, 8);
        viewIdMap.put(R.id.tvSubTitle, 9);
        viewIdMap.put(R.id.groupWalletIncreaseBalance, 10);
        viewIdMap.put(R.id.imgWalletIncreasedAmount, 11);
        viewIdMap.put(R.id.tvWalletIncreasedAmount, 12);
        viewIdMap.put(R.id.rvDetails, 13);
        viewIdMap.put(R.id.tvWalletBalance, 14);
        viewIdMap.put(R.id.button, 15);
        viewIdMap.put(R.id.composeView, 16);
    }

    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    private long mDirtyFlags = -1L;

    public FragmentFinalPageBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array has 17 slots because slot 16 is the highest index used; for example, the view
        // under R.id.composeView lands in bindings[16] and becomes composeView.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, includedLayouts, viewIdMap));
    }

    private FragmentFinalPageBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (com.google.android.material.appbar.AppBarLayout) bindings[1]
                , (android.view.View) bindings[2]
                , (android.widget.ImageView) bindings[3]
                , (android.widget.ImageView) bindings[4]
                , (android.widget.TextView) bindings[5]
                , (android.widget.TextView) bindings[6]
                , (android.widget.LinearLayout) bindings[7]
                , (android.widget.ImageView) bindings[8]
                , (android.widget.TextView) bindings[9]
                , (androidx.constraintlayout.widget.Group) bindings[10]
                , (android.widget.ImageView) bindings[11]
                , (android.widget.TextView) bindings[12]
                , (androidx.recyclerview.widget.RecyclerView) bindings[13]
                , (android.widget.TextView) bindings[14]
                , (android.widget.Button) bindings[15]
                , (androidx.compose.ui.platform.ComposeView) bindings[16]
        );
        // The root must be a ConstraintLayout; any other type fails this cast at construction.
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Lets the binding be looked up later from its root view.
        setRootTag(root);
        // The binding is dirty from the start, so the first pass is queued although no value was
        // ever set.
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
            // Only the one flag matters here; there are no includes whose state must be checked.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Accepts any id while storing nothing, because the page declares no variables.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, @Nullable Object object, int fieldId) {
        // With 0 local fields passed up, no observable is registered, so no change can arrive.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Clearing the flag makes hasPendingBindings false until the next invalidateAll.
            mDirtyFlags = 0L;
        }
    }
}
