/*
 * Wraps the onboarding layout's root in a binding that finds its five views by id once, when it is
 * built. There are no variables or observed fields, so the rebind and change callbacks have
 * nothing to do.
 */
package com.velrerel.talabatbase.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.velrerel.talabatbase.R;

/**
 * Binds fragment_digital_wallet_onboarding_layout: its views by id; no variables.
 */
public class FragmentDigitalWalletOnboardingLayoutBindingImpl extends FragmentDigitalWalletOnboardingLayoutBinding {

    public FragmentDigitalWalletOnboardingLayoutBindingImpl(DataBindingComponent bindingComponent, View root) {
        // The zero is the count of observed local fields; none is watched here.
        super(bindingComponent, root, 0,
                root.findViewById(R.id.animationView),
                root.findViewById(R.id.container),
                root.findViewById(R.id.titleText),
                root.findViewById(R.id.subtitleText),
                root.findViewById(R.id.actionButton));
        // Clears the layout tag on the root, then setRootTag attaches this binding to the root so
        // DataBindingUtil.getBinding can find it.
        root.setTag(null);
        setRootTag(root);
    }

    @Override
    public void invalidateAll() {
        // requestRebind schedules executeBindings, which is empty, so invalidating changes no
        // view.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
    }
}
