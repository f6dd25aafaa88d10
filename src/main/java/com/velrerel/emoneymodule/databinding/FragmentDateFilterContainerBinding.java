/*
 * Abstract binding type for the date filter container layout, exposing its single
 * FragmentContainerView. The static inflate methods create it through
 * ViewDataBinding.inflateInternal with this layout's resource id. The subclass constructor
 * supplies the container view after mapping the tree.
 */
package com.velrerel.emoneymodule.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/** Views of fragment_date_filter_container (the date filter sheet), in FragmentDateFilterContainerBindingImpl's order. */
public abstract class FragmentDateFilterContainerBinding extends ViewDataBinding {

    /**
     * This view hosts a child fragment; the binding holds the reference but adds no fragment to
     * it.
     */
    @NonNull public final androidx.fragment.app.FragmentContainerView containerView;

    protected FragmentDateFilterContainerBinding(Object bindingComponent, View root, int localFieldCount,
            androidx.fragment.app.FragmentContainerView containerView) {
        super(bindingComponent, root, localFieldCount);
        this.containerView = containerView;
    }

    @NonNull
    public static FragmentDateFilterContainerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Attaches to root only when attachToRoot is true. The returned binding is cast to this
        // type.
        return (FragmentDateFilterContainerBinding) ViewDataBinding.inflateInternal(inflater, com.velrerel.emoneymodule.R.layout.fragment_date_filter_container, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentDateFilterContainerBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent and false give the caller a detached view, which it must add to a parent
        // itself.
        return inflate(inflater, null, false);
    }
}
