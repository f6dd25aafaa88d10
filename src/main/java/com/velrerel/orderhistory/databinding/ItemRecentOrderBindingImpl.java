/*
 * Binds the recent-order item layout, which embeds an order_changes_status_layout, and keeps the
 * embedded binding in step with this one. mapBindings fills a 21-slot array, placing the embedded
 * layout's binding in slot 1 and the other views in slots 2 to 20. Each lifecycle call is passed
 * on: invalidateAll, hasPendingBindings, setLifecycleOwner and executeBindings also act on
 * orderChangesStatusLayout. A whole-object change in the embedded binding raises this binding's
 * dirty bit through onFieldChange.
 */
package com.velrerel.orderhistory.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import de.hdodenhof.circleimageview.CircleImageView;

import res.BindingVariables;
import res.LayoutRes;
import res.ViewIds;

public class ItemRecentOrderBindingImpl extends ItemRecentOrderBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // The include table has one entry per binding slot. setIncludes below records that the
        // view in slot 0, the root, contains the status layout, and that its binding goes to slot
        // 1.
        sIncludes = new ViewDataBinding.IncludedLayouts(21);
        sIncludes.setIncludes(0
                , new String[]{"order_changes_status_layout"}
                , new int[]{1}
                , new int[]{LayoutRes.order_changes_status_layout});
        // Identified views start at slot 2, because slots 0 and 1 belong to the root and the
        // included layout.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ViewIds.dot_separator, 2);
        sViewsWithIds.put(ViewIds.call_image, 3);
        sViewsWithIds.put(ViewIds.chat_image, 4);
        sViewsWithIds.put(ViewIds.order_info_text, 5);
        sViewsWithIds.put(ViewIds.delivery_left_layout, 6);
        sViewsWithIds.put(ViewIds.delivery_text, 7);
        sViewsWithIds.put(ViewIds.submitted_time_text, 8);
        sViewsWithIds.put(ViewIds.submit_date_text, 9);
        sViewsWithIds.put(ViewIds.expire_time_text, 10);
        sViewsWithIds.put(ViewIds.expire_date_text, 11);
        sViewsWithIds.put(ViewIds.total_price_layout, 12);
        sViewsWithIds.put(ViewIds.total_price_icon, 13);
        sViewsWithIds.put(ViewIds.total_price_text, 14);
        sViewsWithIds.put(ViewIds.prod_list_layout, 15);
        sViewsWithIds.put(ViewIds.prod_heading_text, 16);
        sViewsWithIds.put(ViewIds.prod_heading, 17);
        sViewsWithIds.put(ViewIds.confirm_layout, 18);
        sViewsWithIds.put(ViewIds.sub_total_price_text, 19);
        sViewsWithIds.put(ViewIds.view_order_button, 20);
    }
    @NonNull
    private final ConstraintLayout rootLayout;

    public ItemRecentOrderBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 21 slots hold the root, the included binding and nineteen ids. view_order_button, at
        // slot 20, is the highest index.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
    }

    private ItemRecentOrderBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 reserves one observable local field, index 0, which is used for the included
        // binding. The arguments follow the parent's parameter order; for example, confirm_layout
        // from slot 18 comes first.
        super(bindingComponent, root, 1
                , (LinearLayout) bindings[18]
                , (TextView) bindings[19]
                , (TextView) bindings[7]
                , (ImageView) bindings[3]
                , (CircleImageView) bindings[4]
                , (LinearLayout) bindings[17]
                , (FrameLayout) bindings[2]
                , (LinearLayout) bindings[20]
                , (AppCompatImageView) bindings[13]
                , (LinearLayout) bindings[12]
                , (TextView) bindings[14]
                , (OrderChangesStatusLayoutBinding) bindings[1]
                , (LinearLayoutCompat) bindings[6]
                , (TextView) bindings[8]
                , (TextView) bindings[11]
                , (TextView) bindings[10]
                , (TextView) bindings[9]
                , (TextView) bindings[5]
                , (RecyclerView) bindings[15]
                , (TextView) bindings[16]
                );
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Registers the included binding as contained, so its changes reach this binding and its
        // rebinds run as part of this one.
        setContainedBinding(orderChangesStatusLayout);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x2 is the full-rebind bit. Bit 0x1 is kept for changes that the included
            // binding reports through onChangeOrderChangesStatusLayout.
            mDirtyFlags = 0x2L;
        }
        // The included layout is invalidated too, so a full refresh covers both bindings.
        orderChangesStatusLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included binding counts as pending here, even when this binding's
        // own flags are clear.
        if (orderChangesStatusLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passed on so that the included binding observes with the same owner as this one.
        orderChangesStatusLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0, the included binding, is tracked. Any other id returns false and
        // marks nothing.
        switch (localFieldId) {
            case 0:
                return onChangeOrderChangesStatusLayout((OrderChangesStatusLayoutBinding) object, fieldId);
        }
        return false;
    }

    // marks this binding dirty when the included status layout changes as a whole
    private boolean onChangeOrderChangesStatusLayout(OrderChangesStatusLayoutBinding binding, int fieldId) {
        // Only a whole-object change counts. A change that names a single field id leaves the
        // flags untouched and returns false.
        if (fieldId == BindingVariables._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
        // The flags are cleared first, and then the included binding runs its own pending
        // bindings.
        executeBindingsOn(orderChangesStatusLayout);
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
