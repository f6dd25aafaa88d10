/*
 * Base type for the layout_loan_payment_preview binding. It keeps eight view references, set once
 * in the constructor, and offers inflate helpers that go through the data binding runtime. The
 * implementation class supplies the views in the constructor's parameter order, so that order and
 * the field assignments must stay in step.
 */
package com.velrerel.emoneymodule.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/** Views of layout_loan_payment_preview (the loan payment preview), in LayoutLoanPaymentPreviewBindingImpl's order. */
public abstract class LayoutLoanPaymentPreviewBinding extends ViewDataBinding {

    /**
     * Fields a, b, c, d, e, f, h and i take slots 1 to 8 of LayoutLoanPaymentPreviewBindingImpl's
     * bindings array, in that order.
     */
    @NonNull public final androidx.appcompat.widget.AppCompatButton a;
    @NonNull public final androidx.appcompat.widget.AppCompatTextView b;
    @NonNull public final androidx.recyclerview.widget.RecyclerView c;
    /**
     * Declared as a plain View, so callers must cast it to use any subtype's methods.
     */
    @NonNull public final android.view.View d;
    @NonNull public final androidx.appcompat.widget.AppCompatTextView e;
    @NonNull public final androidx.appcompat.widget.AppCompatTextView f;
    @NonNull public final androidx.appcompat.widget.AppCompatTextView h;
    @NonNull public final androidx.appcompat.widget.AppCompatTextView i;

    /**
     * The views are assigned by position, so a subclass that passes them in a different order puts
     * the wrong view in each field.
     */
    protected LayoutLoanPaymentPreviewBinding(Object bindingComponent, View root, int localFieldCount,
            androidx.appcompat.widget.AppCompatButton a,
            androidx.appcompat.widget.AppCompatTextView b,
            androidx.recyclerview.widget.RecyclerView c,
            android.view.View d,
            androidx.appcompat.widget.AppCompatTextView e,
            androidx.appcompat.widget.AppCompatTextView f,
            androidx.appcompat.widget.AppCompatTextView h,
            androidx.appcompat.widget.AppCompatTextView i) {
        // The subclass passes 0 as localFieldCount.
        super(bindingComponent, root, localFieldCount);
        this.a = a;
        this.b = b;
        this.c = c;
        this.d = d;
        this.e = e;
        this.f = f;
        this.h = h;
        this.i = i;
    }

    @NonNull
    public static LayoutLoanPaymentPreviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Inflates layout_loan_payment_preview with the default binding component and casts the
        // resulting binding to this type.
        return (LayoutLoanPaymentPreviewBinding) ViewDataBinding.inflateInternal(inflater, com.velrerel.emoneymodule.R.layout.layout_loan_payment_preview, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutLoanPaymentPreviewBinding inflate(@NonNull LayoutInflater inflater) {
        // Convenience form with no parent and no attach, so the returned root stays detached.
        return inflate(inflater, null, false);
    }
}
