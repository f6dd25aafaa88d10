/*
 * Holds typed references to the PIN verification screen: toolbar, container, header image, title
 * and message texts, the PIN EditText, the error group and its text, the forgot-password text, the
 * submit Button, and layoutBottom, the nested binding of the included keyboard layout. The static
 * inflate methods inflate fragment_verify_pin_code through ViewDataBinding.inflateInternal, and
 * the implementing subclass passes all eleven references, views and nested binding, to the
 * protected constructor in slot order.
 */
package com.velrerel.emoneymodule.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/** Views of fragment_verify_pin_code (authorize with the e-money PIN), in FragmentVerifyPinCodeBindingImpl's order. */
public abstract class FragmentVerifyPinCodeBinding extends ViewDataBinding {

    @NonNull public final View toolbar;
    @NonNull public final LinearLayout container;
    @NonNull public final ImageView ivHeader;
    @NonNull public final TextView tvTitle;
    @NonNull public final TextView tvEnterPasswordMsg;
    @NonNull public final EditText edtPin;
    @NonNull public final LinearLayout groupPinError;
    @NonNull public final TextView tvPinError;
    @NonNull public final TextView tvForgetPassword;
    @NonNull public final Button btnSubmit;
    /**
     * Unlike the other fields this is a binding object rather than a View; the keyboard's own
     * views are reached through its fields, and its root is its getRoot().
     */
    @NonNull public final LayoutKeyboardBinding layoutBottom;

    /**
     * Eleven references arrive in the order of slots 1 to 11 in the subclass, with the nested
     * keyboard binding last at slot 11.
     */
    protected FragmentVerifyPinCodeBinding(Object bindingComponent, View root, int localFieldCount,
            View toolbar,
            LinearLayout container,
            ImageView ivHeader,
            TextView tvTitle,
            TextView tvEnterPasswordMsg,
            EditText edtPin,
            LinearLayout groupPinError,
            TextView tvPinError,
            TextView tvForgetPassword,
            Button btnSubmit,
            LayoutKeyboardBinding layoutBottom) {
        super(bindingComponent, root, localFieldCount);
        this.toolbar = toolbar;
        this.container = container;
        this.ivHeader = ivHeader;
        this.tvTitle = tvTitle;
        this.tvEnterPasswordMsg = tvEnterPasswordMsg;
        this.edtPin = edtPin;
        this.groupPinError = groupPinError;
        this.tvPinError = tvPinError;
        this.tvForgetPassword = tvForgetPassword;
        this.btnSubmit = btnSubmit;
        this.layoutBottom = layoutBottom;
    }

    @NonNull
    public static FragmentVerifyPinCodeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // The default DataBindingComponent is whatever DataBindingUtil.setDefaultComponent last
        // set, which may be null.
        return (FragmentVerifyPinCodeBinding) ViewDataBinding.inflateInternal(inflater, com.velrerel.emoneymodule.R.layout.fragment_verify_pin_code, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentVerifyPinCodeBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and no attachment; the caller adds the returned root to its
        // container.
        return inflate(inflater, null, false);
    }
}
