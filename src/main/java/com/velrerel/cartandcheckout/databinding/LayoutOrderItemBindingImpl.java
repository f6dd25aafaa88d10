/*
 * Concrete binding for one order row: it looks each view up by id on the root, passes the views to
 * the base constructor in order, and records itself on the root; no variables are bound.
 */
package com.velrerel.cartandcheckout.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.velrerel.cartandcheckout.R;

/**
 * Binds layout_order_item: its views by id; no variables.
 */
public class LayoutOrderItemBindingImpl extends LayoutOrderItemBinding {

    public LayoutOrderItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        // The lookups use findViewById rather than mapBindings, so each cast must match the view
        // type in the layout, and an absent id yields null. The argument order must follow the
        // base constructor's parameters.
        super(bindingComponent, root, 0,
                (android.widget.TextView) root.findViewById(R.id.orderTitleTv),
                (android.widget.TextView) root.findViewById(R.id.productsCountTv),
                (android.widget.TextView) root.findViewById(R.id.deliveryDateTv),
                (android.widget.TextView) root.findViewById(R.id.totalPriceTv),
                (android.widget.TextView) root.findViewById(R.id.currencyTv),
                (android.widget.FrameLayout) root.findViewById(R.id.layoutInvoiceMinError),
                (androidx.recyclerview.widget.RecyclerView) root.findViewById(R.id.validationErrorsRv));
        root.setTag(null);
        setRootTag(root);
    }

    @Override
    public void invalidateAll() {
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
    }
}
