/*
 * Holds final references to the six views of the paid loan amount details sheet, with AppCompat
 * types for the button and the two texts, and offers inflate factories that return the concrete
 * binding. A subclass supplies the views once through the protected constructor, after mapping and
 * casting them.
 */
package com.velrerel.emoneymodule.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/** Views of fragment_loan_paid_amount_details (the paid loan amount details sheet), in FragmentLoanPaidAmountDetailsBindingImpl's order. */
public abstract class FragmentLoanPaidAmountDetailsBinding extends ViewDataBinding {

    @NonNull public final androidx.appcompat.widget.AppCompatButton actionButton;
    @NonNull public final android.widget.ImageView headerImage;
    @NonNull public final androidx.recyclerview.widget.RecyclerView list;
    /**
     * Typed as a plain View, so only View methods apply without a cast.
     */
    @NonNull public final android.view.View spacerView;
    @NonNull public final androidx.appcompat.widget.AppCompatTextView titleText;
    @NonNull public final androidx.appcompat.widget.AppCompatTextView subtitleText;

    /**
     * Arguments follow field order; titleText and subtitleText share a type, so swapping them
     * compiles yet binds the wrong view.
     */
    protected FragmentLoanPaidAmountDetailsBinding(Object bindingComponent, View root, int localFieldCount,
            androidx.appcompat.widget.AppCompatButton actionButton,
            android.widget.ImageView headerImage,
            androidx.recyclerview.widget.RecyclerView list,
            android.view.View spacerView,
            androidx.appcompat.widget.AppCompatTextView titleText,
            androidx.appcompat.widget.AppCompatTextView subtitleText) {
        super(bindingComponent, root, localFieldCount);
        this.actionButton = actionButton;
        this.headerImage = headerImage;
        this.list = list;
        this.spacerView = spacerView;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }

    @NonNull
    public static FragmentLoanPaidAmountDetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // The cast relies on this layout resource resolving to a binding of this type through the
        // default component.
        return (FragmentLoanPaidAmountDetailsBinding) ViewDataBinding.inflateInternal(inflater, com.velrerel.emoneymodule.R.layout.fragment_loan_paid_amount_details, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentLoanPaidAmountDetailsBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent and no attaching, the caller must add the returned root view to a
        // container.
        return inflate(inflater, null, false);
    }
}
