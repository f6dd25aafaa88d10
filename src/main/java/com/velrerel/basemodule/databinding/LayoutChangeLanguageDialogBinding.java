/*
 * Gives the language picker sheet's list and confirm button as final fields, set once from the
 * views the subclass passes in.
 */
package com.velrerel.basemodule.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.velrerel.basemodule.R;

/**
 * Views of layout_change_language_dialog: the language picker sheet: the list and its confirm button.
 */
public abstract class LayoutChangeLanguageDialogBinding extends ViewDataBinding {
    /**
     * The list of language rows; the caller must set an adapter, since this binding sets none.
     */
    public final androidx.recyclerview.widget.RecyclerView recyclerView;

    public final android.widget.Button confirmButton;

    protected LayoutChangeLanguageDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
            androidx.recyclerview.widget.RecyclerView recyclerView,
            android.widget.Button confirmButton) {
        super(_bindingComponent, _root, _localFieldCount);
        this.recyclerView = recyclerView;
        this.confirmButton = confirmButton;
    }
}
