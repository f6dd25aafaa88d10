/*
 * Holds typed references to the parts of a loyalty onboarding dialog: an animation view, a card,
 * an action button, a close image and a message text. Each is assigned once in the constructor and
 * exposed as a final field.
 */
package com.velrerel.homemodule.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class LayoutLoyaltyOnBoardingDialogBinding extends ViewDataBinding {
    @NonNull
    public final com.airbnb.lottie.LottieAnimationView animationView;
    @NonNull
    public final com.google.android.material.card.MaterialCardView cardView;
    @NonNull
    public final androidx.appcompat.widget.AppCompatButton actionButton;
    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView closeButton;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView messageText;

    /**
     * The subclass passes these from binding slots 3, 1, 5, 2 and 4, so the parameter order here
     * decides which slot fills which field.
     */
    protected LayoutLoyaltyOnBoardingDialogBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.airbnb.lottie.LottieAnimationView animationView
        , com.google.android.material.card.MaterialCardView cardView
        , androidx.appcompat.widget.AppCompatButton actionButton
        , androidx.appcompat.widget.AppCompatImageView closeButton
        , androidx.appcompat.widget.AppCompatTextView messageText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.animationView = animationView;
        this.cardView = cardView;
        this.actionButton = actionButton;
        this.closeButton = closeButton;
        this.messageText = messageText;
    }
}
