package com.velrerel.emoneymodule.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.velrerel.emoneymodule.R;

/**
 * Binding for fragment_review_charge_wallet (the cash request review: amount, instant transfer row,
 * collection dates, details, confirm). Its one variable is the handler: the confirm button calls its
 * onConfirmClicked.
 */
public class FragmentReviewChargeWalletBindingImpl extends FragmentReviewChargeWalletBinding implements com.velrerel.emoneymodule.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final android.util.SparseIntArray viewIdMap;

    static {
        includedLayouts = null;
        // Slot 0 is the root, so the views take slots 1 to 6.
        viewIdMap = new android.util.SparseIntArray();
        viewIdMap.put(R.id.toolbar, 1);
        viewIdMap.put(R.id.tvAmount, 2);
        viewIdMap.put(R.id.layoutInstant, 3);
        viewIdMap.put(R.id.rvCollectionDates, 4);
        viewIdMap.put(R.id.rvReviewInfo, 5);
        viewIdMap.put(R.id.confirmButton, 6);
    }

    @NonNull
    private final View.OnClickListener clickListener;

    @NonNull
    private final android.widget.LinearLayout rootLayout;

    private long mDirtyFlags = -1L;

    public FragmentReviewChargeWalletBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, includedLayouts, viewIdMap));
    }

    private FragmentReviewChargeWalletBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (android.view.View) bindings[1]
                , (android.widget.TextView) bindings[2]
                , (android.widget.LinearLayout) bindings[3]
                , (androidx.recyclerview.widget.RecyclerView) bindings[4]
                , (androidx.recyclerview.widget.RecyclerView) bindings[5]
                , (android.widget.Button) bindings[6]
        );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Made before invalidateAll, so the first binding pass has a listener to attach.
        clickListener = new com.velrerel.emoneymodule.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 2L;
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
        if (ids.BindingIds.handler == variableId) {
            setHandler((com.velrerel.emoneymodule.platform.view.cashRequestReview.CashRequestFragmentHandler) variable);
            return true;
        }
        return false;
    }

    /** The click callback reads this field at click time, so a new handler needs no new listener. */
    @Override
    public void setHandler(@Nullable com.velrerel.emoneymodule.platform.view.cashRequestReview.CashRequestFragmentHandler handler) {
        this.handler = handler;
        synchronized (this) {
            mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(ids.BindingIds.handler);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, @Nullable Object object, int fieldId) {
        return false;
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
        final com.velrerel.emoneymodule.platform.view.cashRequestReview.CashRequestFragmentHandler handler = this.handler;
        // A click with no handler set is dropped.
        if (handler != null) {
            handler.onConfirmClicked();
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        // The listener is attached on a full rebind (bit 2).
        if ((dirtyFlags & 2L) != 0) {
            this.confirmButton.setOnClickListener(clickListener);
        }
    }
}
