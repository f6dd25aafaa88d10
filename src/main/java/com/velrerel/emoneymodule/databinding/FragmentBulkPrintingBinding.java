/*
 * Declares the seven views of the bulk-printing progress screen as public final fields and
 * inflates that layout through the data-binding library. The protected constructor only stores
 * what it is given. The two ProgressBars share a type, and so do the three TextViews, so arguments
 * swapped among them compile and run but leave a field pointing at the wrong view.
 */
package com.velrerel.emoneymodule.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/** Views of fragment_bulk_printing (bulk printing progress), in FragmentBulkPrintingBindingImpl's order. */
public abstract class FragmentBulkPrintingBinding extends ViewDataBinding {

    @NonNull public final android.view.View divider;
    @NonNull public final android.widget.ProgressBar progressBar;
    @NonNull public final android.widget.ProgressBar progressCircular;
    @NonNull public final android.widget.TextView textViewCurrentProgress;
    @NonNull public final android.widget.TextView textViewProgress;
    @NonNull public final android.view.View toolbar;
    @NonNull public final android.widget.TextView transactionsCount;

    protected FragmentBulkPrintingBinding(Object bindingComponent, View root, int localFieldCount,
            android.view.View divider,
            android.widget.ProgressBar progressBar,
            android.widget.ProgressBar progressCircular,
            android.widget.TextView textViewCurrentProgress,
            android.widget.TextView textViewProgress,
            android.view.View toolbar,
            android.widget.TextView transactionsCount) {
        super(bindingComponent, root, localFieldCount);
        this.divider = divider;
        this.progressBar = progressBar;
        this.progressCircular = progressCircular;
        this.textViewCurrentProgress = textViewCurrentProgress;
        this.textViewProgress = textViewProgress;
        this.toolbar = toolbar;
        this.transactionsCount = transactionsCount;
    }

    @NonNull
    public static FragmentBulkPrintingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Inflates under the default DataBindingComponent. The cast holds only if the binding
        // created for fragment_bulk_printing extends this class.
        return (FragmentBulkPrintingBinding) ViewDataBinding.inflateInternal(inflater, com.velrerel.emoneymodule.R.layout.fragment_bulk_printing, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentBulkPrintingBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and without attaching, so the caller adds the returned root
        // itself and no parent layout params are applied.
        return inflate(inflater, null, false);
    }
}
