/*
 * Declares the seven view handles of item_loan_preview and two static inflate entry points.
 * inflate passes this layout's id to ViewDataBinding.inflateInternal, which builds
 * ItemLoanPreviewBindingImpl; that subclass maps the views and calls this constructor, which fills
 * each final field once.
 */
package com.velrerel.emoneymodule.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/** Views of item_loan_preview (a loan payment preview row), in ItemLoanPreviewBindingImpl's order. */
public abstract class ItemLoanPreviewBinding extends ViewDataBinding {

    /**
     * Typed as plain View, so code needing layout-specific methods has to cast it.
     */
    @NonNull public final android.view.View container;
    @NonNull public final android.widget.ImageView statusIcon;
    @NonNull public final android.widget.TextView statusText;
    @NonNull public final android.widget.TextView supplierName;
    @NonNull public final android.widget.TextView dueDateText;
    @NonNull public final android.widget.ImageView ivLoanImg;
    @NonNull public final android.widget.ImageView ivLoanInfo;

    /**
     * Parameter order must match the subclass's slots 1 to 7; statusText, supplierName and
     * dueDateText share a type, as do the three image views, so a swap compiles but binds the
     * wrong view.
     */
    protected ItemLoanPreviewBinding(Object bindingComponent, View root, int localFieldCount,
            android.view.View container,
            android.widget.ImageView statusIcon,
            android.widget.TextView statusText,
            android.widget.TextView supplierName,
            android.widget.TextView dueDateText,
            android.widget.ImageView ivLoanImg,
            android.widget.ImageView ivLoanInfo) {
        super(bindingComponent, root, localFieldCount);
        this.container = container;
        this.statusIcon = statusIcon;
        this.statusText = statusText;
        this.supplierName = supplierName;
        this.dueDateText = dueDateText;
        this.ivLoanImg = ivLoanImg;
        this.ivLoanInfo = ivLoanInfo;
    }

    @NonNull
    public static ItemLoanPreviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return (ItemLoanPreviewBinding) ViewDataBinding.inflateInternal(inflater, com.velrerel.emoneymodule.R.layout.item_loan_preview, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Detached form: the view has no parent, so it must be added to a container before it can
     * show.
     */
    @NonNull
    public static ItemLoanPreviewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }
}
