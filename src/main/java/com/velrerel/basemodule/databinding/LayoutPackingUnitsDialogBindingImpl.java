/*
 * Ties the packing-units dialog layout to its binding. The constructor finds each view by id from
 * the root and turns the two included layouts, the cart progress and the show-cart bar, into child
 * bindings through DataBindingUtil.bind. After that, the invalidate, pending-check,
 * lifecycle-owner and execute calls are forwarded to those two children. The dialog itself binds
 * no variables and keeps no dirty state of its own.
 */
package com.velrerel.basemodule.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;

import com.velrerel.basemodule.R;

/**
 * Binds layout_packing_units_dialog: its views by id, its included layouts through their own bindings; no variables.
 */
public class LayoutPackingUnitsDialogBindingImpl extends LayoutPackingUnitsDialogBinding {

    public LayoutPackingUnitsDialogBindingImpl(DataBindingComponent bindingComponent, View root) {
        // The 0 is the count of observable local fields; with none, onFieldChange has nothing to
        // react to and returns false.
        super(bindingComponent, root, 0,
                (android.widget.ImageView) root.findViewById(R.id.closeBtn),
                (android.widget.ImageView) root.findViewById(R.id.imageImv),
                (android.widget.TextView) root.findViewById(R.id.productNameTxv),
                (android.widget.TextView) root.findViewById(R.id.upcomingPriceTagTv),
                (android.widget.TextView) root.findViewById(R.id.choosePackingUnitsTxv),
                root.findViewById(R.id.divider),
                (androidx.recyclerview.widget.RecyclerView) root.findViewById(R.id.packingUnitsRv),
                root.findViewById(R.id.cartOfferProgressLayout),
                (LayoutOfferProgressBinding) DataBindingUtil.bind(root.findViewById(R.id.cartProgress)),
                (LayoutShowCartBinding) DataBindingUtil.bind(root.findViewById(R.id.showCartLayout)),
                root.findViewById(R.id.animationLayer),
                (com.airbnb.lottie.LottieAnimationView) root.findViewById(R.id.animationOfferAchieved));
        // Marks both included bindings as contained in this one, so their rebind requests are
        // routed through this binding.
        setContainedBinding(cartProgress);
        setContainedBinding(showCartLayout);
        // Clears the root's tag before setRootTag stores this binding there, so
        // DataBindingUtil.getBinding(root) returns this object.
        root.setTag(null);
        setRootTag(root);
    }

    @Override
    public void invalidateAll() {
        cartProgress.invalidateAll();
        showCartLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // True as soon as either child has work pending; this binding has no state of its own to
        // check.
        if (cartProgress.hasPendingBindings()) return true;
        if (showCartLayout.hasPendingBindings()) return true;
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No layout variables exist, so every id is refused with false.
        return false;
    }

    @Override
    public void setLifecycleOwner(androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // The owner is passed on to both children so their observed data follows the same
        // lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        cartProgress.setLifecycleOwner(lifecycleOwner);
        showCartLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Runs each child's pending bindings now, cart progress first, then the show-cart bar.
        executeBindingsOn(cartProgress);
        executeBindingsOn(showCartLayout);
    }
}
