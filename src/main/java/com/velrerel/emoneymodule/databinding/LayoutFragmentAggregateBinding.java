/*
 * Holds the seven views of the aggregate report layout and creates the binding by inflating that
 * layout. The views are a toolbar, a filter list, an unselect-all label, three buttons and a
 * report list. Both inflate overloads reach inflateInternal, and a subclass passes its mapped
 * views into the protected constructor in declaration order, where each one is kept in a final
 * field.
 */
package com.velrerel.emoneymodule.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/** Views of layout_fragment_aggregate (the aggregate report), in LayoutFragmentAggregateBindingImpl's order. */
public abstract class LayoutFragmentAggregateBinding extends ViewDataBinding {

    /**
     * Typed as plain View, so it holds whatever widget the XML gives this id.
     */
    @NonNull public final android.view.View toolbar;
    @NonNull public final androidx.recyclerview.widget.RecyclerView filterRecycler;
    @NonNull public final android.widget.TextView tvUnselectAll;
    @NonNull public final android.widget.Button btnPrint;
    @NonNull public final android.widget.Button btnChooseService;
    @NonNull public final android.widget.Button btnChooseDate;
    @NonNull public final androidx.recyclerview.widget.RecyclerView reportRecycler;

    /**
     * The seven view parameters are stored in the order given. A subclass passing slots out of
     * order puts views into the wrong fields.
     */
    protected LayoutFragmentAggregateBinding(Object bindingComponent, View root, int localFieldCount,
            android.view.View toolbar,
            androidx.recyclerview.widget.RecyclerView filterRecycler,
            android.widget.TextView tvUnselectAll,
            android.widget.Button btnPrint,
            android.widget.Button btnChooseService,
            android.widget.Button btnChooseDate,
            androidx.recyclerview.widget.RecyclerView reportRecycler) {
        super(bindingComponent, root, localFieldCount);
        this.toolbar = toolbar;
        this.filterRecycler = filterRecycler;
        this.tvUnselectAll = tvUnselectAll;
        this.btnPrint = btnPrint;
        this.btnChooseService = btnChooseService;
        this.btnChooseDate = btnChooseDate;
        this.reportRecycler = reportRecycler;
    }

    /**
     * The cast needs this layout id's binding to extend this type. attachToRoot true with a null
     * root makes LayoutInflater throw.
     */
    @NonNull
    public static LayoutFragmentAggregateBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return (LayoutFragmentAggregateBinding) ViewDataBinding.inflateInternal(inflater, com.velrerel.emoneymodule.R.layout.layout_fragment_aggregate, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutFragmentAggregateBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, so the root's layout_ attributes are not applied and the view
        // stays detached.
        return inflate(inflater, null, false);
    }
}
