/*
 * Holds final, typed references to the sixteen views of the transaction final page, from the app
 * bar down to a ComposeView. The protected constructor is the only place they are set, so only a
 * subclass that has already mapped and cast the views can create one. FragmentFinalPageBindingImpl
 * does this from its seventeen-slot array.
 */
package com.velrerel.emoneymodule.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.appbar.AppBarLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/** Views of fragment_final_page (the transaction final page: header, status, title, details list, wallet balance), in FragmentFinalPageBindingImpl's order. */
public abstract class FragmentFinalPageBinding extends ViewDataBinding {

    @NonNull public final AppBarLayout appBar;
    /**
     * Typed as a plain View, so toolbar-specific calls need a cast by the caller.
     */
    @NonNull public final View toolbar;
    @NonNull public final ImageView imgHeader;
    @NonNull public final ImageView imgStatus;
    @NonNull public final TextView tvTitle;
    @NonNull public final TextView tvFailedTransaction;
    @NonNull public final LinearLayout linearSubTitle;
    @NonNull public final ImageView imgSubtitleIcon;
    @NonNull public final TextView tvSubTitle;
    /**
     * As a ConstraintLayout Group, its visibility is applied to every view it references, so those
     * views show or hide as one.
     */
    @NonNull public final Group groupWalletIncreaseBalance;
    @NonNull public final ImageView imgWalletIncreasedAmount;
    @NonNull public final TextView tvWalletIncreasedAmount;
    @NonNull public final RecyclerView rvDetails;
    @NonNull public final TextView tvWalletBalance;
    @NonNull public final android.widget.Button button;
    /**
     * Shows nothing until content is set on it with setContent.
     */
    @NonNull public final androidx.compose.ui.platform.ComposeView composeView;

    /**
     * Arguments must come in field order; swapping two arguments of the same type, such as two
     * TextViews, compiles but binds the wrong view.
     */
    protected FragmentFinalPageBinding(Object bindingComponent, View root, int localFieldCount,
            AppBarLayout appBar,
            View toolbar,
            ImageView imgHeader,
            ImageView imgStatus,
            TextView tvTitle,
            TextView tvFailedTransaction,
            LinearLayout linearSubTitle,
            ImageView imgSubtitleIcon,
            TextView tvSubTitle,
            Group groupWalletIncreaseBalance,
            ImageView imgWalletIncreasedAmount,
            TextView tvWalletIncreasedAmount,
            RecyclerView rvDetails,
            TextView tvWalletBalance,
            android.widget.Button button,
            androidx.compose.ui.platform.ComposeView composeView) {
        // localFieldCount sizes the superclass's tracking of observables;
        // FragmentFinalPageBindingImpl passes 0.
        super(bindingComponent, root, localFieldCount);
        this.appBar = appBar;
        this.toolbar = toolbar;
        this.imgHeader = imgHeader;
        this.imgStatus = imgStatus;
        this.tvTitle = tvTitle;
        this.tvFailedTransaction = tvFailedTransaction;
        this.linearSubTitle = linearSubTitle;
        this.imgSubtitleIcon = imgSubtitleIcon;
        this.tvSubTitle = tvSubTitle;
        this.groupWalletIncreaseBalance = groupWalletIncreaseBalance;
        this.imgWalletIncreasedAmount = imgWalletIncreasedAmount;
        this.tvWalletIncreasedAmount = tvWalletIncreasedAmount;
        this.rvDetails = rvDetails;
        this.tvWalletBalance = tvWalletBalance;
        this.button = button;
        this.composeView = composeView;
    }
}
