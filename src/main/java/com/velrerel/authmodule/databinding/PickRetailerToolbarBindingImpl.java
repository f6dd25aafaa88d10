/*
 * Connects the pick-retailer toolbar's back and title views to a PickRetailerFragmentHandler.
 * Views are found once by id. setHandler stores the handler, raises the one dirty bit and requests
 * a rebind. executeBindings then points the back button's click at the handler's onBackClicked.
 */
package com.velrerel.authmodule.databinding;

import app.authmodule.resources.BindingVariables;
import app.authmodule.resources.ViewIds;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;

/** Binds pick_retailer_toolbar: looks its views up by id; routes its clicks to the bound variables. */
public class PickRetailerToolbarBindingImpl extends PickRetailerToolbarBinding {

    /**
     * Maps id to slot: back 1 and title 2, matching the constructor's casts.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ViewIds.pickRetailerBack, 1);
        sViewsWithIds.put(ViewIds.pickRetailerTitle, 2);
    }

    /**
     * Starts with all bits set, so the binding is pending from creation.
     */
    private long mDirtyFlags = -1L;

    public PickRetailerToolbarBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Uses 3 slots for indexes 1 and 2.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
    }

    private PickRetailerToolbarBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (androidx.appcompat.widget.AppCompatImageView) bindings[1], (android.widget.TextView) bindings[2]);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    /**
     * Accepts only the handler id. Any other id returns false and stores nothing.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (BindingVariables.handler == variableId) {
            setHandler((com.velrerel.authmodule.platform.view.loginregister.agentlogin.pickretailer.PickRetailerFragmentHandler) variable);
        }
        else {
            return false;
        }
        return true;
    }

    /**
     * The listener is not changed here. The new handler reaches the back button when the requested
     * rebind runs executeBindings.
     */
    @Override
    public void setHandler(com.velrerel.authmodule.platform.view.loginregister.agentlogin.pickretailer.PickRetailerFragmentHandler handler) {
        this.mHandler = handler;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
        // Kept in a final local so the listener calls the handler present at bind time. With a
        // null handler the back button's listener is removed. Example: setHandler(h) sets the
        // flags to 0x1, the rebind sets them to 0, and a tap then calls h.onBackClicked().
        final com.velrerel.authmodule.platform.view.loginregister.agentlogin.pickretailer.PickRetailerFragmentHandler handlerClickbackButton = this.mHandler;
        this.backButton.setOnClickListener(handlerClickbackButton == null ? null : v -> handlerClickbackButton.onBackClicked());
    }
}
