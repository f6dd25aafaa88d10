/*
 * Concrete more-coupons binding: the constructor finds its two views by the ids a and b, casts
 * them to an image view and a Compose view, and passes them to the base class. It declares no
 * variables, so setVariable refuses every id and the binding never reports pending work.
 */
package com.velrerel.basemodule.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.velrerel.basemodule.R;

/**
 * Binds more_coupons_bottom_sheet: its views by id; no variables.
 */
public class MoreCouponsBottomSheetBindingImpl extends MoreCouponsBottomSheetBinding {

    public MoreCouponsBottomSheetBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0,
                (android.widget.ImageView) root.findViewById(R.id.a),
                (androidx.compose.ui.platform.ComposeView) root.findViewById(R.id.b));
        // Clearing the tag first lets setRootTag store this binding on the root.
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
