/*
 * Holds the text and button of the empty offers layout and creates the binding by inflating that
 * layout. Both inflate overloads end in inflateInternal, and a subclass passes the mapped views to
 * the protected constructor, which stores them in final fields.
 */
package com.velrerel.emoneymodule.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/** Views of layout_emoney_offers_empty_state (the offers list when there are none), in LayoutEmoneyOffersEmptyStateBindingImpl's order. */
public abstract class LayoutEmoneyOffersEmptyStateBinding extends ViewDataBinding {

    @NonNull public final TextView emptyText;
    @NonNull public final Button continueButton;

    /**
     * emptyText and continueButton are assigned in the order given, so a subclass must pass the
     * text view first.
     */
    protected LayoutEmoneyOffersEmptyStateBinding(Object bindingComponent, View root, int localFieldCount,
            TextView emptyText,
            Button continueButton) {
        super(bindingComponent, root, localFieldCount);
        this.emptyText = emptyText;
        this.continueButton = continueButton;
    }

    /**
     * The cast works only if this layout id's binding extends this type. LayoutInflater throws if
     * attachToRoot is true and root is null.
     */
    @NonNull
    public static LayoutEmoneyOffersEmptyStateBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return (LayoutEmoneyOffersEmptyStateBinding) ViewDataBinding.inflateInternal(inflater, com.velrerel.emoneymodule.R.layout.layout_emoney_offers_empty_state, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutEmoneyOffersEmptyStateBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root's layout_ attributes are dropped and the caller must attach the
        // view.
        return inflate(inflater, null, false);
    }
}
