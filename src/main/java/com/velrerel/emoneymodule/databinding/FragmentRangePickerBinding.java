/*
 * Gives typed access to the date range picker: back, cancel and confirm controls, a title, and a
 * label, value and error text for each end of the range. A subclass passes the views to the
 * protected constructor, which sets up ViewDataBinding and stores them. The static inflate methods
 * create an instance from fragment_range_picker through ViewDataBinding.inflateInternal with the
 * default binding component.
 */
package com.velrerel.emoneymodule.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/** Views of fragment_range_picker (the date range picker), in FragmentRangePickerBindingImpl's order. */
public abstract class FragmentRangePickerBinding extends ViewDataBinding {

    @NonNull public final androidx.appcompat.widget.AppCompatButton btnCancel;
    @NonNull public final androidx.appcompat.widget.AppCompatButton btnConfirm;
    @NonNull public final androidx.appcompat.widget.AppCompatImageView ivBack;
    /**
     * Each end of the range has an error, a label and a value text, all AppCompatTextView, listed
     * in that order for "from" and again for "to".
     */
    @NonNull public final androidx.appcompat.widget.AppCompatTextView tvFromError;
    @NonNull public final androidx.appcompat.widget.AppCompatTextView tvFromLabel;
    @NonNull public final androidx.appcompat.widget.AppCompatTextView tvFromValue;
    @NonNull public final androidx.appcompat.widget.AppCompatTextView tvTitle;
    @NonNull public final androidx.appcompat.widget.AppCompatTextView tvToError;
    @NonNull public final androidx.appcompat.widget.AppCompatTextView tvToLabel;
    @NonNull public final androidx.appcompat.widget.AppCompatTextView tvToValue;

    /**
     * Seven text arguments share one type and the two buttons share another, so the order must
     * follow the field list; swapping tvFromValue and tvToValue would compile and show the dates
     * reversed.
     */
    protected FragmentRangePickerBinding(Object bindingComponent, View root, int localFieldCount,
            androidx.appcompat.widget.AppCompatButton btnCancel,
            androidx.appcompat.widget.AppCompatButton btnConfirm,
            androidx.appcompat.widget.AppCompatImageView ivBack,
            androidx.appcompat.widget.AppCompatTextView tvFromError,
            androidx.appcompat.widget.AppCompatTextView tvFromLabel,
            androidx.appcompat.widget.AppCompatTextView tvFromValue,
            androidx.appcompat.widget.AppCompatTextView tvTitle,
            androidx.appcompat.widget.AppCompatTextView tvToError,
            androidx.appcompat.widget.AppCompatTextView tvToLabel,
            androidx.appcompat.widget.AppCompatTextView tvToValue) {
        super(bindingComponent, root, localFieldCount);
        this.btnCancel = btnCancel;
        this.btnConfirm = btnConfirm;
        this.ivBack = ivBack;
        this.tvFromError = tvFromError;
        this.tvFromLabel = tvFromLabel;
        this.tvFromValue = tvFromValue;
        this.tvTitle = tvTitle;
        this.tvToError = tvToError;
        this.tvToLabel = tvToLabel;
        this.tvToValue = tvToValue;
    }

    /**
     * attachToRoot true adds the inflated layout to root; false uses root only for layout
     * parameters. The cast throws ClassCastException if the layout's binding is some other type.
     */
    @NonNull
    public static FragmentRangePickerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return (FragmentRangePickerBinding) ViewDataBinding.inflateInternal(inflater, com.velrerel.emoneymodule.R.layout.fragment_range_picker, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Null parent and no attachment, so the caller must add the returned root to a parent itself.
     */
    @NonNull
    public static FragmentRangePickerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }
}
