/*
 * Base type for the layout_loan_onboarding binding. It holds no view fields and offers static
 * inflate helpers that build the binding through the data binding runtime.
 */
package com.velrerel.emoneymodule.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/** Views of layout_loan_onboarding (the loans onboarding entry), in LayoutLoanOnboardingBindingImpl's order. */
public abstract class LayoutLoanOnboardingBinding extends ViewDataBinding {


    /**
     * Only passes through to ViewDataBinding, because there are no view references to store.
     */
    protected LayoutLoanOnboardingBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }

    @NonNull
    public static LayoutLoanOnboardingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // inflateInternal inflates the layout and builds its binding with the default component;
        // the cast relies on that binding being of this type.
        return (LayoutLoanOnboardingBinding) ViewDataBinding.inflateInternal(inflater, com.velrerel.emoneymodule.R.layout.layout_loan_onboarding, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutLoanOnboardingBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent with false leaves the view detached, and the layout_ attributes on its
        // root get no parent LayoutParams.
        return inflate(inflater, null, false);
    }
}
