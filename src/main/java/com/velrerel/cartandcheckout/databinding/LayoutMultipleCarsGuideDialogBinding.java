/*
 * Abstract binding for the multiple-carts guide that finds its guide image and confirm button by
 * id on the root it receives.
 */
package com.velrerel.cartandcheckout.databinding;

import android.view.View;
import androidx.annotation.NonNull;

import androidx.databinding.ViewDataBinding;

/**
 * Views of layout_multiple_cars_guide_dialog: the multiple-carts guide: its picture and the confirm action (found by id).
 */
public abstract class LayoutMultipleCarsGuideDialogBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.ImageView guideImage;

    @NonNull
    public final android.widget.Button confirmButton;

    protected LayoutMultipleCarsGuideDialogBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
        // Both lookups use the root passed in after super, so subclasses supply no views.
        this.guideImage = _root.findViewById(com.velrerel.cartandcheckout.R.id.guideImage);
        this.confirmButton = _root.findViewById(com.velrerel.cartandcheckout.R.id.confirmButton);
    }
}
