/*
 * Gives typed access to the radio button, date text, separator and options group of the collection
 * date row layout and offers static inflate methods. Inflation goes through the data binding
 * library with the default component and the result is cast to this class, so the subclass must
 * pass the four views to the protected constructor in field order.
 */
package com.velrerel.emoneymodule.databinding;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/** Views of row_collection_date (a collection date with its options), in RowCollectionDateBindingImpl's order. */
public abstract class RowCollectionDateBinding extends ViewDataBinding {

    @NonNull public final RadioButton radioButton;
    @NonNull public final TextView dateText;
    /**
     * Held as a plain View, so any widget type in the layout fits this slot.
     */
    @NonNull public final View separator;
    @NonNull public final RadioGroup rgOptions;

    protected RowCollectionDateBinding(Object bindingComponent, View root, int localFieldCount,
            RadioButton radioButton,
            TextView dateText,
            View separator,
            RadioGroup rgOptions) {
        super(bindingComponent, root, localFieldCount);
        this.radioButton = radioButton;
        this.dateText = dateText;
        this.separator = separator;
        this.rgOptions = rgOptions;
    }

    /**
     * root, when given, provides layout parameters, and the view is attached only if attachToRoot
     * is true.
     */
    @NonNull
    public static RowCollectionDateBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return (RowCollectionDateBinding) ViewDataBinding.inflateInternal(inflater, com.velrerel.emoneymodule.R.layout.row_collection_date, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates without a parent and without attaching.
     */
    @NonNull
    public static RowCollectionDateBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }
}
