/*
 * Holds final references to the five views of the wallet number entry sheet, and provides inflate
 * factories that build the concrete binding through inflateInternal with the default binding
 * component. A subclass constructor passes the views in once, and they never change afterwards.
 */
package com.velrerel.emoneymodule.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/** Views of fragment_enter_upg_number_bottom_sheet (the wallet number entry sheet), in FragmentEnterUpgNumberBottomSheetBindingImpl's order. */
public abstract class FragmentEnterUpgNumberBottomSheetBinding extends ViewDataBinding {

    @NonNull public final android.view.View viewEnterNumberBg;
    @NonNull public final android.widget.EditText textInputWalletNumber;
    @NonNull public final android.widget.TextView tvWalletNumberValidation;
    @NonNull public final android.widget.Button btnConfirm;
    @NonNull public final android.widget.Button btnCancel;

    /**
     * Parameters arrive in field order, already cast from the mapped array; localFieldCount tells
     * the superclass how many observables to track, and
     * FragmentEnterUpgNumberBottomSheetBindingImpl passes 0.
     */
    protected FragmentEnterUpgNumberBottomSheetBinding(Object bindingComponent, View root, int localFieldCount,
            android.view.View viewEnterNumberBg,
            android.widget.EditText textInputWalletNumber,
            android.widget.TextView tvWalletNumberValidation,
            android.widget.Button btnConfirm,
            android.widget.Button btnCancel) {
        super(bindingComponent, root, localFieldCount);
        this.viewEnterNumberBg = viewEnterNumberBg;
        this.textInputWalletNumber = textInputWalletNumber;
        this.tvWalletNumberValidation = tvWalletNumberValidation;
        this.btnConfirm = btnConfirm;
        this.btnCancel = btnCancel;
    }

    @NonNull
    public static FragmentEnterUpgNumberBottomSheetBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // The cast relies on the layout resource resolving to a binding of this type.
        return (FragmentEnterUpgNumberBottomSheetBinding) ViewDataBinding.inflateInternal(inflater, com.velrerel.emoneymodule.R.layout.fragment_enter_upg_number_bottom_sheet, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentEnterUpgNumberBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and without attaching, so the caller must add the returned root
        // view to a container itself.
        return inflate(inflater, null, false);
    }
}
