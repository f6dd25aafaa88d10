/*
 * Gives typed access to the title and message text views of the PIN warning layout and provides
 * static inflate methods. Each inflate call inflates the layout through the data binding library
 * with the default component and casts the result to this class, so the subclass must pass the two
 * AppCompatTextView views to the protected constructor in title, message order.
 */
package com.velrerel.emoneymodule.databinding;

import android.view.View;
import androidx.appcompat.widget.AppCompatTextView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/** Views of layout_warning_pin (the keep-your-PIN-secret warning), in LayoutWarningPinBindingImpl's order. */
public abstract class LayoutWarningPinBinding extends ViewDataBinding {

    /**
     * Filled from the first mapped slot; the second slot goes to messageText.
     */
    @NonNull public final AppCompatTextView titleText;
    @NonNull public final AppCompatTextView messageText;

    protected LayoutWarningPinBinding(Object bindingComponent, View root, int localFieldCount,
            AppCompatTextView titleText,
            AppCompatTextView messageText) {
        super(bindingComponent, root, localFieldCount);
        this.titleText = titleText;
        this.messageText = messageText;
    }

    /**
     * root, if not null, gives layout parameters; the view is added to it only when attachToRoot
     * is true.
     */
    @NonNull
    public static LayoutWarningPinBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return (LayoutWarningPinBinding) ViewDataBinding.inflateInternal(inflater, com.velrerel.emoneymodule.R.layout.layout_warning_pin, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates without a parent and without attaching.
     */
    @NonNull
    public static LayoutWarningPinBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }
}
