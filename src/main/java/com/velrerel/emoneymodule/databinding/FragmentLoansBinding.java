/*
 * Holds final references to the loans page's container, toolbar, list and two included layout
 * bindings; unlike the sheets, it offers no inflate factory.
 */
package com.velrerel.emoneymodule.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/** Views of fragment_loans (the loans page of credit page version V1), in FragmentLoansBindingImpl's order. */
public abstract class FragmentLoansBinding extends ViewDataBinding {

    /**
     * The page's root view, held as a ViewGroup; FragmentLoansBindingImpl fills it from slot 0.
     */
    @NonNull public final android.view.ViewGroup clLoansContainer;
    @NonNull public final android.view.View toolbar;
    @NonNull public final androidx.recyclerview.widget.RecyclerView loansList;
    /**
     * Both include fields are bindings, and their own views are reached through them.
     */
    @NonNull public final LayoutLoansEmptyStateBinding includeLoanEmpty;
    @NonNull public final LayoutLoansPaymentNotificationBinding includeLoansNotification;

    /**
     * Arguments follow field order, not slot order: the subclass passes slots 0, 3, 4, 1 and 2.
     */
    protected FragmentLoansBinding(Object bindingComponent, View root, int localFieldCount,
            android.view.ViewGroup clLoansContainer,
            android.view.View toolbar,
            androidx.recyclerview.widget.RecyclerView loansList,
            LayoutLoansEmptyStateBinding includeLoanEmpty,
            LayoutLoansPaymentNotificationBinding includeLoansNotification) {
        super(bindingComponent, root, localFieldCount);
        this.clLoansContainer = clLoansContainer;
        this.toolbar = toolbar;
        this.loansList = loansList;
        this.includeLoanEmpty = includeLoanEmpty;
        this.includeLoansNotification = includeLoansNotification;
    }
}
