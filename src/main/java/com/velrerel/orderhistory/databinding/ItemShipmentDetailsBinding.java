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
    public final android.widget.TextView paymentDateText;

    @NonNull
    public final android.widget.TextView paymentMethodText;

    @NonNull
    public final android.widget.ImageView iconImage;

    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    @NonNull
    public final android.widget.TextView shipmentTitleText;

    @NonNull
    public final android.widget.ImageView stepOneIcon;

    @NonNull
    public final android.widget.ImageView stepOneLine;

    @NonNull
    public final android.widget.TextView stepOneText;

    @NonNull
    public final android.widget.ImageView stepTwoIcon;

    @NonNull
    public final android.widget.ImageView stepTwoLine;

    @NonNull
    public final android.widget.TextView stepTwoText;

    @NonNull
    public final android.widget.ImageView stepThreeIcon;

    @NonNull
    public final android.widget.ImageView stepThreeLine;

    @NonNull
    public final android.widget.TextView stepThreeText;

    @NonNull
    public final android.widget.ImageView stepFourIcon;

    @NonNull
    public final android.widget.TextView stepFourText;

    @NonNull
    public final android.widget.LinearLayout timelineStepsLayout;

    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout timelineLayout;

    @NonNull
    public final android.widget.TextView statusText;

    protected ItemShipmentDetailsBinding(Object _bindingComponent, View _root, int _localFieldCount, androidx.constraintlayout.widget.ConstraintLayout paymentLayout, android.widget.TextView paymentDateText, android.widget.TextView paymentMethodText, android.widget.ImageView iconImage, androidx.constraintlayout.widget.ConstraintLayout rootLayout, android.widget.TextView shipmentTitleText, android.widget.ImageView stepOneIcon, android.widget.ImageView stepOneLine, android.widget.TextView stepOneText, android.widget.ImageView stepTwoIcon, android.widget.ImageView stepTwoLine, android.widget.TextView stepTwoText, android.widget.ImageView stepThreeIcon, android.widget.ImageView stepThreeLine, android.widget.TextView stepThreeText, android.widget.ImageView stepFourIcon, android.widget.TextView stepFourText, android.widget.LinearLayout timelineStepsLayout, androidx.constraintlayout.widget.ConstraintLayout timelineLayout, android.widget.TextView statusText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.paymentLayout = paymentLayout;
        this.paymentDateText = paymentDateText;
        this.paymentMethodText = paymentMethodText;
        this.iconImage = iconImage;
        this.rootLayout = rootLayout;
        this.shipmentTitleText = shipmentTitleText;
        this.stepOneIcon = stepOneIcon;
        this.stepOneLine = stepOneLine;
        this.stepOneText = stepOneText;
        this.stepTwoIcon = stepTwoIcon;
        this.stepTwoLine = stepTwoLine;
        this.stepTwoText = stepTwoText;
        this.stepThreeIcon = stepThreeIcon;
        this.stepThreeLine = stepThreeLine;
        this.stepThreeText = stepThreeText;
        this.stepFourIcon = stepFourIcon;
        this.stepFourText = stepFourText;
        this.timelineStepsLayout = timelineStepsLayout;
        this.timelineLayout = timelineLayout;
        this.statusText = statusText;
    }
}
