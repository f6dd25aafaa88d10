/*
 * Finds the e-money error popup's seven views itself inside its constructor instead of taking them
 * as arguments, so each subclass only passes the root. The fields are final and filled after the
 * base constructor runs.
 */
package com.velrerel.basemodule.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.velrerel.basemodule.R;

/**
 * Views of layout_emoney_error_v2_popup: the e-money error popup (icon, title, message, the
 * primary button, the close icon and the support group with its link).
 */
public abstract class LayoutEmoneyErrorV2PopupBinding extends ViewDataBinding {
    public final ImageView icon;
    public final TextView title;
    public final TextView message;
    public final Button btnPrimaryAction;
    public final ImageView imgClose;
    public final View groupSupport;
    public final TextView supportLink;

    protected LayoutEmoneyErrorV2PopupBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
        // The generic findViewById takes its type from the field, so a view of the wrong type
        // under an id throws ClassCastException here, and a missing id leaves the field null.
        icon = _root.findViewById(R.id.icon);
        title = _root.findViewById(R.id.title);
        message = _root.findViewById(R.id.message);
        btnPrimaryAction = _root.findViewById(R.id.btnPrimaryAction);
        imgClose = _root.findViewById(R.id.imgClose);
        groupSupport = _root.findViewById(R.id.groupSupport);
        supportLink = _root.findViewById(R.id.supportLink);
    }
}
