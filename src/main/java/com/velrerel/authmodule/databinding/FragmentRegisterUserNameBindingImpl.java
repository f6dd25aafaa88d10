/*
 * Connects the registration name screen's views to a RegisterViewModel and a
 * RegisterFragmentHandler. The constructor finds the four views by id through sViewsWithIds and
 * passes them to the base class. It then hooks a text watcher on the name field and marks
 * everything dirty. Setting either variable raises the one dirty bit and requests a rebind.
 * executeBindings then clears the bit and wires the next button to the current handler.
 */
package com.velrerel.authmodule.databinding;

import app.authmodule.resources.BindingVariables;
import app.authmodule.resources.ViewIds;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;

/** Binds fragment_register_user_name: looks its views up by id; routes its clicks to the bound variables. */
public class FragmentRegisterUserNameBindingImpl extends FragmentRegisterUserNameBinding {

    /**
     * Maps each layout view id to its slot in the array that mapBindings returns. The constructor
     * reads slots 1 to 4 back in this order, so each number here must match the type cast at that
     * position.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ViewIds.registerNameTitle, 1);
        sViewsWithIds.put(ViewIds.registerNameInput, 2);
        sViewsWithIds.put(ViewIds.registerNameError, 3);
        sViewsWithIds.put(ViewIds.registerNameNext, 4);
    }

    /**
     * Starts as -1L, with all bits set, so the binding counts as pending from creation. Only bit
     * 0x1 is set afterwards, and executeBindings resets the value to 0.
     */
    private long mDirtyFlags = -1L;

    public FragmentRegisterUserNameBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Asks for 5 slots, one above the highest index in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
    }

    private FragmentRegisterUserNameBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (android.widget.TextView) bindings[1], (androidx.appcompat.widget.AppCompatEditText) bindings[2], (android.widget.TextView) bindings[3], (com.google.android.material.button.MaterialButton) bindings[4]);
        setRootTag(root);
        // The name field is bound both ways to viewModel.name: what is typed reaches the view model.
        this.inputField.addTextChangedListener(new android.text.TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
            @Override public void onTextChanged(CharSequence s, int start, int before, int count) { }
            @Override public void afterTextChanged(android.text.Editable s) {
                // Copies the whole text on every edit. While no view model is set the edit is
                // dropped, so text typed before setViewModel is copied only on the next edit after
                // it.
                if (mViewModel != null) mViewModel.getName().set(s.toString());
            }
        });
        // Sets the dirty bit and requests a rebind, so executeBindings runs at least once even
        // before any handler is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    /**
     * True from any setter or invalidateAll until the next executeBindings clears the flags.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    /**
     * Routes a variable by its BindingVariables id to the typed setter and returns true. Any other
     * id returns false and stores nothing. A value of the wrong type fails the cast with
     * ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (BindingVariables.viewModel == variableId) {
            setViewModel((com.velrerel.authmodule.platform.view.register.RegisterViewModel) variable);
        }
        else if (BindingVariables.handler == variableId) {
            setHandler((com.velrerel.authmodule.platform.view.register.RegisterFragmentHandler) variable);
        }
        else {
            return false;
        }
        return true;
    }

    @Override
    public void setViewModel(com.velrerel.authmodule.platform.view.register.RegisterViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        requestRebind();
    }

    /**
     * Stores the handler, raises the single dirty bit and requests a rebind. The click listener
     * changes only when executeBindings runs, not here.
     */
    @Override
    public void setHandler(com.velrerel.authmodule.platform.view.register.RegisterFragmentHandler handler) {
        this.mHandler = handler;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        requestRebind();
    }

    /**
     * Returns false because the base was given 0 local fields, so no observed field change
     * triggers a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
        // Copied into a final local so the click lambda keeps the handler present at bind time.
        // With a null handler the listener is cleared. Example: setHandler(h) sets the flags to
        // 0x1, the rebind sets them to 0, and a click then calls h.onNextClick().
        final com.velrerel.authmodule.platform.view.register.RegisterFragmentHandler handlerClicknextButton = this.mHandler;
        this.nextButton.setOnClickListener(handlerClicknextButton == null ? null : v -> handlerClicknextButton.onNextClick());
    }
}
