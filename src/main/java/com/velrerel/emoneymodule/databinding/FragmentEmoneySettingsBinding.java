/*
 * Declares the settings layout's six members as public final fields, set once in the constructor.
 * Two static inflate methods go through ViewDataBinding.inflateInternal and the default component.
 * Five members are views, and nearestCollectionOrder is the binding of an included layout, so
 * callers reach that part through a binding object. The constructor's parameter order fixes which
 * argument lands in which field.
 */
package com.velrerel.emoneymodule.databinding;

import android.view.View;
import android.widget.Button;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/** Views of fragment_emoney_settings (the e-money settings: PIN, language, nearest collection order, support, terms), in FragmentEmoneySettingsBindingImpl's order. */
public abstract class FragmentEmoneySettingsBinding extends ViewDataBinding {

    /**
     * Typed as a plain View, so callers must cast it to use anything more specific.
     */
    @NonNull public final View toolbar;
    @NonNull public final Button changePinButton;
    @NonNull public final RecyclerView languagesRecyclerView;
    /**
     * The binding of an included layout rather than a View.
     */
    @NonNull public final LayoutNearestCollectionOrderBinding nearestCollectionOrder;
    @NonNull public final Button callSupportButton;
    @NonNull public final Button termsButton;

    protected FragmentEmoneySettingsBinding(Object bindingComponent, View root, int localFieldCount,
            View toolbar,
            Button changePinButton,
            RecyclerView languagesRecyclerView,
            LayoutNearestCollectionOrderBinding nearestCollectionOrder,
            Button callSupportButton,
            Button termsButton) {
        super(bindingComponent, root, localFieldCount);
        this.toolbar = toolbar;
        this.changePinButton = changePinButton;
        this.languagesRecyclerView = languagesRecyclerView;
        this.nearestCollectionOrder = nearestCollectionOrder;
        this.callSupportButton = callSupportButton;
        this.termsButton = termsButton;
    }

    @NonNull
    public static FragmentEmoneySettingsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Throws ClassCastException if the binding made for this layout is not of this type.
        return (FragmentEmoneySettingsBinding) ViewDataBinding.inflateInternal(inflater, com.velrerel.emoneymodule.R.layout.fragment_emoney_settings, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentEmoneySettingsBinding inflate(@NonNull LayoutInflater inflater) {
        // Detached, with no parent and attachToRoot false.
        return inflate(inflater, null, false);
    }
}
