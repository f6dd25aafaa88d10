/*
 * Holds typed references to the fourteen views of the transaction history screen: the back image,
 * the aggregate, date and service controls, the empty-state and search containers, the search
 * field and its clear icon, two RecyclerViews, a ShimmerFrameLayout from the Facebook Shimmer
 * library, and two TextViews. The static inflate methods inflate fragment_transaction_history
 * through ViewDataBinding.inflateInternal, which returns the implementing subclass. That subclass
 * finds each view, casts it to the type of its field and hands all fourteen to the protected
 * constructor in a fixed order that matches its slots 1 to 14.
 */
package com.velrerel.emoneymodule.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/** Views of fragment_transaction_history (the e-money transaction history), in FragmentTransactionHistoryBindingImpl's order. */
public abstract class FragmentTransactionHistoryBinding extends ViewDataBinding {

    /**
     * Typed as ImageView, so the element with this id in the layout must be an ImageView or the
     * subclass cast throws ClassCastException when the binding is built.
     */
    @NonNull public final android.widget.ImageView back;
    /**
     * Plain View fields like this one give only View methods; callers needing a narrower type must
     * cast it themselves.
     */
    @NonNull public final android.view.View btnAggregate;
    @NonNull public final android.view.View chooseDate;
    @NonNull public final android.view.View chooseService;
    @NonNull public final android.view.View clEmptyTransactions;
    @NonNull public final android.widget.ImageView clearSearch;
    @NonNull public final android.view.View emptySearchContainer;
    @NonNull public final androidx.recyclerview.widget.RecyclerView rvSelectedFilters;
    /**
     * A separate RecyclerView from rvSelectedFilters; each needs its own adapter and layout
     * manager, since the binding sets neither.
     */
    @NonNull public final androidx.recyclerview.widget.RecyclerView rvTransactionHistory;
    @NonNull public final android.view.View searchContainer;
    @NonNull public final android.widget.EditText searchEditTxt;
    /**
     * Typed as the Shimmer library's ShimmerFrameLayout, so that library must be on the classpath
     * for this class to load.
     */
    @NonNull public final com.facebook.shimmer.ShimmerFrameLayout shimmerLayout;
    @NonNull public final android.widget.TextView tvFilterButton;
    @NonNull public final android.widget.TextView tvUnselectAll;

    /**
     * Fourteen views arrive in alphabetical order of their ids, matching slots 1 to 14 in the
     * subclass; adding a view means changing this order, the fields and the subclass casts
     * together.
     */
    protected FragmentTransactionHistoryBinding(Object bindingComponent, View root, int localFieldCount,
            android.widget.ImageView back,
            android.view.View btnAggregate,
            android.view.View chooseDate,
            android.view.View chooseService,
            android.view.View clEmptyTransactions,
            android.widget.ImageView clearSearch,
            android.view.View emptySearchContainer,
            androidx.recyclerview.widget.RecyclerView rvSelectedFilters,
            androidx.recyclerview.widget.RecyclerView rvTransactionHistory,
            android.view.View searchContainer,
            android.widget.EditText searchEditTxt,
            com.facebook.shimmer.ShimmerFrameLayout shimmerLayout,
            android.widget.TextView tvFilterButton,
            android.widget.TextView tvUnselectAll) {
        super(bindingComponent, root, localFieldCount);
        this.back = back;
        this.btnAggregate = btnAggregate;
        this.chooseDate = chooseDate;
        this.chooseService = chooseService;
        this.clEmptyTransactions = clEmptyTransactions;
        this.clearSearch = clearSearch;
        this.emptySearchContainer = emptySearchContainer;
        this.rvSelectedFilters = rvSelectedFilters;
        this.rvTransactionHistory = rvTransactionHistory;
        this.searchContainer = searchContainer;
        this.searchEditTxt = searchEditTxt;
        this.shimmerLayout = shimmerLayout;
        this.tvFilterButton = tvFilterButton;
        this.tvUnselectAll = tvUnselectAll;
    }

    @NonNull
    public static FragmentTransactionHistoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Returns the subclass instance for this layout, already constructed and marked dirty.
        return (FragmentTransactionHistoryBinding) ViewDataBinding.inflateInternal(inflater, com.velrerel.emoneymodule.R.layout.fragment_transaction_history, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentTransactionHistoryBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with a null parent and no attachment, so the root's layout_ attributes wait
        // until the caller adds the root to a container.
        return inflate(inflater, null, false);
    }
}
