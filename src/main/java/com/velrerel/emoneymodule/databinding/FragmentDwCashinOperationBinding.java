/*
 * Abstract binding type for the digital wallet cash-in operation layout, exposing ten child views:
 * two image views, seven text views and a ProgressBar. The constructor stores each view in its
 * field and also stores the ProgressBar a second time under progressBar, so two public fields
 * share one object. The static inflate methods create the binding through
 * ViewDataBinding.inflateInternal with this layout's resource id.
 */
package com.velrerel.emoneymodule.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/** Views of fragment_dw_cashin_operation (the digital wallet cash-in operation), in FragmentDwCashinOperationBindingImpl's order. */
public abstract class FragmentDwCashinOperationBinding extends ViewDataBinding {

    @NonNull public final android.widget.ImageView ivClose;
    @NonNull public final android.widget.ImageView ivWalletLogo;
    @NonNull public final android.widget.TextView tvTitle;
    @NonNull public final android.widget.TextView tvWalletNumber;
    @NonNull public final android.widget.TextView tvDescription;
    @NonNull public final android.widget.TextView tvUssdCode;
    @NonNull public final android.widget.TextView tvConfirmUssdDesc;
    @NonNull public final android.widget.TextView tvPendingOperation;
    /**
     * Filled from slot 9 by the subclass; progressBar below refers to this same object.
     */
    @NonNull public final android.widget.ProgressBar progressTimer;
    @NonNull public final android.widget.TextView tvTimer;
    /** The timer bar under the name the cash-in dialogs use (the loan dialog calls it progressTimer). */
    @NonNull public final android.widget.ProgressBar progressBar;

    protected FragmentDwCashinOperationBinding(Object bindingComponent, View root, int localFieldCount,
            android.widget.ImageView ivClose,
            android.widget.ImageView ivWalletLogo,
            android.widget.TextView tvTitle,
            android.widget.TextView tvWalletNumber,
            android.widget.TextView tvDescription,
            android.widget.TextView tvUssdCode,
            android.widget.TextView tvConfirmUssdDesc,
            android.widget.TextView tvPendingOperation,
            android.widget.ProgressBar progressTimer,
            android.widget.TextView tvTimer) {
        // localFieldCount comes from the subclass as 0.
        super(bindingComponent, root, localFieldCount);
        this.ivClose = ivClose;
        this.ivWalletLogo = ivWalletLogo;
        this.tvTitle = tvTitle;
        this.tvWalletNumber = tvWalletNumber;
        this.tvDescription = tvDescription;
        this.tvUssdCode = tvUssdCode;
        this.tvConfirmUssdDesc = tvConfirmUssdDesc;
        this.tvPendingOperation = tvPendingOperation;
        this.progressTimer = progressTimer;
        this.tvTimer = tvTimer;
        // Same reference as progressTimer, so setting progress or visibility through either field
        // changes the one view on screen.
        this.progressBar = progressTimer;
    }

    @NonNull
    public static FragmentDwCashinOperationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Attaches to root only when attachToRoot is true, and casts the library's result to this
        // type.
        return (FragmentDwCashinOperationBinding) ViewDataBinding.inflateInternal(inflater, com.velrerel.emoneymodule.R.layout.fragment_dw_cashin_operation, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentDwCashinOperationBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses a null parent and false, so the view is returned detached and the caller must add
        // it to a parent.
        return inflate(inflater, null, false);
    }
}
