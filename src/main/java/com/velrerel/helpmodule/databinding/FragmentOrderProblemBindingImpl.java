/*
 * Wraps the included toolbar in its own binding and makes this binding its container, so
 * invalidation, pending checks and binding runs are all passed on to the toolbar. The click
 * handler is the only variable, set either directly or through setVariable.
 */
package com.velrerel.helpmodule.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.velrerel.helpmodule.platform.view.order.OrderProblemsFragmentClickHandler;

import resources.BindingConstants;

/**
 * Binds fragment_order_problem: the included toolbar and six issue rows (tags binding_1 to
 * binding_6), each handing its click to the click handler set at that time.
 */
public class FragmentOrderProblemBindingImpl extends FragmentOrderProblemBinding {

    public FragmentOrderProblemBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0,
            new InnerToolbarBindingImpl(bindingComponent, root.findViewWithTag("layout/inner_toolbar_0")));
        row(root, 1).setOnClickListener(v -> { if (mClickHandler != null) mClickHandler.onBrokenProductsClicked(); });
        row(root, 2).setOnClickListener(v -> { if (mClickHandler != null) mClickHandler.onProductsNotOrderedClicked(); });
        row(root, 3).setOnClickListener(v -> { if (mClickHandler != null) mClickHandler.onOrderIsLateClicked(); });
        row(root, 4).setOnClickListener(v -> { if (mClickHandler != null) mClickHandler.onExpiredProductsClicked(); });
        row(root, 5).setOnClickListener(v -> { if (mClickHandler != null) mClickHandler.onDeficientProductsClicked(); });
        row(root, 6).setOnClickListener(v -> { if (mClickHandler != null) mClickHandler.onExtraProductsClicked(); });
        setContainedBinding(innerToolbar);
        root.setTag(null);
        setRootTag(root);
    }

    /**
     * Finds the row tagged binding_<index>, for example binding_3 for index 3, and clears the tag
     * so the marker is not left on the view. A missing tag gives a null row and a
     * NullPointerException.
     */
    private static View row(View root, int index) {
        View row = root.findViewWithTag("binding_" + index);
        row.setTag(null);
        return row;
    }

    @Override
    public void setClickHandler(OrderProblemsFragmentClickHandler clickHandler) {
        mClickHandler = clickHandler;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Any other variable id is refused with false. A value that is not an
        // OrderProblemsFragmentClickHandler fails the cast with ClassCastException.
        if (BindingConstants.clickHandler != variableId) return false;
        setClickHandler((OrderProblemsFragmentClickHandler) variable);
        return true;
    }

    @Override
    public void invalidateAll() {
        innerToolbar.invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        return innerToolbar.hasPendingBindings();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        executeBindingsOn(innerToolbar);
    }
}
