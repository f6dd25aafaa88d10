/*
 * Exposes the incomplete-activation note's text and its two buttons, found by id in the root when
 * the binding is built.
 */
package com.velrerel.helpmodule.databinding;

import android.view.View;

import android.widget.Button;
import android.widget.TextView;
import androidx.databinding.ViewDataBinding;
import com.velrerel.helpmodule.R;

/**
 * Views of layout_account_activation_info_not_completed: the note that activation data is incomplete.
 */
public abstract class LayoutAccountActivationInfoNotCompletedBinding extends ViewDataBinding {
    public final TextView storeImageMissing;
    /**
     * Neither button gets a click handler here, so whoever holds the binding must attach them.
     */
    public final Button fillInfoButton;
    public final Button complaintButton;

    protected LayoutAccountActivationInfoNotCompletedBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
        // A missing id yields null, not an exception.
        storeImageMissing = _root.findViewById(R.id.storeImageMissing);
        fillInfoButton = _root.findViewById(R.id.fillInfoButton);
        complaintButton = _root.findViewById(R.id.complaintButton);
    }
}
