/*
 * Gives direct references to the digital wallet onboarding layout's views. A subclass fills them
 * once through the protected constructor, and ViewDataBinding receives the binding component, the
 * root view and the number of observed local fields.
 */
package com.velrerel.talabatbase.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;

/**
 * Views of fragment_digital_wallet_onboarding_layout: the animation and the step texts with the close button.
 */
public abstract class FragmentDigitalWalletOnboardingLayoutBinding extends ViewDataBinding {
    public final LottieAnimationView animationView;

    public final LinearLayout container;

    public final TextView titleText;

    public final TextView subtitleText;

    public final Button actionButton;

    /**
     * The subclass passes in views it has already found in the root. These fields are final and
     * are never looked up again.
     */
    protected FragmentDigitalWalletOnboardingLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
            LottieAnimationView animationView, LinearLayout container, TextView titleText, TextView subtitleText,
            Button actionButton) {
        super(_bindingComponent, _root, _localFieldCount);
        this.animationView = animationView;
        this.container = container;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.actionButton = actionButton;
    }
}
