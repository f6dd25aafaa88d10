/*
 * Binding type for a row layout holding a title TextView and a RecyclerView list, which it exposes
 * as public final fields. Both static inflate methods inflate LayoutIds.service_filter_row through
 * ViewDataBinding.inflateInternal and cast the result, so the binding built for that layout must
 * be a subclass of this type.
 */
package com.velrerel.emoneymodule.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.ids.LayoutIds;

public abstract class ServiceFilterRowBinding extends ViewDataBinding {

    public final TextView filterTitle;
    public final RecyclerView filterList;

	/**
	 * Subclasses pass in the child views they located in the inflated tree, and these are stored
	 * as given.
	 */
	protected ServiceFilterRowBinding(Object _bindingComponent, View _root, int _localFieldCount,TextView filterTitle,RecyclerView filterList) {
		super(_bindingComponent, _root, _localFieldCount);
        this.filterTitle = filterTitle;
        this.filterList = filterList;
	}

    public static ServiceFilterRowBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
         // Falls back to the default binding component, so callers need not supply one.
         return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
     }

     public static ServiceFilterRowBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        // The cast holds only when the binding created for this layout id extends this class;
        // otherwise a ClassCastException is thrown here.
        return (ServiceFilterRowBinding)ViewDataBinding.inflateInternal(inflater, LayoutIds.service_filter_row, root, attachToRoot, component);
     }

}
