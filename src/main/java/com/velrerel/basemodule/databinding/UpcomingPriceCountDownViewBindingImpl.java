/*
 * Concrete count-down binding: the constructor finds the four views by id and stores them in the
 * order the base constructor expects: flex layout, price, time box, count-down text. No variables
 * or observed fields exist, so the binding never reports pending work.
 */
package com.velrerel.basemodule.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.velrerel.basemodule.R;

/**
 * Binds upcoming_price_count_down_view: its views by id; no variables.
 */
public class UpcomingPriceCountDownViewBindingImpl extends UpcomingPriceCountDownViewBinding {

    public UpcomingPriceCountDownViewBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Argument order must match the base constructor's parameters, since each cast fills a
        // positional slot. Swapping the two LinearLayouts or the two TextViews would still
        // compile, but it would put views in the wrong fields.
        super(bindingComponent, root, 0,
                (android.widget.LinearLayout) root.findViewById(R.id.flexLayout),
                (android.widget.TextView) root.findViewById(R.id.priceText),
                (android.widget.LinearLayout) root.findViewById(R.id.timeLl),
                (android.widget.TextView) root.findViewById(R.id.countDownText));
        root.setTag(null);
        setRootTag(root);
    }

    @Override
    public void invalidateAll() {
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
