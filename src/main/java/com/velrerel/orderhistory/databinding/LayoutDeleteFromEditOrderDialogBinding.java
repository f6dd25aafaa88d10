/*
 * Holds five views of the delete-from-edit-order dialog, an image, two text views and two buttons,
 * resolved by id when a subclass constructor runs.
 */
package com.velrerel.orderhistory.databinding;

import android.view.View;
import androidx.annotation.NonNull;

import androidx.databinding.ViewDataBinding;

/**
 * Views of layout_delete_from_edit_order_dialog.
 */
public abstract class LayoutDeleteFromEditOrderDialogBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.ImageView imageImv;
    @NonNull
    public final android.widget.TextView subtitleText;
    @NonNull
    public final android.widget.TextView messageText;
    @NonNull
    public final android.widget.Button primaryButton;
    @NonNull
    public final android.widget.Button secondaryButton;

    /**
     * Lookups run once, so later changes to the root's children are not reflected in these final
     * fields. A field is null if its id is absent, and a view of another class under the same id
     * throws ClassCastException.
     */
    protected LayoutDeleteFromEditOrderDialogBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
        this.imageImv = _root.findViewById(com.velrerel.orderhistory.R.id.imageImv);
        this.subtitleText = _root.findViewById(com.velrerel.orderhistory.R.id.subtitleText);
        this.messageText = _root.findViewById(com.velrerel.orderhistory.R.id.messageText);
        this.primaryButton = _root.findViewById(com.velrerel.orderhistory.R.id.primaryButton);
        this.secondaryButton = _root.findViewById(com.velrerel.orderhistory.R.id.secondaryButton);
    }
}
