/*
 * Declares the layout_add_loan_amount binding: twelve public final view handles typed as View,
 * AppCompatButton, AppCompatEditText or AppCompatTextView, and two static inflate entry points.
 * Inflation goes through ViewDataBinding.inflateInternal with this layout's id, and the concrete
 * subclass that the library builds passes the mapped views to the constructor, which copies each
 * into the field of the same name.
 */
package com.velrerel.emoneymodule.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/** Views of layout_add_loan_amount (the loan payment amount entry), in LayoutAddLoanAmountBindingImpl's order. */
public abstract class LayoutAddLoanAmountBinding extends ViewDataBinding {

    @NonNull public final android.view.View b;
    @NonNull public final androidx.appcompat.widget.AppCompatButton c;
    @NonNull public final androidx.appcompat.widget.AppCompatEditText d;
    @NonNull public final android.view.View e;
    @NonNull public final android.view.View g;
    @NonNull public final android.view.View h;
    @NonNull public final androidx.appcompat.widget.AppCompatTextView j;
    @NonNull public final androidx.appcompat.widget.AppCompatTextView k;
    @NonNull public final androidx.appcompat.widget.AppCompatTextView l;
    @NonNull public final androidx.appcompat.widget.AppCompatTextView m;
    @NonNull public final androidx.appcompat.widget.AppCompatTextView n;
    @NonNull public final androidx.appcompat.widget.AppCompatTextView o;

    protected LayoutAddLoanAmountBinding(Object bindingComponent, View root, int localFieldCount,
            android.view.View b,
            androidx.appcompat.widget.AppCompatButton c,
            androidx.appcompat.widget.AppCompatEditText d,
            android.view.View e,
            android.view.View g,
            android.view.View h,
            androidx.appcompat.widget.AppCompatTextView j,
            androidx.appcompat.widget.AppCompatTextView k,
            androidx.appcompat.widget.AppCompatTextView l,
            androidx.appcompat.widget.AppCompatTextView m,
            androidx.appcompat.widget.AppCompatTextView n,
            androidx.appcompat.widget.AppCompatTextView o) {
        // localFieldCount is passed through unchanged to ViewDataBinding, which sizes its
        // observed-field tracking from it.
        super(bindingComponent, root, localFieldCount);
        this.b = b;
        this.c = c;
        this.d = d;
        this.e = e;
        this.g = g;
        this.h = h;
        this.j = j;
        this.k = k;
        this.l = l;
        this.m = m;
        this.n = n;
        this.o = o;
    }

    /**
     * The cast succeeds only while this layout id maps to a subclass of this class; a null root
     * leaves attachToRoot without effect.
     */
    @NonNull
    public static LayoutAddLoanAmountBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return (LayoutAddLoanAmountBinding) ViewDataBinding.inflateInternal(inflater, com.velrerel.emoneymodule.R.layout.layout_add_loan_amount, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutAddLoanAmountBinding inflate(@NonNull LayoutInflater inflater) {
        // Null parent and false, so the returned root is detached.
        return inflate(inflater, null, false);
    }
}
