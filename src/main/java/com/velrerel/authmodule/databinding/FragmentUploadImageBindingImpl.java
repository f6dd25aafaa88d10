/*
 * Connects the upload screen's seven views to an ActivationViewModel and an
 * UploadImageFragmentHandler. Views are found once by id through sViewsWithIds. Setting either
 * variable raises one dirty bit and requests a rebind. executeBindings then clears the bit and
 * attaches the current handler's uploadImage call to the upload button. The view model is stored,
 * but no binding reads it.
 */
package com.velrerel.authmodule.databinding;

import app.authmodule.resources.BindingVariables;
import app.authmodule.resources.ViewIds;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;

/** Binds fragment_upload_image: looks its views up by id; routes its clicks to the bound variables. */
public class FragmentUploadImageBindingImpl extends FragmentUploadImageBinding {

    /**
     * Maps view id to slot index in the mapBindings result. The constructor casts slots 1 to 7 in
     * this order, so the types must line up: 1 to 3 LinearLayout, 4 image, 5 text, 6 and 7
     * buttons.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ViewIds.uploadImageToolbar, 1);
        sViewsWithIds.put(ViewIds.uploadImageTakePanel, 2);
        sViewsWithIds.put(ViewIds.uploadImageInfoPanel, 3);
        sViewsWithIds.put(ViewIds.uploadImagePreview, 4);
        sViewsWithIds.put(ViewIds.uploadImageHint, 5);
        sViewsWithIds.put(ViewIds.uploadImageButton, 6);
        sViewsWithIds.put(ViewIds.uploadImageChange, 7);
    }

    /**
     * All bits are set at creation, so the binding is pending even before the constructor's
     * invalidateAll narrows the value to 0x1.
     */
    private long mDirtyFlags = -1L;

    public FragmentUploadImageBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Uses 8 slots; the seven mapped views take indexes 1 to 7.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, null, sViewsWithIds));
    }

    private FragmentUploadImageBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (android.widget.LinearLayout) bindings[1], (android.widget.LinearLayout) bindings[2], (android.widget.LinearLayout) bindings[3], (androidx.appcompat.widget.AppCompatImageView) bindings[4], (android.widget.TextView) bindings[5], (com.google.android.material.button.MaterialButton) bindings[6], (com.google.android.material.button.MaterialButton) bindings[7]);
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
     * Accepts only the viewModel and handler ids and returns true for them. Any other id is
     * ignored and returns false.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (BindingVariables.viewModel == variableId) {
            setViewModel((com.velrerel.authmodule.platform.view.uploadImage.ActivationViewModel) variable);
        }
        else if (BindingVariables.handler == variableId) {
            setHandler((com.velrerel.authmodule.platform.view.uploadImage.UploadImageFragmentHandler) variable);
        }
        else {
            return false;
        }
        return true;
    }

    @Override
    public void setViewModel(com.velrerel.authmodule.platform.view.uploadImage.ActivationViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        requestRebind();
    }

    /**
     * The new handler reaches the button on the next executeBindings, which the rebind request
     * schedules. Until then the old listener stays on the button.
     */
    @Override
    public void setHandler(com.velrerel.authmodule.platform.view.uploadImage.UploadImageFragmentHandler handler) {
        this.mHandler = handler;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        requestRebind();
    }

    /**
     * No observable fields are tracked (0 local fields), so this never triggers a rebind.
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
        // Captured in a final local so the listener calls the handler present at bind time. A null
        // handler removes the upload click listener. Example: setHandler(h) sets the flags to 0x1,
        // the rebind sets them to 0, and a click then calls h.uploadImage().
        final com.velrerel.authmodule.platform.view.uploadImage.UploadImageFragmentHandler handlerClickuploadButton = this.mHandler;
        this.uploadButton.setOnClickListener(handlerClickuploadButton == null ? null : v -> handlerClickuploadButton.uploadImage());
    }
}
