package com.velrerel.emoneymodule.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.velrerel.emoneymodule.platform.view.review.ReviewFragmentHandler;

/** Views of fragment_review (the payment review: items, details, summary, total, warning, confirm), in FragmentReviewBindingImpl's order; its one variable is the handler. */
public abstract class FragmentReviewBinding extends ViewDataBinding {

    @NonNull public final AppCompatButton confirmButton;
    @NonNull public final ComposeView reviewComposeView;
    @NonNull public final LinearLayout reviewContentLayout;
    @NonNull public final View reviewDivider;
    @NonNull public final Group reviewFooterGroup;
    @NonNull public final Group reviewWarningGroup;
    @NonNull public final ImageView reviewWarningIcon;
    @NonNull public final AppCompatImageView reviewTotalIcon;
    @NonNull public final LayoutBulkPrintingBinding layoutBulkPrinting;
    @NonNull public final ConstraintLayout reviewTotalLayout;
    @NonNull public final RecyclerView reviewItemsList;
    @NonNull public final RecyclerView reviewDetailsList;
    @NonNull public final RecyclerView reviewSummaryList;
    @NonNull public final View topBarView;
    @NonNull public final AppCompatTextView reviewTotalText;
    @NonNull public final AppCompatTextView reviewWarningText;
    @NonNull public final AppCompatTextView reviewSummaryText;
    @NonNull public final AppCompatTextView reviewSubtitleText;
    @NonNull public final AppCompatTextView reviewSectionText;
    @NonNull public final AppCompatTextView reviewTitleText;
    @NonNull public final View reviewSeparator;

    @Nullable protected ReviewFragmentHandler handler;

    protected FragmentReviewBinding(Object bindingComponent, View root, int localFieldCount,
            AppCompatButton confirmButton,
            ComposeView reviewComposeView,
            LinearLayout reviewContentLayout,
            View reviewDivider,
            Group reviewFooterGroup,
            Group reviewWarningGroup,
            ImageView reviewWarningIcon,
            AppCompatImageView reviewTotalIcon,
            LayoutBulkPrintingBinding layoutBulkPrinting,
            ConstraintLayout reviewTotalLayout,
            RecyclerView reviewItemsList,
            RecyclerView reviewDetailsList,
            RecyclerView reviewSummaryList,
            View topBarView,
            AppCompatTextView reviewTotalText,
            AppCompatTextView reviewWarningText,
            AppCompatTextView reviewSummaryText,
            AppCompatTextView reviewSubtitleText,
            AppCompatTextView reviewSectionText,
            AppCompatTextView reviewTitleText,
            View reviewSeparator) {
        super(bindingComponent, root, localFieldCount);
        this.confirmButton = confirmButton;
        this.reviewComposeView = reviewComposeView;
        this.reviewContentLayout = reviewContentLayout;
        this.reviewDivider = reviewDivider;
        this.reviewFooterGroup = reviewFooterGroup;
        this.reviewWarningGroup = reviewWarningGroup;
        this.reviewWarningIcon = reviewWarningIcon;
        this.reviewTotalIcon = reviewTotalIcon;
        this.layoutBulkPrinting = layoutBulkPrinting;
        this.reviewTotalLayout = reviewTotalLayout;
        this.reviewItemsList = reviewItemsList;
        this.reviewDetailsList = reviewDetailsList;
        this.reviewSummaryList = reviewSummaryList;
        this.topBarView = topBarView;
        this.reviewTotalText = reviewTotalText;
        this.reviewWarningText = reviewWarningText;
        this.reviewSummaryText = reviewSummaryText;
        this.reviewSubtitleText = reviewSubtitleText;
        this.reviewSectionText = reviewSectionText;
        this.reviewTitleText = reviewTitleText;
        this.reviewSeparator = reviewSeparator;
    }

    @Nullable
    public ReviewFragmentHandler getHandler() {
        return handler;
    }

    public abstract void setHandler(@Nullable ReviewFragmentHandler handler);
}
