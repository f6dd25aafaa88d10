/*
 * Exposes the custom toolbar's close button and title, both found by id in the root once, when the
 * binding is built.
 */
package com.velrerel.helpmodule.databinding;

import android.view.View;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.velrerel.helpmodule.R;

/**
 * Views of layout_custom_toolbar: a toolbar, its close button and title.
 */
public abstract class LayoutCustomToolbarBinding extends ViewDataBinding {
    /**
     * No click handler is set here, so the holder must wire it; the field is null if the id is
     * absent.
     */
    public final ImageView buttonClose;
    public final TextView textviewTitle;

    protected LayoutCustomToolbarBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
        buttonClose = _root.findViewById(R.id.buttonClose);
        textviewTitle = _root.findViewById(R.id.textviewTitle);
    }
}
