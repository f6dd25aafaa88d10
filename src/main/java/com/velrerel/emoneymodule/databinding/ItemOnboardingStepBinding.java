/*
 * Declares the three view handles of item_onboarding_step and two static inflate entry points that
 * create ItemOnboardingStepBindingImpl through ViewDataBinding.inflateInternal. That subclass's
 * constructor supplies the views and this constructor stores each in its final field.
 */
package com.velrerel.emoneymodule.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/** Views of item_onboarding_step (an onboarding step), in ItemOnboardingStepBindingImpl's order. */
public abstract class ItemOnboardingStepBinding extends ViewDataBinding {

    @NonNull public final TextView subtitle;
    @NonNull public final TextView title;
    @NonNull public final ImageView ivOnBoarding;

    /**
     * subtitle comes before title here, matching slots 1 and 2; both are TextViews, so swapping
     * them still compiles but binds the wrong view.
     */
    protected ItemOnboardingStepBinding(Object bindingComponent, View root, int localFieldCount,
            TextView subtitle,
            TextView title,
            ImageView ivOnBoarding) {
        super(bindingComponent, root, localFieldCount);
        this.subtitle = subtitle;
        this.title = title;
        this.ivOnBoarding = ivOnBoarding;
    }

    @NonNull
    public static ItemOnboardingStepBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // The cast relies on this layout id being mapped to this binding class.
        return (ItemOnboardingStepBinding) ViewDataBinding.inflateInternal(inflater, com.velrerel.emoneymodule.R.layout.item_onboarding_step, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemOnboardingStepBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }
}
