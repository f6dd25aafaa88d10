/*
 * Holds direct references to four views of the add-to-edit-order layout. Each is looked up once by
 * id when a subclass is constructed and exposed as a public final field that callers read and wire
 * up.
 */
package com.velrerel.orderhistory.databinding;

import android.view.View;
import androidx.annotation.NonNull;

import androidx.databinding.ViewDataBinding;

/**
 * Views of layout_add_to_edit_order.
 */
public abstract class LayoutAddToEditOrderBinding extends ViewDataBinding {
    @NonNull
    public final android.view.View plus;
    @NonNull
    public final android.widget.TextView tvCount;
    @NonNull
    public final android.view.View cartRemoveImg;
    @NonNull
    public final android.view.View cartMinusTextView;

    protected LayoutAddToEditOrderBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
        this.plus = _root.findViewById(com.velrerel.orderhistory.R.id.plus);
        this.tvCount = _root.findViewById(com.velrerel.orderhistory.R.id.tvCount);
        this.cartRemoveImg = _root.findViewById(com.velrerel.orderhistory.R.id.cartRemoveImg);
        this.cartMinusTextView = _root.findViewById(com.velrerel.orderhistory.R.id.cartMinusTextView);
    }
}
