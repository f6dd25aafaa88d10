/*
 * Holds the views of one shipment row: payment and date texts plus a timeline of icons, connector
 * images and labels. All twenty are passed in through the constructor, with no lookup by id. The
 * root constraint layout is also exposed through getClShipmentItem, so code asking for either name
 * gets the same instance. The fields are final and fixed once the constructor returns.
 */
package com.velrerel.orderhistory.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Views of item_shipment_details: one shipment with its payment and status timeline.
 */
public abstract class ItemShipmentDetailsBinding extends ViewDataBinding {
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout paymentLayout;

    @NonNull
    public final android.widget.TextView tvShipmentStartedDate;

    @NonNull
    public final android.widget.TextView tvPaymentMode;

    @NonNull
    public final android.widget.ImageView ivOnTheWay;

    /**
     * Same object that getClShipmentItem returns, so listeners set through either name land on one
     * view.
     */
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    @NonNull
    public final android.widget.TextView tvShipment;

    /**
     * The timeline fields run as three groups of icon, connector image and label, then a final
     * icon and label with no connector after them.
     */
    @NonNull
    public final android.widget.ImageView stepOneIcon;

    @NonNull
    public final android.widget.ImageView lineProgress1;

    @NonNull
    public final android.widget.TextView tvCompleteOrder;

    @NonNull
    public final android.widget.ImageView ivInProgress;

    @NonNull
    public final android.widget.ImageView lineProgress2;

    @NonNull
    public final android.widget.TextView tvInProgress;

    @NonNull
    public final android.widget.ImageView ivAtWarehouse;

    @NonNull
    public final android.widget.ImageView lineProgress3;

    @NonNull
    public final android.widget.TextView tvAtWarehouse;

    @NonNull
    public final android.widget.ImageView ivOnTheWayPoint;

    @NonNull
    public final android.widget.TextView tvOnTheWay;

    @NonNull
    public final android.widget.LinearLayout timelineStepsLayout;

    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout timelineLayout;

    /** The row the shipment adapter listens on: the whole item. */
    @NonNull
    public androidx.constraintlayout.widget.ConstraintLayout getClShipmentItem() {
        return rootLayout;
    }

    /**
     * Declared after the getter but still a final field, so the constructor has to assign it like
     * the rest.
     */
    @NonNull
    public final android.widget.TextView tvShipmentOrderDate;

    /**
     * The twenty view arguments arrive in field declaration order; since many share the ImageView
     * or TextView type, a swapped pair would compile but show the wrong view.
     */
    protected ItemShipmentDetailsBinding(Object _bindingComponent, View _root, int _localFieldCount, androidx.constraintlayout.widget.ConstraintLayout paymentLayout, android.widget.TextView tvShipmentStartedDate, android.widget.TextView tvPaymentMode, android.widget.ImageView ivOnTheWay, androidx.constraintlayout.widget.ConstraintLayout rootLayout, android.widget.TextView tvShipment, android.widget.ImageView stepOneIcon, android.widget.ImageView lineProgress1, android.widget.TextView tvCompleteOrder, android.widget.ImageView ivInProgress, android.widget.ImageView lineProgress2, android.widget.TextView tvInProgress, android.widget.ImageView ivAtWarehouse, android.widget.ImageView lineProgress3, android.widget.TextView tvAtWarehouse, android.widget.ImageView ivOnTheWayPoint, android.widget.TextView tvOnTheWay, android.widget.LinearLayout timelineStepsLayout, androidx.constraintlayout.widget.ConstraintLayout timelineLayout, android.widget.TextView tvShipmentOrderDate) {
        super(_bindingComponent, _root, _localFieldCount);
        // Each assignment stores its argument unchanged; no view is searched for, so the caller
        // has to match each view to its field.
        this.paymentLayout = paymentLayout;
        this.tvShipmentStartedDate = tvShipmentStartedDate;
        this.tvPaymentMode = tvPaymentMode;
        this.ivOnTheWay = ivOnTheWay;
        this.rootLayout = rootLayout;
        this.tvShipment = tvShipment;
        this.stepOneIcon = stepOneIcon;
        this.lineProgress1 = lineProgress1;
        this.tvCompleteOrder = tvCompleteOrder;
        this.ivInProgress = ivInProgress;
        this.lineProgress2 = lineProgress2;
        this.tvInProgress = tvInProgress;
        this.ivAtWarehouse = ivAtWarehouse;
        this.lineProgress3 = lineProgress3;
        this.tvAtWarehouse = tvAtWarehouse;
        this.ivOnTheWayPoint = ivOnTheWayPoint;
        this.tvOnTheWay = tvOnTheWay;
        this.timelineStepsLayout = timelineStepsLayout;
        // timelineLayout and timelineStepsLayout are separate containers, a ConstraintLayout and a
        // LinearLayout, both taken from arguments.
        this.timelineLayout = timelineLayout;
        this.tvShipmentOrderDate = tvShipmentOrderDate;
    }
}
