/*
 * Concrete binding for the registration success layout. At construction it finds the four views
 * through an id-to-slot table, hands them to the base class, then marks itself dirty so a first
 * rebind runs. Setting the view model or the fragment stores the value, raises the single dirty
 * bit and requests a rebind. executeBindings then clears the bits and wires the upload and back
 * buttons to the fragment current at that moment. No observable fields are tracked, so only the
 * setters and invalidateAll start a rebind.
 */
package com.velrerel.authmodule.databinding;

import app.authmodule.resources.BindingVariables;
import app.authmodule.resources.ViewIds;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;

/** Binds fragment_register_success: looks its views up by id; routes its clicks to the bound variables. */
public class FragmentRegisterSuccessBindingImpl extends FragmentRegisterSuccessBinding {

    /**
     * Maps each view id to its slot in the array that mapBindings fills. Slots 1 to 4 match the
     * constructor's casts, in order: image, title, upload button, back button.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ViewIds.registerSuccessImage, 1);
        sViewsWithIds.put(ViewIds.registerSuccessTitle, 2);
        sViewsWithIds.put(ViewIds.registerSuccessUploadButton, 3);
        sViewsWithIds.put(ViewIds.registerSuccessBackButton, 4);
    }

    /**
     * Starts with every bit set. The constructor's call to invalidateAll narrows it to 0x1, the
     * only bit this class uses.
     */
    private long mDirtyFlags = -1L;

    public FragmentRegisterSuccessBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 5 is the length of the bindings array, one more than the highest slot (4) in the id
        // table. The null argument means the layout includes no other layouts.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
    }

    private FragmentRegisterSuccessBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A localFieldCount of 0 means no observed fields, which matches onFieldChange always
        // returning false.
        super(bindingComponent, root, 0, (androidx.appcompat.widget.AppCompatImageView) bindings[1], (android.widget.TextView) bindings[2], (com.google.android.material.button.MaterialButton) bindings[3], (com.google.android.material.button.MaterialButton) bindings[4]);
        setRootTag(root);
        // Makes executeBindings run once even if no variable is ever set; both buttons then get a
        // null listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The lock guards mDirtyFlags against setters running on other threads. requestRebind is
        // called after the lock is released.
        synchronized(this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from construction until executeBindings clears the flags, and true again after
            // any setter.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Dispatches by variable id. For any id other than these two, the method returns false, so
        // the caller knows the value was not applied. The cast throws ClassCastException if the
        // value has the wrong type.
        if (BindingVariables.viewModel == variableId) {
            setViewModel((com.velrerel.authmodule.platform.view.register.RegisterViewModel) variable);
        }
        else if (BindingVariables.fragment == variableId) {
            setFragment((com.velrerel.authmodule.platform.view.register.registersuccess.RegisterSuccessFragment) variable);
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
            // Every setter raises the same bit, 0x1, so setting either variable rewires both
            // buttons on the next pass.
            mDirtyFlags |= 0x1L;
        }
        requestRebind();
    }

    @Override
    public void setFragment(com.velrerel.authmodule.platform.view.register.registersuccess.RegisterSuccessFragment fragment) {
        this.mFragment = fragment;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observed fields, no field change ever asks for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // The flags are cleared before the fragment is read. A setter that runs during this
            // pass raises the bit again and gets a rebind of its own.
            mDirtyFlags = 0;
        }
        final com.velrerel.authmodule.platform.view.register.registersuccess.RegisterSuccessFragment fragmentClickuploadImageButton = this.mFragment;
        // A null fragment removes the listener instead of keeping an old one. A click calls
        // goToUploadImage on the fragment captured in this pass, even if a different fragment has
        // been set since.
        this.uploadImageButton.setOnClickListener(fragmentClickuploadImageButton == null ? null : v -> fragmentClickuploadImageButton.goToUploadImage());
        final com.velrerel.authmodule.platform.view.register.registersuccess.RegisterSuccessFragment fragmentClickbackButton = this.mFragment;
        // The back button follows the same rule: it is cleared when the fragment is null, and
        // otherwise calls goBack on the captured fragment.
        this.backButton.setOnClickListener(fragmentClickbackButton == null ? null : v -> fragmentClickbackButton.goBack());
    }
}
