/*
 * Concrete binding for the first credit onboarding page. The public constructor has data binding
 * scan the inflated tree and collect the views listed in sViewsWithIds into an array. It then
 * casts each slot into the base constructor. Each hook for variables, observed fields and
 * executing bindings reports or does nothing, since the layout has no expressions.
 */
package com.velrerel.homemodule.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.velrerel.homemodule.R;

/** Binds dialog_credit_onboarding_screen_a.xml: the views its binding names, by id, with no expressions. */
public class DialogCreditOnboardingScreenABindingImpl extends DialogCreditOnboardingScreenABinding {
    /**
     * Maps each view id to a slot in the bindings array. Slots 1 to 4 must follow the order of the
     * casts below: slots 2 to 4 are all text views, so a swap would bind the wrong text without
     * failing.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.animationView, 1);
        sViewsWithIds.put(R.id.creditLimitText, 2);
        sViewsWithIds.put(R.id.graceDaysText, 3);
        sViewsWithIds.put(R.id.graceDaysMessageText, 4);
    }

    public DialogCreditOnboardingScreenABindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // An array of 5 slots holds indices 1 to 4; slot 0 is not read here.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
    }

    private DialogCreditOnboardingScreenABindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.airbnb.lottie.LottieAnimationView) bindings[1]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[4]);
        // Clears the root's plain tag after mapBindings has read the tree. setRootTag then stores
        // this binding on the root so it can be found from the view.
        root.setTag(null);
        setRootTag(root);
        // Schedules a first rebind, which updates nothing because executeBindings is empty.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Nothing is ever pending, since no expression depends on state.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Rejects every variable id: the layout declares none.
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
