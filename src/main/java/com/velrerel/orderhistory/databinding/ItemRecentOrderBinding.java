/*
 * Holds every view of one current-order row. Ten of them, covering buttons, seller and date texts,
 * the original price and the action text, are looked up by id under the root. Twenty more,
 * including price totals, dates, the shipments list and a nested order-changes binding, are passed
 * in through the constructor. All thirty fields are final, so each is set exactly once during
 * construction and cannot be swapped later; callers read them directly to fill and wire the row.
 */
package com.velrerel.orderhistory.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Views of item_recent_order: one current order with its shipments, totals and actions.
 */
public abstract class ItemRecentOrderBinding extends ViewDataBinding {
    @NonNull
    public final android.view.View numberOfShipmentLayout;
    @NonNull
    public final android.widget.TextView tvPelneRex;
    @NonNull
    public final android.view.View invoiceBtn;
    @NonNull
    public final android.widget.TextView salesDateText;
    @NonNull
    public final android.widget.TextView sellerNameText;
    @NonNull
    public final android.widget.TextView parentOrderIdText;
    @NonNull
    public final android.widget.TextView orderOriginalPriceTv;
    @NonNull
    public final android.view.View moreBtn;
    @NonNull
    public final android.view.View editOrderBtn;
    @NonNull
    public final android.widget.TextView actionText;
    @NonNull
    public final android.widget.LinearLayout confirmLayout;

    @NonNull
    public final android.widget.TextView subTotalPriceText;

    @NonNull
    public final android.widget.TextView deliveryText;

    /**
     * The two images differ in type: imgSeller below is a circular image view from the hdodenhof
     * library, while this one is a plain ImageView.
     */
    @NonNull
    public final android.widget.ImageView imgVelrerel;

    @NonNull
    public final de.hdodenhof.circleimageview.CircleImageView imgSeller;

    @NonNull
    public final android.widget.LinearLayout prodHeading;

    @NonNull
    public final android.widget.FrameLayout dotSeparator;

    @NonNull
    public final android.widget.LinearLayout viewOrderButton;

    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView totalPriceIcon;

    @NonNull
    public final android.widget.LinearLayout totalPriceLayout;

    @NonNull
    public final android.widget.TextView totalPriceText;

    /**
     * Nested binding for an included layout; it is received already built, so this class does not
     * bind it itself, unlike the shipment-details screen, which calls DataBindingUtil.bind.
     */
    @NonNull
    public final com.velrerel.orderhistory.databinding.OrderChangesStatusLayoutBinding orderChangesStatusLayout;

    @NonNull
    public final androidx.appcompat.widget.LinearLayoutCompat deliveryLeftLayout;

    @NonNull
    public final android.widget.TextView submittedTimeText;

    @NonNull
    public final android.widget.TextView expireDateText;

    @NonNull
    public final android.widget.TextView expireTimeText;

    @NonNull
    public final android.widget.TextView submitDateText;

    @NonNull
    public final android.widget.TextView orderInfoText;

    @NonNull
    public final androidx.recyclerview.widget.RecyclerView shipmentsList;

    @NonNull
    public final android.widget.TextView prodHeadingText;

    /**
     * The twenty view arguments run in field order from confirmLayout to prodHeadingText; swapping
     * two arguments of the same type would still compile but store the wrong views.
     */
    protected ItemRecentOrderBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.LinearLayout confirmLayout, android.widget.TextView subTotalPriceText, android.widget.TextView deliveryText, android.widget.ImageView imgVelrerel, de.hdodenhof.circleimageview.CircleImageView imgSeller, android.widget.LinearLayout prodHeading, android.widget.FrameLayout dotSeparator, android.widget.LinearLayout viewOrderButton, androidx.appcompat.widget.AppCompatImageView totalPriceIcon, android.widget.LinearLayout totalPriceLayout, android.widget.TextView totalPriceText, com.velrerel.orderhistory.databinding.OrderChangesStatusLayoutBinding orderChangesStatusLayout, androidx.appcompat.widget.LinearLayoutCompat deliveryLeftLayout, android.widget.TextView submittedTimeText, android.widget.TextView expireDateText, android.widget.TextView expireTimeText, android.widget.TextView submitDateText, android.widget.TextView orderInfoText, androidx.recyclerview.widget.RecyclerView shipmentsList, android.widget.TextView prodHeadingText) {
        // Must run before any field is set, as Java requires; it hands the root and the count of
        // observed fields to ViewDataBinding.
        super(_bindingComponent, _root, _localFieldCount);
        // The ten lookups each walk the tree under the root by id; an id that also appears in an
        // included layout matches whichever view the search reaches first.
        this.numberOfShipmentLayout = _root.findViewById(com.velrerel.orderhistory.R.id.numberOfShipmentLayout);
        this.tvPelneRex = _root.findViewById(com.velrerel.orderhistory.R.id.tvPelneRex);
        this.invoiceBtn = _root.findViewById(com.velrerel.orderhistory.R.id.invoiceBtn);
        this.salesDateText = _root.findViewById(com.velrerel.orderhistory.R.id.salesDateText);
        this.sellerNameText = _root.findViewById(com.velrerel.orderhistory.R.id.sellerNameText);
        this.parentOrderIdText = _root.findViewById(com.velrerel.orderhistory.R.id.parentOrderIdText);
        this.orderOriginalPriceTv = _root.findViewById(com.velrerel.orderhistory.R.id.orderOriginalPriceTv);
        this.moreBtn = _root.findViewById(com.velrerel.orderhistory.R.id.moreBtn);
        this.editOrderBtn = _root.findViewById(com.velrerel.orderhistory.R.id.editOrderBtn);
        this.actionText = _root.findViewById(com.velrerel.orderhistory.R.id.actionText);
        // The remaining assignments copy the constructor arguments one to one with no search, so
        // their cost does not depend on the size of the tree.
        this.confirmLayout = confirmLayout;
        this.subTotalPriceText = subTotalPriceText;
        this.deliveryText = deliveryText;
        this.imgVelrerel = imgVelrerel;
        this.imgSeller = imgSeller;
        this.prodHeading = prodHeading;
        this.dotSeparator = dotSeparator;
        this.viewOrderButton = viewOrderButton;
        this.totalPriceIcon = totalPriceIcon;
        this.totalPriceLayout = totalPriceLayout;
        this.totalPriceText = totalPriceText;
        // Only the reference to the nested binding is stored; its own views are reached through
        // it, for example orderChangesStatusLayout followed by one of its fields.
        this.orderChangesStatusLayout = orderChangesStatusLayout;
        this.deliveryLeftLayout = deliveryLeftLayout;
        this.submittedTimeText = submittedTimeText;
        this.expireDateText = expireDateText;
        this.expireTimeText = expireTimeText;
        this.submitDateText = submitDateText;
        this.orderInfoText = orderInfoText;
        this.shipmentsList = shipmentsList;
        this.prodHeadingText = prodHeadingText;
    }
}
