/*
 * Abstract binding for one order row. It holds the title, product count, delivery date, total
 * price and currency texts, the invoice-minimum error frame and the validation errors list, and
 * the subclass resolves these views and passes them in.
 */
package com.velrerel.cartandcheckout.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Views of layout_order_item: one order of the multiple orders.
 */
public abstract class LayoutOrderItemBinding extends ViewDataBinding {
    public final android.widget.TextView orderTitleTv;

    public final android.widget.TextView productsCountTv;

    public final android.widget.TextView deliveryDateTv;

    public final android.widget.TextView totalPriceTv;

    public final android.widget.TextView currencyTv;

    public final android.widget.FrameLayout layoutInvoiceMinError;

    public final androidx.recyclerview.widget.RecyclerView validationErrorsRv;

    /**
     * Views arrive already resolved, in a parameter order the subclass must keep, and each is
     * stored once in a final field.
     */
    protected LayoutOrderItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
            android.widget.TextView orderTitleTv,
            android.widget.TextView productsCountTv,
            android.widget.TextView deliveryDateTv,
            android.widget.TextView totalPriceTv,
            android.widget.TextView currencyTv,
            android.widget.FrameLayout layoutInvoiceMinError,
            androidx.recyclerview.widget.RecyclerView validationErrorsRv) {
        super(_bindingComponent, _root, _localFieldCount);
        this.orderTitleTv = orderTitleTv;
        this.productsCountTv = productsCountTv;
        this.deliveryDateTv = deliveryDateTv;
        this.totalPriceTv = totalPriceTv;
        this.currencyTv = currencyTv;
        this.layoutInvoiceMinError = layoutInvoiceMinError;
        this.validationErrorsRv = validationErrorsRv;
    }
}
