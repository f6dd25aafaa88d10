/*
 * Holds typed references to the toolbar and the billers RecyclerView of the service details
 * screen, so callers reach them without findViewById. The static inflate methods go through
 * ViewDataBinding.inflateInternal, which builds FragmentServiceDetailsBindingImpl for this layout;
 * that subclass finds the views and hands them up through the protected constructor.
 */
package com.velrerel.emoneymodule.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/** Views of fragment_service_details (a service's billers), in FragmentServiceDetailsBindingImpl's order. */
public abstract class FragmentServiceDetailsBinding extends ViewDataBinding {

    @NonNull public final android.view.View toolbar;
    @NonNull public final androidx.recyclerview.widget.RecyclerView brandsList;

    /**
     * Receives views the subclass has already found and cast; the parameter order must match the
     * slots the subclass reads, or each field gets the wrong view.
     */
    protected FragmentServiceDetailsBinding(Object bindingComponent, View root, int localFieldCount,
            android.view.View toolbar,
            androidx.recyclerview.widget.RecyclerView brandsList) {
        super(bindingComponent, root, localFieldCount);
        this.toolbar = toolbar;
        this.brandsList = brandsList;
    }

    @NonNull
    public static FragmentServiceDetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return (FragmentServiceDetailsBinding) ViewDataBinding.inflateInternal(inflater, com.velrerel.emoneymodule.R.layout.fragment_service_details, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentServiceDetailsBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes no parent and no attachment, so the root's layout_ attributes have no container
        // to resolve against and the caller must add the returned root itself.
        return inflate(inflater, null, false);
    }
}
