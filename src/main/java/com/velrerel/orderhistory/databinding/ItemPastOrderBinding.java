/*
 * Holds the views of one past-order row. Six of them are looked up by id under the root inside the
 * constructor. The other twelve, covering delivery, contact images, dates, order info and the
 * product list, arrive as constructor arguments from the subclass that builds the binding. Because
 * every field is final, each is assigned exactly once here and never replaced, so callers can keep
 * references to them for the life of the row.
 */
package com.velrerel.orderhistory.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Views of item_past_order: one past order with its shipments.
 */
public abstract class ItemPastOrderBinding extends ViewDataBinding {
    @NonNull
    public final android.view.View invoiceBtn;
    @NonNull
    public final android.widget.TextView totalView;
    @NonNull
    public final android.widget.TextView labelView;
    @NonNull
    public final android.widget.TextView priceView;
    @NonNull
    public final android.widget.TextView countView;
    @NonNull
    public final android.widget.TextView orderOriginalPriceTv;
    @NonNull
    public final android.widget.TextView deliveryText;

    /**
     * The call and chat images come in as parameters of different types; the chat one is a
     * circular image view from the hdodenhof library.
     */
    @NonNull
    public final android.widget.ImageView callImage;

    @NonNull
    public final de.hdodenhof.circleimageview.CircleImageView chatImage;

    @NonNull
    public final android.widget.LinearLayout prodHeading;

    @NonNull
    public final android.widget.FrameLayout dotSeparator;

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
    public final androidx.recyclerview.widget.RecyclerView prodListLayout;

    /**
     * The twelve view parameters follow the field order from deliveryText to prodListLayout; the
     * super call must run first because Java requires it before any field assignment.
     */
    protected ItemPastOrderBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.TextView deliveryText, android.widget.ImageView callImage, de.hdodenhof.circleimageview.CircleImageView chatImage, android.widget.LinearLayout prodHeading, android.widget.FrameLayout dotSeparator, androidx.appcompat.widget.LinearLayoutCompat deliveryLeftLayout, android.widget.TextView submittedTimeText, android.widget.TextView expireDateText, android.widget.TextView expireTimeText, android.widget.TextView submitDateText, android.widget.TextView orderInfoText, androidx.recyclerview.widget.RecyclerView prodListLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        // These six lookups search the whole tree below the root, so if an id repeats in nested
        // layouts the first view the search reaches is stored.
        this.invoiceBtn = _root.findViewById(com.velrerel.orderhistory.R.id.invoiceBtn);
        this.totalView = _root.findViewById(com.velrerel.orderhistory.R.id.totalView);
        this.labelView = _root.findViewById(com.velrerel.orderhistory.R.id.labelView);
        this.priceView = _root.findViewById(com.velrerel.orderhistory.R.id.priceView);
        this.countView = _root.findViewById(com.velrerel.orderhistory.R.id.countView);
        this.orderOriginalPriceTv = _root.findViewById(com.velrerel.orderhistory.R.id.orderOriginalPriceTv);
        // From here each field takes its view straight from the matching parameter with no lookup,
        // so correctness rests on the caller passing views in the right positions.
        this.deliveryText = deliveryText;
        this.callImage = callImage;
        this.chatImage = chatImage;
        this.prodHeading = prodHeading;
        this.dotSeparator = dotSeparator;
        this.deliveryLeftLayout = deliveryLeftLayout;
        this.submittedTimeText = submittedTimeText;
        this.expireDateText = expireDateText;
        this.expireTimeText = expireTimeText;
        this.submitDateText = submitDateText;
        this.orderInfoText = orderInfoText;
        this.prodListLayout = prodListLayout;
    }
}
