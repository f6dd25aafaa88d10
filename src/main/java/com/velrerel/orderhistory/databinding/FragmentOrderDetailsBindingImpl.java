/*
 * Binds the order-details screen, whose NestedScrollView root holds a LinearLayout summary section
 * that includes the invoice layout. mapBindings fills 16 slots: the root at 0, the summary layout
 * at 1, the invoice binding at 2 and id-mapped views from 3 to 15. The invoice binding is a
 * contained child watched as local field 0, so its wholesale changes set bit 0x1 here.
 * invalidateAll sets 0x4 and invalidates the invoice too, and executeBindings clears the mask and
 * then runs the invoice's pending bindings.
 */
package com.velrerel.orderhistory.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import res.BindingVariables;
import res.LayoutIds;
import res.ViewIds;

public class FragmentOrderDetailsBindingImpl extends FragmentOrderDetailsBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // setIncludes names slot 1, the summary LinearLayout, as the parent of the include. The
        // invoice layout is therefore looked for inside that LinearLayout, and its binding is
        // stored at slot 2.
        sIncludes = new ViewDataBinding.IncludedLayouts(16);
        sIncludes.setIncludes(1
            , new String[] {"layout_order_invoice"}
            , new int[] {2}
            , new int[] {LayoutIds.layout_order_invoice});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ViewIds.order_details_toolbar, 3);
        sViewsWithIds.put(ViewIds.order_details_text_4, 4);
        sViewsWithIds.put(ViewIds.order_details_image, 5);
        sViewsWithIds.put(ViewIds.order_details_text_6, 6);
        sViewsWithIds.put(ViewIds.order_details_list, 7);
        sViewsWithIds.put(ViewIds.order_details_container, 8);
        sViewsWithIds.put(ViewIds.order_details_text_9, 9);
        sViewsWithIds.put(ViewIds.order_details_text_10, 10);
        sViewsWithIds.put(ViewIds.order_details_button_11, 11);
        sViewsWithIds.put(ViewIds.order_details_linear_layout, 12);
        sViewsWithIds.put(ViewIds.order_details_button_13, 13);
        sViewsWithIds.put(ViewIds.order_details_button_14, 14);
        sViewsWithIds.put(ViewIds.order_details_text_15, 15);
    }
    // views
    @NonNull
    private final androidx.core.widget.NestedScrollView scrollRoot;
    @NonNull
    private final android.widget.LinearLayout summaryLayout;

    public FragmentOrderDetailsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private FragmentOrderDetailsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The single observed local field is the invoice binding, id 0. Arguments follow the
        // superclass parameter order, so slot numbers jump around; for example slot 12, registered
        // under order_details_linear_layout, comes first.
        super(bindingComponent, root, 1
            , (android.widget.LinearLayout) bindings[12]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[5]
            , (androidx.appcompat.widget.AppCompatButton) bindings[14]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[8]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
            , (androidx.appcompat.widget.AppCompatButton) bindings[13]
            , (androidx.appcompat.widget.AppCompatButton) bindings[11]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[9]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[6]
            , (com.velrerel.orderhistory.databinding.LayoutOrderInvoiceBinding) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[7]
            , (androidx.appcompat.widget.Toolbar) bindings[3]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[10]
            , (android.widget.TextView) bindings[15]
            );
        // Slots 0 and 1 have no superclass field and are kept privately. Each cast requires the
        // matching layout type: a NestedScrollView at the root and a LinearLayout for the summary.
        this.scrollRoot = (androidx.core.widget.NestedScrollView) bindings[0];
        this.scrollRoot.setTag(null);
        this.summaryLayout = (android.widget.LinearLayout) bindings[1];
        this.summaryLayout.setTag(null);
        // Registered before invalidateAll so the invoice's rebind requests go through this
        // binding.
        setContainedBinding(this.invoiceBinding);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the full-invalidation bit; 0x1 is reserved for invoice changes reported
                // through onInvoiceChange.
                mDirtyFlags = 0x4L;
        }
        // Invalidating the child as well means a full refresh also redraws the included invoice
        // views.
        invoiceBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // The invoice keeps its own dirty state, so this check catches work that is pending only
        // there.
        if (invoiceBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the viewModel id is accepted; other ids return false.
        if (BindingVariables.viewModel == variableId) {
            setViewModel((com.velrerel.orderhistory.platform.view.orderhistory.OrderHistoryViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.velrerel.orderhistory.platform.view.orderhistory.OrderHistoryViewModel ViewModel) {
        // Only stores the reference; it sets no dirty bit and requests no rebind.
        this.mViewModel = ViewModel;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Shares the owner with the invoice binding so both observe the same lifecycle.
        invoiceBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onInvoiceChange((com.velrerel.orderhistory.databinding.LayoutOrderInvoiceBinding) object, fieldId);
        }
        return false;
    }
    private boolean onInvoiceChange(com.velrerel.orderhistory.databinding.LayoutOrderInvoiceBinding Invoice, int fieldId) {
        // Only a change to the whole invoice (the _all id) sets bit 0x1, and returning true lets
        // the base class schedule a rebind. Other field ids return false.
        if (fieldId == BindingVariables._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
        // After this binding's flags are cleared, the invoice's pending bindings run in the same
        // pass.
        executeBindingsOn(invoiceBinding);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
