/*
 * Holds the six views of the issued order row, each looked up by id under the root once, when the
 * binding is built.
 */
package com.velrerel.helpmodule.databinding;

import android.view.View;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.velrerel.helpmodule.R;

/**
 * Views of issued_order_layout: an order picked for a complaint, its number, dates, total and
 * status.
 */
public abstract class IssuedOrderLayoutBinding extends ViewDataBinding {
    /**
     * Each field is null if the inflated layout has no view with its id, and callers fill the text
     * themselves, since no binding expression writes it.
     */
    public final TextView orderIssueNumber;
    public final TextView orderIssueDate;
    public final TextView orderIssueTotalPrice;
    public final TextView orderIssueDeliveryDate;
    public final TextView orderIssueStatus;
    public final ImageView orderIssueStatusImage;

    /**
     * Each lookup searches the whole subtree of _root, so if an id repeats, the first matching
     * view found is the one kept.
     */
    protected IssuedOrderLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
        orderIssueNumber = _root.findViewById(R.id.orderIssueNumber);
        orderIssueDate = _root.findViewById(R.id.orderIssueDate);
        orderIssueTotalPrice = _root.findViewById(R.id.orderIssueTotalPrice);
        orderIssueDeliveryDate = _root.findViewById(R.id.orderIssueDeliveryDate);
        orderIssueStatus = _root.findViewById(R.id.orderIssueStatus);
        orderIssueStatusImage = _root.findViewById(R.id.orderIssueStatusImage);
    }
}
