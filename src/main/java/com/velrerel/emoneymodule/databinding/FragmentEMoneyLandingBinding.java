/*
 * Holds the three views that the landing layout's binding finds by id, as public final fields set
 * once in the constructor. The subclass passes them from its mapped slots 1 to 3, so the parameter
 * order here must match those slots.
 */
package com.velrerel.emoneymodule.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/** Views of fragment_e_money_landing (the e-money landing), in FragmentEMoneyLandingBindingImpl's order. */
public abstract class FragmentEMoneyLandingBinding extends ViewDataBinding {

    @NonNull public final View dividerView;
    @NonNull public final TextView footerText;
    @NonNull public final Button actionButton;

    protected FragmentEMoneyLandingBinding(Object bindingComponent, View root, int localFieldCount,
            View dividerView,
            TextView footerText,
            Button actionButton) {
        super(bindingComponent, root, localFieldCount);
        this.dividerView = dividerView;
        this.footerText = footerText;
        this.actionButton = actionButton;
    }
}
