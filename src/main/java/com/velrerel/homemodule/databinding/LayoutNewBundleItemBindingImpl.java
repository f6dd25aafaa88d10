/*
 * Binds a bundle item card whose root includes an add-to-cart layout; it is the only binding here
 * with a local field slot and a case in onFieldChange. The static block tells mapBindings that the
 * root at slot 0 includes that layout as a child binding at slot 1, and that nine views go to
 * slots 2 to 10, giving 11 slots. When onFieldChange is called for local field 0 with a
 * whole-object notification, it sets bit 0x1 in dirtyFlags, while invalidateAll uses bit 0x2 and
 * also invalidates the child. The lifecycle owner, pending checks and execution are forwarded to
 * the child after this binding handles its own state.
 */
package com.velrerel.homemodule.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import resources.BindingVariableIds;
import resources.LayoutIds;
import resources.ViewIds;

public class LayoutNewBundleItemBindingImpl extends LayoutNewBundleItemBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final android.util.SparseIntArray viewIndexMap;

    static {
        includedLayouts = new ViewDataBinding.IncludedLayouts(11);
        includedLayouts.setIncludes(0, 
            new String[] {"layout_add_bundle_to_cart"},
            new int[] {1},
            new int[] {LayoutIds.layout_add_bundle_to_cart});
        viewIndexMap = new android.util.SparseIntArray();
        viewIndexMap.put(ViewIds.bundle_images, 2);
        viewIndexMap.put(ViewIds.bundle_price_text, 3);
        viewIndexMap.put(ViewIds.bundle_old_price_text, 4);
        viewIndexMap.put(ViewIds.bundle_discount_text, 5);
        viewIndexMap.put(ViewIds.bundle_name_text, 6);
        viewIndexMap.put(ViewIds.bundle_description_text, 7);
        viewIndexMap.put(ViewIds.bundle_saving_text, 8);
        viewIndexMap.put(ViewIds.bundle_items_count_text, 9);
        viewIndexMap.put(ViewIds.bundle_details_button, 10);
    }

    private long dirtyFlags = -1L;

    public LayoutNewBundleItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, includedLayouts, viewIndexMap));
    }

    private LayoutNewBundleItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 reserves slot 0 for the included add-to-cart binding, the slot
        // that onFieldChange's case 0 handles. The root ConstraintLayout is passed last, from slot
        // 0 of the array.
        super(bindingComponent, root, 1
                , (com.velrerel.homemodule.platform.view.bundle.newbundles.custom.BundleImagesWidget) bindings[2]
                , (com.velrerel.homemodule.databinding.LayoutAddBundleToCartBinding) bindings[1]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[7]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[9]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[6]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
                , (androidx.appcompat.widget.AppCompatButton) bindings[10]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[8]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
        );
        // The child binding came from mapBindings at slot 1 and is registered here so its rebind
        // requests are handled through this binding.
        setContainedBinding(this.addToCartLayout);
        this.bundleItemLayout.setTag(null);
        setRootTag(root);

        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Uses bit 0x2, leaving 0x1 for child-change marks, so a full invalidation and a child
            // change stay in separate bits; either one makes hasPendingBindings true.
            dirtyFlags = 0x2L;
        }
        addToCartLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        addToCartLayout.setLifecycleOwner(lifecycleOwner);
    }

    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // A pending child keeps this binding pending even when its own flags are zero.
        if (addToCartLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Slot 0 is the only local field, so every other id falls through and returns
                // false.
                return onBundleChildChanged((com.velrerel.homemodule.databinding.LayoutAddBundleToCartBinding) object, fieldId);
        }
        return false;
    }

    // Marks the included add-to-cart binding as dirty when any of its fields changes.
    private boolean onBundleChildChanged(com.velrerel.homemodule.databinding.LayoutAddBundleToCartBinding BundleChild, int fieldId) {
        // Only the whole-object notification sets bit 0x1 and returns true; any specific field id
        // returns false and leaves the flags as they were.
        if (fieldId == BindingVariableIds._all) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            this.dirtyFlags = 0;
        }
        // Both bits are cleared together before the child's pending bindings run, so a child
        // change and a full invalidation are handled by the same pass.
        executeBindingsOn(addToCartLayout);
    }
}
