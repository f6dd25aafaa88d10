/*
 * Binds a toolbar layout's nested containers, icons, text and a ComposeView to typed fields, with
 * no variables to set and no observed fields. The public constructor lets mapBindings fill a
 * 9-slot array from viewIndexMap with the root at slot 0, and the private constructor casts slots
 * 1 to 8 into the parent's fields. invalidateAll then schedules a rebind that only clears the
 * dirty flag.
 */
package com.velrerel.homemodule.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import resources.ViewIds;

public class LayoutHomeToolbarBindingImpl extends LayoutHomeToolbarBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    @Nullable
    private static final android.util.SparseIntArray viewIndexMap = new android.util.SparseIntArray();

    static {
        viewIndexMap.put(ViewIds.toolbar_content, 1);
        viewIndexMap.put(ViewIds.toolbar_header, 2);
        viewIndexMap.put(ViewIds.icon_image, 3);
        viewIndexMap.put(ViewIds.toolbar_actions, 4);
        viewIndexMap.put(ViewIds.toolbar_text, 5);
        viewIndexMap.put(ViewIds.compose_view, 6);
        viewIndexMap.put(ViewIds.toolbar_end_layout, 7);
        viewIndexMap.put(ViewIds.end_icon, 8);
    }

    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    private long dirtyFlags = -1L;

    public LayoutHomeToolbarBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, includedLayouts, viewIndexMap));
    }

    private LayoutHomeToolbarBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The parent takes the views in a different order from their slots: toolbar_header from
        // slot 2 comes first and the ComposeView from slot 6 second. If the layout changes, this
        // list and the casts must change together.
        super(bindingComponent, root, 0
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
                , (androidx.compose.ui.platform.ComposeView) bindings[6]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
                , (android.widget.LinearLayout) bindings[4]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[7]
                , (androidx.appcompat.widget.AppCompatImageView) bindings[3]
                , (android.widget.TextView) bindings[5]
                , (androidx.appcompat.widget.AppCompatImageView) bindings[8]
        );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);

        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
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
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Nothing is bound in this layout, so a rebind only resets the flag. hasPendingBindings
        // then returns false until invalidateAll is called again.
        synchronized(this) {
            this.dirtyFlags = 0;
        }
    }
}
