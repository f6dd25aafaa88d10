/*
 * Gives typed access to the payment review layout, including three RecyclerView lists, a
 * ComposeView, two ConstraintLayout groups, a total row and a nested binding for a bulk printing
 * block. Besides the views it carries one data binding variable, the handler. The handler sits in
 * a protected field that getHandler returns, and setting it is left to the concrete subclass
 * through the abstract setHandler. The static inflate methods create an instance from
 * fragment_review with the default binding component.
 */
package com.velrerel.emoneymodule.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/** Views of fragment_review (the payment review), in FragmentReviewBindingImpl's order. */
public abstract class FragmentReviewBinding extends ViewDataBinding {

    @NonNull public final androidx.appcompat.widget.AppCompatButton confirmButton;
    @NonNull public final androidx.compose.ui.platform.ComposeView reviewComposeView;
    @NonNull public final android.widget.LinearLayout contentLayout;
    @NonNull public final android.view.View divider;
    /**
     * A ConstraintLayout Group applies its visibility to every view it references, so footerGroup
     * and warningGroup each show or hide a whole section in one call.
     */
    @NonNull public final androidx.constraintlayout.widget.Group footerGroup;
    @NonNull public final androidx.constraintlayout.widget.Group warningGroup;
    @NonNull public final android.widget.ImageView warningIcon;
    @NonNull public final androidx.appcompat.widget.AppCompatImageView totalIcon;
    /**
     * A nested binding: the bulk printing block's views are reached through its fields, not on
     * this class.
     */
    @NonNull public final LayoutBulkPrintingBinding layoutBulkPrinting;
    @NonNull public final androidx.constraintlayout.widget.ConstraintLayout totalLayout;
    /**
     * itemsList, detailsList and summaryList are all RecyclerView, so constructor argument order
     * alone tells them apart.
     */
    @NonNull public final androidx.recyclerview.widget.RecyclerView itemsList;
    @NonNull public final androidx.recyclerview.widget.RecyclerView detailsList;
    @NonNull public final androidx.recyclerview.widget.RecyclerView summaryList;
    @NonNull public final android.view.View topBarView;
    @NonNull public final androidx.appcompat.widget.AppCompatTextView totalText;
    @NonNull public final androidx.appcompat.widget.AppCompatTextView warningText;
    @NonNull public final androidx.appcompat.widget.AppCompatTextView summaryText;
    @NonNull public final androidx.appcompat.widget.AppCompatTextView subtitleText;
    @NonNull public final androidx.appcompat.widget.AppCompatTextView sectionText;
    @NonNull public final androidx.appcompat.widget.AppCompatTextView titleText;
    @NonNull public final android.view.View separator;

    /**
     * Starts null until setHandler is called; only the subclass writes it, and getHandler returns
     * it unchanged.
     */
    @Nullable protected com.velrerel.emoneymodule.platform.view.review.ReviewFragmentHandler handler;

    /**
     * Arguments are stored one to one in declaration order. The three lists, the two groups and
     * the many text views each share a type, so a swap compiles but wires the wrong view.
     */
    protected FragmentReviewBinding(Object bindingComponent, View root, int localFieldCount,
            androidx.appcompat.widget.AppCompatButton confirmButton,
            androidx.compose.ui.platform.ComposeView reviewComposeView,
            android.widget.LinearLayout contentLayout,
            android.view.View divider,
            androidx.constraintlayout.widget.Group footerGroup,
            androidx.constraintlayout.widget.Group warningGroup,
            android.widget.ImageView warningIcon,
            androidx.appcompat.widget.AppCompatImageView totalIcon,
            LayoutBulkPrintingBinding layoutBulkPrinting,
            androidx.constraintlayout.widget.ConstraintLayout totalLayout,
            androidx.recyclerview.widget.RecyclerView itemsList,
            androidx.recyclerview.widget.RecyclerView detailsList,
            androidx.recyclerview.widget.RecyclerView summaryList,
            android.view.View topBarView,
            androidx.appcompat.widget.AppCompatTextView totalText,
            androidx.appcompat.widget.AppCompatTextView warningText,
            androidx.appcompat.widget.AppCompatTextView summaryText,
            androidx.appcompat.widget.AppCompatTextView subtitleText,
            androidx.appcompat.widget.AppCompatTextView sectionText,
            androidx.appcompat.widget.AppCompatTextView titleText,
            android.view.View separator) {
        super(bindingComponent, root, localFieldCount);
        this.confirmButton = confirmButton;
        this.reviewComposeView = reviewComposeView;
        this.contentLayout = contentLayout;
        this.divider = divider;
        this.footerGroup = footerGroup;
        this.warningGroup = warningGroup;
        this.warningIcon = warningIcon;
        this.totalIcon = totalIcon;
        this.layoutBulkPrinting = layoutBulkPrinting;
        this.totalLayout = totalLayout;
        this.itemsList = itemsList;
        this.detailsList = detailsList;
        this.summaryList = summaryList;
        this.topBarView = topBarView;
        this.totalText = totalText;
        this.warningText = warningText;
        this.summaryText = summaryText;
        this.subtitleText = subtitleText;
        this.sectionText = sectionText;
        this.titleText = titleText;
        this.separator = separator;
    }

    /**
     * Abstract here, so the effect of a new handler on the views depends on the concrete subclass;
     * getHandler reads back whatever that subclass stored in the field.
     */
    public abstract void setHandler(@Nullable com.velrerel.emoneymodule.platform.view.review.ReviewFragmentHandler handler);

    @Nullable
    public com.velrerel.emoneymodule.platform.view.review.ReviewFragmentHandler getHandler() {
        return handler;
    }

    /**
     * Inflates fragment_review; attachToRoot decides whether root becomes the parent or only
     * supplies layout parameters, and the cast fails with ClassCastException if the layout's
     * binding is another type.
     */
    @NonNull
    public static FragmentReviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return (FragmentReviewBinding) ViewDataBinding.inflateInternal(inflater, com.velrerel.emoneymodule.R.layout.fragment_review, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentReviewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }
}
