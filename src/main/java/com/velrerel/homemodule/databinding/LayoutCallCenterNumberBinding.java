/*
 * Holds the single text view of the call center number layout and offers static inflate and bind
 * methods. Those go through DataBindingUtil, which returns the concrete subclass for this layout
 * resource.
 */
package com.velrerel.homemodule.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velrerel.homemodule.R;

/** Binding for layout_call_center_number.xml: the views that its users read. */
public abstract class LayoutCallCenterNumberBinding extends ViewDataBinding {
    /**
     * The only view reference the binding keeps; the subclass fills it from slot 1 of its scan.
     */
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView tvMobile;

    protected LayoutCallCenterNumberBinding(Object _bindingComponent, View _root, int _localFieldCount,
            androidx.appcompat.widget.AppCompatTextView tvMobile) {
        // The base keeps the root, the binding component and the observed-field count.
        super(_bindingComponent, _root, _localFieldCount);
        this.tvMobile = tvMobile;
    }

    /**
     * With attachToRoot true the inflated view is added to root; false uses root only for layout
     * params.
     */
    @NonNull
    public static LayoutCallCenterNumberBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.layout_call_center_number, root, attachToRoot);
    }

    /**
     * No parent and not attached; the caller adds the returned root view itself.
     */
    @NonNull
    public static LayoutCallCenterNumberBinding inflate(@NonNull LayoutInflater inflater) {
        return DataBindingUtil.inflate(inflater, R.layout.layout_call_center_number, null, false);
    }

    /**
     * For a view already inflated from this layout, without inflating again.
     */
    @NonNull
    public static LayoutCallCenterNumberBinding bind(@NonNull View view) {
        return DataBindingUtil.bind(view);
    }
}
