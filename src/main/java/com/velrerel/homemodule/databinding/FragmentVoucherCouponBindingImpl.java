/*
 * Binds the voucher-coupon layout by finding its root and seven views by id and passing them to
 * the superclass. It has no includes, listeners or observed fields. The view model is stored but
 * drives no expression, so a bind pass only resets mDirtyFlags. invalidateAll and
 * hasPendingBindings work on bit 0x2 alone.
 */
package com.velrerel.homemodule.databinding;

import android.view.View;

import homeids.BindingVariableIds;
import homeids.ViewIds;

public class FragmentVoucherCouponBindingImpl extends FragmentVoucherCouponBinding  {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // No include tags, so the included-layout table is null.
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(ViewIds.voucherInputContainer, 1);
        sViewsWithIds.put(ViewIds.voucherBackIcon, 2);
        sViewsWithIds.put(ViewIds.voucherTitleText, 3);
        sViewsWithIds.put(ViewIds.voucherMessageText, 4);
        sViewsWithIds.put(ViewIds.voucherCouponInput, 5);
        sViewsWithIds.put(ViewIds.voucherDescriptionText, 6);
        sViewsWithIds.put(ViewIds.voucherApplyButton, 7);
    }
    // views
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public FragmentVoucherCouponBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Eight slots: the root at 0 and seven views by id at 1 to 7.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private FragmentVoucherCouponBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields means onFieldChange is never asked about an observed object. The casts
        // must match the slot types, for example slot 2 is the back icon ImageView.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[2]
            , (android.widget.Button) bindings[7]
            , (android.widget.EditText) bindings[5]
            , (android.widget.RelativeLayout) bindings[1]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[6]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Sets bit 0x2 and schedules one bind pass, which here only resets the flags.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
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
        if (BindingVariableIds.viewModel == variableId) {
            setViewModel((com.velrerel.homemodule.platform.view.voucher.VoucherViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(com.velrerel.homemodule.platform.view.voucher.VoucherViewModel ViewModel) {
        // Stored without setting a flag or requesting a rebind, because nothing in the layout
        // depends on it.
        this.mViewModel = ViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are reset without any view updates, because this layout binds no expressions.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 1 (0x2L): invalidateAll
    flag mapping end*/
}
