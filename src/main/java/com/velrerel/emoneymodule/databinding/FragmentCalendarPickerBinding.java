/*
 * Gives the calendar picker screen its single view, a ComposeView that hosts Compose content
 * inside the inflated layout, and inflates fragment_calendar_picker through the data-binding
 * library.
 */
package com.velrerel.emoneymodule.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/** Views of fragment_calendar_picker (the calendar date picker), in FragmentCalendarPickerBindingImpl's order. */
public abstract class FragmentCalendarPickerBinding extends ViewDataBinding {

    @NonNull public final androidx.compose.ui.platform.ComposeView composeView;

    protected FragmentCalendarPickerBinding(Object bindingComponent, View root, int localFieldCount,
            androidx.compose.ui.platform.ComposeView composeView) {
        super(bindingComponent, root, localFieldCount);
        this.composeView = composeView;
    }

    @NonNull
    public static FragmentCalendarPickerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // The default component comes from DataBindingUtil. The cast holds only if the binding
        // made for this layout extends this class.
        return (FragmentCalendarPickerBinding) ViewDataBinding.inflateInternal(inflater, com.velrerel.emoneymodule.R.layout.fragment_calendar_picker, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentCalendarPickerBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes no parent and attachToRoot false, so the caller must attach the returned root
        // itself.
        return inflate(inflater, null, false);
    }
}
