/*
 * Declares the amount-entry screen's toolbar, amount field and submit button, together with the
 * binding of its included keyboard layout, and inflates fragment_cash_request_input through the
 * data-binding library. The keyboard arrives as a nested LayoutKeyboardBinding rather than as a
 * view, so its own views are reached through keyboardBinding.
 */
package com.velrerel.emoneymodule.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/** Views of fragment_cash_request_input (the cash request amount entry), in FragmentCashRequestInputBindingImpl's order. */
public abstract class FragmentCashRequestInputBinding extends ViewDataBinding {

    @NonNull public final android.view.View toolbar;
    @NonNull public final android.widget.EditText editText;
    @NonNull public final LayoutKeyboardBinding keyboardBinding;
    @NonNull public final android.widget.Button submitButton;

    protected FragmentCashRequestInputBinding(Object bindingComponent, View root, int localFieldCount,
            android.view.View toolbar,
            android.widget.EditText editText,
            LayoutKeyboardBinding keyboardBinding,
            android.widget.Button submitButton) {
        super(bindingComponent, root, localFieldCount);
        this.toolbar = toolbar;
        this.editText = editText;
        this.keyboardBinding = keyboardBinding;
        this.submitButton = submitButton;
    }

    @NonNull
    public static FragmentCashRequestInputBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default component. The cast holds only when the binding made for this layout
        // extends this class.
        return (FragmentCashRequestInputBinding) ViewDataBinding.inflateInternal(inflater, com.velrerel.emoneymodule.R.layout.fragment_cash_request_input, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentCashRequestInputBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates detached, with no parent, so the caller must attach the returned root itself.
        return inflate(inflater, null, false);
    }
}
