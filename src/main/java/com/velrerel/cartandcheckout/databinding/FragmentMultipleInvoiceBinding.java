/*
 * Abstract binding that holds non-null references to the views of an invoice screen and to one
 * nested binding object, so callers can reach each view directly without a lookup. The protected
 * constructor is the only place these references are set: it first sets up ViewDataBinding with
 * the component, root and local field count, then copies each argument into its final field. A
 * subclass supplies the arguments, normally by casting entries of a mapped view array. The
 * parameter order of that constructor is therefore the contract between the two classes.
 */
package com.velrerel.cartandcheckout.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class FragmentMultipleInvoiceBinding extends ViewDataBinding {

    /**
     * Every field here is final, so a reference is fixed for the life of the binding; showing a
     * different view means creating a new binding.
     */
    @NonNull
    public final androidx.appcompat.widget.AppCompatButton actionButton;

    @NonNull
    public final androidx.appcompat.widget.LinearLayoutCompat actionsContainer;

    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView actionsText;

    @NonNull
    public final com.google.android.material.button.MaterialButton primaryButton;

    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView headerTitleText;

    @NonNull
    public final android.widget.RelativeLayout headerLayout;

    /**
     * The two ComposeView fields are hosts for Compose content; this class sets no content on
     * them, so the caller must do that.
     */
    @NonNull
    public final androidx.compose.ui.platform.ComposeView topComposeView;

    @NonNull
    public final com.google.android.material.button.MaterialButton secondaryButton;

    @NonNull
    public final androidx.compose.ui.platform.ComposeView bottomComposeView;

    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView deliveryFeesTitleText;

    /**
     * This field has a custom view type from another package. A subclass that casts a differently
     * typed view into it fails with ClassCastException when it is built.
     */
    @NonNull
    public final com.velrerel.talabatbase.platform.view.custom.DeliveryFeesView deliveryFeesView;

    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView iconImage;

    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout iconLayout;

    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView iconText;

    /**
     * None of the three RecyclerView fields (optionsList, itemsList, summaryList) gets an adapter
     * or layout manager here; whoever uses the binding must attach them before any rows appear.
     */
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView optionsList;

    @NonNull
    public final android.widget.FrameLayout frameLayout;

    @NonNull
    public final androidx.recyclerview.widget.RecyclerView itemsList;

    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout contentLayout;

    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout firstSectionLayout;

    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout secondSectionLayout;

    /**
     * Unlike the other fields, this holds a binding object rather than a view. The views of the
     * included layout are reached through it, and the subclass forwards invalidation,
     * pending-binding checks, lifecycle owner and execution to it.
     */
    @NonNull
    public final com.velrerel.cartandcheckout.databinding.LayoutMultipleCarsOrderGuideBinding multipleCarsOrderGuide;

    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView titleText;

    @NonNull
    public final androidx.recyclerview.widget.RecyclerView summaryList;

    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout thirdSectionLayout;

    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView thirdSectionTitleText;

    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView thirdSectionValueText;

    @NonNull
    public final androidx.appcompat.widget.LinearLayoutCompat invoiceContainer;

    @NonNull
    public final androidx.core.widget.NestedScrollView scrollView;

    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView footerTitleText;

    /**
     * Typed as a plain View, so only base View operations are available on it without a cast.
     */
    @NonNull
    public final android.view.View dividerView;

    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView warningText;

    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView subtitleText;

    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView priceText;

    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout footerLayout;

    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView totalText;

    /**
     * Many parameters share a type, for example the AppCompatTextView ones. Swapping two arguments
     * of the same type in a subclass still compiles but silently assigns one view to the other's
     * field.
     */
    protected FragmentMultipleInvoiceBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.appcompat.widget.AppCompatButton actionButton
        , androidx.appcompat.widget.LinearLayoutCompat actionsContainer
        , androidx.appcompat.widget.AppCompatTextView actionsText
        , com.google.android.material.button.MaterialButton primaryButton
        , androidx.appcompat.widget.AppCompatTextView headerTitleText
        , android.widget.RelativeLayout headerLayout
        , androidx.compose.ui.platform.ComposeView topComposeView
        , com.google.android.material.button.MaterialButton secondaryButton
        , androidx.compose.ui.platform.ComposeView bottomComposeView
        , androidx.appcompat.widget.AppCompatTextView deliveryFeesTitleText
        , com.velrerel.talabatbase.platform.view.custom.DeliveryFeesView deliveryFeesView
        , androidx.appcompat.widget.AppCompatImageView iconImage
        , androidx.constraintlayout.widget.ConstraintLayout iconLayout
        , androidx.appcompat.widget.AppCompatTextView iconText
        , androidx.recyclerview.widget.RecyclerView optionsList
        , android.widget.FrameLayout frameLayout
        , androidx.recyclerview.widget.RecyclerView itemsList
        , androidx.constraintlayout.widget.ConstraintLayout contentLayout
        , androidx.constraintlayout.widget.ConstraintLayout firstSectionLayout
        , androidx.constraintlayout.widget.ConstraintLayout secondSectionLayout
        , com.velrerel.cartandcheckout.databinding.LayoutMultipleCarsOrderGuideBinding multipleCarsOrderGuide
        , androidx.appcompat.widget.AppCompatTextView titleText
        , androidx.recyclerview.widget.RecyclerView summaryList
        , androidx.constraintlayout.widget.ConstraintLayout thirdSectionLayout
        , androidx.appcompat.widget.AppCompatTextView thirdSectionTitleText
        , androidx.appcompat.widget.AppCompatTextView thirdSectionValueText
        , androidx.appcompat.widget.LinearLayoutCompat invoiceContainer
        , androidx.core.widget.NestedScrollView scrollView
        , androidx.appcompat.widget.AppCompatTextView footerTitleText
        , android.view.View dividerView
        , androidx.appcompat.widget.AppCompatTextView warningText
        , androidx.appcompat.widget.AppCompatTextView subtitleText
        , androidx.appcompat.widget.AppCompatTextView priceText
        , androidx.constraintlayout.widget.ConstraintLayout footerLayout
        , androidx.appcompat.widget.AppCompatTextView totalText
    ) {
        // Java requires the superclass constructor to run first; it sets up the binding with the
        // given component, root view and local field count before any field below is stored.
        super(_bindingComponent, _root, _localFieldCount);
        // Each assignment copies one argument into the field of the same name. Adding a view needs
        // a new field, a new parameter in the same position for every subclass call, and an
        // assignment here.
        this.actionButton = actionButton;
        this.actionsContainer = actionsContainer;
        this.actionsText = actionsText;
        this.primaryButton = primaryButton;
        this.headerTitleText = headerTitleText;
        this.headerLayout = headerLayout;
        this.topComposeView = topComposeView;
        this.secondaryButton = secondaryButton;
        this.bottomComposeView = bottomComposeView;
        this.deliveryFeesTitleText = deliveryFeesTitleText;
        this.deliveryFeesView = deliveryFeesView;
        this.iconImage = iconImage;
        this.iconLayout = iconLayout;
        this.iconText = iconText;
        this.optionsList = optionsList;
        this.frameLayout = frameLayout;
        this.itemsList = itemsList;
        this.contentLayout = contentLayout;
        this.firstSectionLayout = firstSectionLayout;
        this.secondSectionLayout = secondSectionLayout;
        this.multipleCarsOrderGuide = multipleCarsOrderGuide;
        this.titleText = titleText;
        this.summaryList = summaryList;
        this.thirdSectionLayout = thirdSectionLayout;
        this.thirdSectionTitleText = thirdSectionTitleText;
        this.thirdSectionValueText = thirdSectionValueText;
        this.invoiceContainer = invoiceContainer;
        this.scrollView = scrollView;
        this.footerTitleText = footerTitleText;
        this.dividerView = dividerView;
        this.warningText = warningText;
        this.subtitleText = subtitleText;
        this.priceText = priceText;
        this.footerLayout = footerLayout;
        this.totalText = totalText;
    }

}
