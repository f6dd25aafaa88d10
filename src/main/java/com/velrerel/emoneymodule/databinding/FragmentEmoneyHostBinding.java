/*
 * Declares five views of the host layout, a title, three buttons and a FrameLayout container, as
 * public final fields, plus two inflate helpers. The constructor assigns the fields once from
 * arguments whose order must match the slots 1 to 5 that the subclass passes. Swapping two Button
 * arguments would still compile but would wire the wrong buttons.
 */
package com.velrerel.emoneymodule.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/** Views of fragment_emoney_host (the e-money host: its header and the home below it), in FragmentEmoneyHostBindingImpl's order. */
public abstract class FragmentEmoneyHostBinding extends ViewDataBinding {

    @NonNull public final TextView titleText;
    @NonNull public final Button orderingButton;
    @NonNull public final Button offersButton;
    @NonNull public final Button settingsButton;
    @NonNull public final FrameLayout hostContainer;

    protected FragmentEmoneyHostBinding(Object bindingComponent, View root, int localFieldCount,
            TextView titleText,
            Button orderingButton,
            Button offersButton,
            Button settingsButton,
            FrameLayout hostContainer) {
        super(bindingComponent, root, localFieldCount);
        this.titleText = titleText;
        this.orderingButton = orderingButton;
        this.offersButton = offersButton;
        this.settingsButton = settingsButton;
        this.hostContainer = hostContainer;
    }

    @NonNull
    public static FragmentEmoneyHostBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Inflates through inflateInternal with the default component and casts the result. The
        // cast throws ClassCastException if the layout's binding is not of this type.
        return (FragmentEmoneyHostBinding) ViewDataBinding.inflateInternal(inflater, com.velrerel.emoneymodule.R.layout.fragment_emoney_host, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentEmoneyHostBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent with attachToRoot false gives a detached tree.
        return inflate(inflater, null, false);
    }
}
