/*
 * Binds the cart offer progress layout and drives its included show-cart layout through that
 * layout's own binding. The constructor finds the bar and three texts, binds the include and
 * registers it as contained. From then on, invalidateAll, hasPendingBindings, setLifecycleOwner
 * and executeBindings each pass the call on to the show-cart binding, which is the only source of
 * work.
 */
package com.velrerel.basemodule.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;

import com.velrerel.basemodule.R;

/**
 * Binds layout_offer_progress: its views by id, its included layouts through their own bindings; no variables.
 */
public class LayoutOfferProgressBindingImpl extends LayoutOfferProgressBinding {

    public LayoutOfferProgressBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0,
                (android.widget.ProgressBar) root.findViewById(R.id.cartProgressBar),
                (android.widget.TextView) root.findViewById(R.id.restCartProgressTxv),
                (android.widget.TextView) root.findViewById(R.id.discountCartProgressTxv),
                (android.widget.TextView) root.findViewById(R.id.successCartProgressTxv),
                (LayoutShowCartBinding) DataBindingUtil.bind(root.findViewById(R.id.showCartLayout)));
        // Marks the show-cart binding as contained by this one, so its rebind requests go through
        // this binding.
        setContainedBinding(showCartLayout);
        root.setTag(null);
        setRootTag(root);
    }

    @Override
    public void invalidateAll() {
        showCartLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        if (showCartLayout.hasPendingBindings()) return true;
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    public void setLifecycleOwner(androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Gives the include the same lifecycle owner, so LiveData it observes follows the same
        // lifecycle.
        showCartLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        executeBindingsOn(showCartLayout);
    }
}
