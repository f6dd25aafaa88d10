/*
 * Holds typed references to the views of the reprint warning layout so callers can reach the title
 * and both buttons without looking them up by id. The concrete subclass finds the views and passes
 * them to the protected constructor, which stores them unchanged.
 */
package com.velrerel.emoneymodule.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/** Views of layout_reprint_warning (the reprint warning dialog: title, confirm, cancel), in LayoutReprintWarningBindingImpl's order. */
public abstract class LayoutReprintWarningBinding extends ViewDataBinding {

    @NonNull public final TextView tvTitle;
    @NonNull public final Button btnConfirm;
    @NonNull public final Button btnCancel;

    protected LayoutReprintWarningBinding(Object bindingComponent, View root, int localFieldCount,
            TextView tvTitle,
            Button btnConfirm,
            Button btnCancel) {
        // localFieldCount is how many observable fields the base class tracks for change
        // callbacks; the subclass passes 0.
        super(bindingComponent, root, localFieldCount);
        this.tvTitle = tvTitle;
        this.btnConfirm = btnConfirm;
        this.btnCancel = btnCancel;
    }
}
