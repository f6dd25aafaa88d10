/*
 * Binds an inflated layout_loan_payment_preview tree to its base type. mapBindings collects the
 * root and eight id-tagged views into a nine-slot array, and the private constructor casts each
 * slot to the type the base constructor expects. The dirty flag, under the instance lock, is the
 * only state invalidateAll, hasPendingBindings and executeBindings share.
 */
package com.velrerel.emoneymodule.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.velrerel.emoneymodule.R;

/**
 * Binding for layout_loan_payment_preview (the loan payment preview). It has no variables and no observed fields, so a binding pass only
 * clears the dirty state.
 */
public class LayoutLoanPaymentPreviewBindingImpl extends LayoutLoanPaymentPreviewBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final android.util.SparseIntArray viewIdMap;

    static {
        includedLayouts = null;
        // Slot 0 is the root, so the views take slots 1 to 8.
        viewIdMap = new android.util.SparseIntArray();
        // Slot numbers here must equal the indexes the private constructor reads; for example,
        // slot 1 becomes field a and slot 8 becomes field i.
        viewIdMap.put(R.id.previewConfirmButton, 1);
        viewIdMap.put(R.id.previewCancelText, 2);
        viewIdMap.put(R.id.previewLoansList, 3);
        // R.id.toolbar maps to slot 4, which is passed on as a plain View.
        viewIdMap.put(R.id.toolbar, 4);
        viewIdMap.put(R.id.previewAmountText, 5);
        viewIdMap.put(R.id.previewAmountCurrencyText, 6);
        viewIdMap.put(R.id.previewCostText, 7);
        viewIdMap.put(R.id.previewCostCurrencyText, 8);
    }

    @NonNull
    private final android.widget.LinearLayout rootLayout;

    /**
     * Starts at -1, with all bits set, and becomes 1 when the constructor calls invalidateAll.
     */
    private long mDirtyFlags = -1L;

    public LayoutLoanPaymentPreviewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Length 9 covers the root in slot 0 plus the eight mapped views in slots 1 to 8.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, includedLayouts, viewIdMap));
    }

    private LayoutLoanPaymentPreviewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast must match the view's real class in the layout, or a ClassCastException is
        // thrown here.
        super(bindingComponent, root, 0
                , (androidx.appcompat.widget.AppCompatButton) bindings[1]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
                , (androidx.recyclerview.widget.RecyclerView) bindings[3]
                , (android.view.View) bindings[4]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[6]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[7]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[8]
        );
        // The layout root must be a LinearLayout for this cast to succeed.
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // Clears the root's layout tag once the tree is mapped.
        this.rootLayout.setTag(null);
        // Attaches this binding to the root so it can be retrieved from the view.
        setRootTag(root);
        // Ensures a first pass is pending as soon as construction ends.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        // Asks the runtime to schedule executeBindings; this runs outside the lock.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Reads the flag under the same lock that executeBindings and invalidateAll use to
            // write it.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, @Nullable Object object, int fieldId) {
        // There are no observed fields to react to.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // A pass only clears the flag, so repeated passes have no visible effect on the views.
            mDirtyFlags = 0L;
        }
    }
}
