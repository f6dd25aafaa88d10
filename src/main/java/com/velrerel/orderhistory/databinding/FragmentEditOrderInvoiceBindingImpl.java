/*
 * Binds the edit-invoice fragment layout's views to typed fields. The static table maps 32 view
 * ids to slots 1 to 32 of the array that mapBindings fills by walking the root view, and slot 0
 * holds the root layout itself. The public constructor builds that 33-slot array and hands it to
 * the private one, which casts each slot into a superclass field, clears the root's tag and marks
 * the binding dirty. No local fields are observed and nothing is bound to data, so executeBindings
 * only clears the dirty flag. It does this under the same lock that invalidateAll and
 * hasPendingBindings take.
 */
package com.velrerel.orderhistory.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import res.ViewIds;

public class FragmentEditOrderInvoiceBindingImpl extends FragmentEditOrderInvoiceBinding  {

    /**
     * Null because this layout pulls in no other layouts through include, so mapBindings creates
     * no child bindings.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps each view id to its slot in the bindings array, so a view found by id during the tree
     * walk lands in the slot given here.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ViewIds.edit_invoice_view_1, 1);
        sViewsWithIds.put(ViewIds.edit_invoice_relative_layout_2, 2);
        sViewsWithIds.put(ViewIds.edit_invoice_text_3, 3);
        sViewsWithIds.put(ViewIds.edit_invoice_list_4, 4);
        sViewsWithIds.put(ViewIds.edit_invoice_compose_5, 5);
        sViewsWithIds.put(ViewIds.edit_invoice_container_6, 6);
        sViewsWithIds.put(ViewIds.edit_invoice_text_7, 7);
        sViewsWithIds.put(ViewIds.edit_invoice_button_8, 8);
        sViewsWithIds.put(ViewIds.edit_invoice_button_9, 9);
        sViewsWithIds.put(ViewIds.edit_invoice_container_10, 10);
        sViewsWithIds.put(ViewIds.edit_invoice_image_11, 11);
        sViewsWithIds.put(ViewIds.edit_invoice_text_12, 12);
        sViewsWithIds.put(ViewIds.edit_invoice_container_13, 13);
        sViewsWithIds.put(ViewIds.edit_invoice_compose_14, 14);
        sViewsWithIds.put(ViewIds.edit_invoice_list_15, 15);
        sViewsWithIds.put(ViewIds.edit_invoice_container_16, 16);
        sViewsWithIds.put(ViewIds.edit_invoice_text_17, 17);
        sViewsWithIds.put(ViewIds.edit_invoice_text_18, 18);
        sViewsWithIds.put(ViewIds.edit_invoice_text_19, 19);
        sViewsWithIds.put(ViewIds.edit_invoice_delivery_fees, 20);
        sViewsWithIds.put(ViewIds.edit_invoice_container_21, 21);
        sViewsWithIds.put(ViewIds.edit_invoice_text_22, 22);
        sViewsWithIds.put(ViewIds.edit_invoice_text_23, 23);
        sViewsWithIds.put(ViewIds.edit_invoice_container_24, 24);
        sViewsWithIds.put(ViewIds.edit_invoice_list_25, 25);
        sViewsWithIds.put(ViewIds.edit_invoice_button_26, 26);
        sViewsWithIds.put(ViewIds.edit_invoice_linear_layout_27, 27);
        sViewsWithIds.put(ViewIds.edit_invoice_text_28, 28);
        sViewsWithIds.put(ViewIds.edit_invoice_relative_layout_29, 29);
        sViewsWithIds.put(ViewIds.edit_invoice_text_30, 30);
        sViewsWithIds.put(ViewIds.edit_invoice_text_31, 31);
        sViewsWithIds.put(ViewIds.edit_invoice_text_32, 32);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    /**
     * The 33 passed to mapBindings is the array length: one slot for the root at index 0 plus the
     * 32 id-mapped slots 1 to 32.
     */
    public FragmentEditOrderInvoiceBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 33, sIncludes, sViewsWithIds));
    }
    /**
     * Kept apart from the public constructor so the bindings array is computed once and then read
     * by both the super call and the field assignment below.
     */
    private FragmentEditOrderInvoiceBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the count of observed local fields, so onFieldChange never has anything to
        // react to. Each argument casts one slot, and the order follows the superclass
        // constructor's parameters, not the slots; for example slot 26, registered under
        // edit_invoice_button_26, is passed first.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatButton) bindings[26]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[27]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[28]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[31]
            , (com.google.android.material.button.MaterialButton) bindings[8]
            , (android.widget.RelativeLayout) bindings[2]
            , (androidx.compose.ui.platform.ComposeView) bindings[5]
            , (com.google.android.material.button.MaterialButton) bindings[9]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[32]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[19]
            , (com.velrerel.talabatbase.platform.view.custom.DeliveryFeesView) bindings[20]
            , (androidx.compose.ui.platform.ComposeView) bindings[14]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[11]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[10]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[12]
            , (androidx.recyclerview.widget.RecyclerView) bindings[25]
            , (androidx.recyclerview.widget.RecyclerView) bindings[15]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[13]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[24]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[21]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[23]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[7]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[22]
            , (android.widget.RelativeLayout) bindings[29]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[30]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[17]
            , (android.view.View) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[16]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[18]
            );
        // Slot 0 holds the root of the walked tree, and the cast requires the layout's root to be
        // a ConstraintLayout.
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the tag the layout placed on the root for binding lookup, now that mapping is
        // done.
        this.rootLayout.setTag(null);
        // Tags the root with this binding so the binding can later be retrieved from the view.
        setRootTag(root);
        // Runs only after every field is assigned, so the first scheduled rebind sees a fully
        // built object.
        invalidateAll();
    }

    /**
     * Narrows the dirty mask to a single bit and schedules a rebind. The write is done under the
     * same lock that executeBindings and hasPendingBindings take.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    /**
     * Reports true while any dirty bit is set. Only zero versus nonzero matters here, not which
     * bit.
     */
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * There are no expressions to evaluate, so a rebind only consumes the pending flag. After it,
     * hasPendingBindings returns false until invalidateAll runs again.
     */
    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
