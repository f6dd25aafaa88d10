/*
 * Declares typed handles for the waiting approval layout's four views and two inflate entry
 * points. The constructor receives views the subclass has already looked up and stores each in a
 * final field, so callers read them directly off the binding. inflate passes the layout id and the
 * default binding component to ViewDataBinding.inflateInternal and casts the result to this type.
 */
package com.velrerel.emoneymodule.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/** Views of fragment_waiting_approval (a new device waiting for approval), in FragmentWaitingApprovalBindingImpl's order. */
public abstract class FragmentWaitingApprovalBinding extends ViewDataBinding {

    @NonNull public final android.view.View toolbar;
    @NonNull public final android.widget.TextView tvStatus;
    @NonNull public final android.widget.Button btnCallSupport;
    @NonNull public final android.widget.Button btnLogout;

    protected FragmentWaitingApprovalBinding(Object bindingComponent, View root, int localFieldCount,
            android.view.View toolbar,
            android.widget.TextView tvStatus,
            android.widget.Button btnCallSupport,
            android.widget.Button btnLogout) {
        super(bindingComponent, root, localFieldCount);
        this.toolbar = toolbar;
        this.tvStatus = tvStatus;
        this.btnCallSupport = btnCallSupport;
        this.btnLogout = btnLogout;
    }

    /**
     * With attachToRoot false the inflated tree is not added to root, and the caller attaches it.
     */
    @NonNull
    public static FragmentWaitingApprovalBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return (FragmentWaitingApprovalBinding) ViewDataBinding.inflateInternal(inflater, com.velrerel.emoneymodule.R.layout.fragment_waiting_approval, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Passes a null parent and false, so no parent layout parameters apply and the tree stays
     * detached.
     */
    @NonNull
    public static FragmentWaitingApprovalBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }
}
