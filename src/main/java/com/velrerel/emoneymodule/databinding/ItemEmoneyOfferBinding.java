/*
 * Holds typed references to the thirteen views of an offer-in-progress card and inflates
 * item_emoney_offer. Besides the text views and a MaterialButton, it exposes a nested progress
 * layout with its bar, two RecyclerViews and three ConstraintLayout Groups. Each Group applies its
 * visibility to every view it references, so one call can show or hide a whole section. The
 * subclass passes the views by position to the constructor, and the inflate methods cast the
 * runtime's binding for the layout to this type.
 */
package com.velrerel.emoneymodule.databinding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.button.MaterialButton;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/** Views of item_emoney_offer (an offer in progress, with its goal, progress and included and excluded items), in ItemEmoneyOfferBindingImpl's order. */
public abstract class ItemEmoneyOfferBinding extends ViewDataBinding {

    @NonNull public final TextView title;
    @NonNull public final TextView rewardText;
    @NonNull public final TextView endDateText;
    @NonNull public final MaterialButton actionButton;
    /**
     * A ConstraintLayout nested inside the card; progressBar, targetText and amountLeftText are
     * separate fields.
     */
    @NonNull public final ConstraintLayout progressLayout;
    @NonNull public final ProgressBar progressBar;
    @NonNull public final TextView targetText;
    @NonNull public final TextView amountLeftText;
    @NonNull public final RecyclerView rvInclude;
    @NonNull public final RecyclerView rvExclude;
    /**
     * Setting visibility on a Group changes every view it references, not only the Group.
     */
    @NonNull public final Group groupDetails;
    @NonNull public final Group groupInclude;
    @NonNull public final Group groupExclude;

    /**
     * The order must match bindings[1] to bindings[13] in ItemEmoneyOfferBindingImpl. There are
     * five TextViews, two RecyclerViews and three Groups here, so a swapped pair of the same type
     * compiles but binds the wrong view.
     */
    protected ItemEmoneyOfferBinding(Object bindingComponent, View root, int localFieldCount,
            TextView title,
            TextView rewardText,
            TextView endDateText,
            MaterialButton actionButton,
            ConstraintLayout progressLayout,
            ProgressBar progressBar,
            TextView targetText,
            TextView amountLeftText,
            RecyclerView rvInclude,
            RecyclerView rvExclude,
            Group groupDetails,
            Group groupInclude,
            Group groupExclude) {
        super(bindingComponent, root, localFieldCount);
        this.title = title;
        this.rewardText = rewardText;
        this.endDateText = endDateText;
        this.actionButton = actionButton;
        this.progressLayout = progressLayout;
        this.progressBar = progressBar;
        this.targetText = targetText;
        this.amountLeftText = amountLeftText;
        this.rvInclude = rvInclude;
        this.rvExclude = rvExclude;
        this.groupDetails = groupDetails;
        this.groupInclude = groupInclude;
        this.groupExclude = groupExclude;
    }

    @NonNull
    public static ItemEmoneyOfferBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return (ItemEmoneyOfferBinding) ViewDataBinding.inflateInternal(inflater, com.velrerel.emoneymodule.R.layout.item_emoney_offer, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Passes no parent, so the root's layout_ attributes are dropped and the caller attaches the
     * card.
     */
    @NonNull
    public static ItemEmoneyOfferBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }
}
