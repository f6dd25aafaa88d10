/*
 * Binds a target offer row holding forty views: texts, a claim button, two lists, two progress
 * views of a custom class, tier containers, images, three ComposeView slots and a
 * MaterialCardView. The Impl looks up every view by id once, in the same order as the constructor
 * parameters, and the base stores them in val fields. Many parameters share the TextView or
 * ImageView type, so a swapped pair of arguments compiles and puts a view in the wrong field. A
 * type mismatch instead fails the inferred cast. There are no variables or observable fields, so
 * each data-binding hook is a no-op.
 */
package com.velrerel.offermodule.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingComponent
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import com.velrerel.offermodule.R

/**
 * Views of item_new_target_offers: a running target.
 */
abstract class ItemNewTargetOffersBinding(
    bindingComponent: Any?,
    root: View,
    @JvmField val imgTargetTitleIcon: android.widget.ImageView,
    @JvmField val tvTargetContent: android.widget.TextView,
    @JvmField val tvOfferTime: android.widget.TextView,
    @JvmField val expiryText: android.widget.TextView,
    @JvmField val statusText: android.widget.TextView,
    @JvmField val captionText: android.widget.TextView,
    @JvmField val rewardText: android.widget.TextView,
    @JvmField val claimButton: android.widget.Button,
    @JvmField val detailsContainer: android.view.ViewGroup,
    @JvmField val conditionsRV: androidx.recyclerview.widget.RecyclerView,
    @JvmField val rvTarget: androidx.recyclerview.widget.RecyclerView,
    @JvmField val progressView: com.velrerel.offermodule.platform.view.custom.customofferprogress.CustomTargetOfferProgress,
    @JvmField val secondaryProgress: com.velrerel.offermodule.platform.view.custom.customofferprogress.CustomTargetOfferProgress,
    @JvmField val singleTierContainer: android.view.ViewGroup,
    @JvmField val doubleTierContainer: android.view.ViewGroup,
    @JvmField val multiTierContainer: android.view.ViewGroup,
    @JvmField val brandsContainer: android.view.ViewGroup,
    @JvmField val brandConditionTV: android.widget.TextView,
    @JvmField val couponIcon: androidx.compose.ui.platform.ComposeView,
    @JvmField val firstImg: android.widget.ImageView,
    @JvmField val secondImg: android.widget.ImageView,
    @JvmField val achievedImageContainer: android.view.ViewGroup,
    @JvmField val achievedImageView: android.widget.ImageView,
    @JvmField val achievedCouponIcon: androidx.compose.ui.platform.ComposeView,
    @JvmField val achievedTetView: android.widget.TextView,
    @JvmField val firstTierFinishedLayout: android.view.ViewGroup,
    @JvmField val firstTierFinishedImv: android.widget.ImageView,
    @JvmField val firstTierFinishedCouponIcon: androidx.compose.ui.platform.ComposeView,
    @JvmField val otTierIv: android.widget.ImageView,
    @JvmField val otRewardTv: android.widget.TextView,
    @JvmField val amountRewardCurrencyTv: android.widget.TextView,
    @JvmField val triangleCardView: com.google.android.material.card.MaterialCardView,
    @JvmField val firstText: android.widget.TextView,
    @JvmField val thirdText: android.widget.TextView,
    @JvmField val fifthText: android.widget.TextView,
    @JvmField val seventhText: android.widget.TextView,
    @JvmField val eighthText: android.widget.TextView,
    @JvmField val tenthText: android.widget.TextView,
    @JvmField val eleventhText: android.widget.TextView,
    @JvmField val fourteenthText: android.widget.TextView
) : ViewDataBinding(bindingComponent, root, 0) {
    // Entry points for building the binding; all go through DataBindingUtil rather than calling
    // the Impl constructor directly.
    companion object {
        /**
         * Inflates item_new_target_offers; with a parent and attachToParent false, the parent only
         * supplies the root's layout params.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ItemNewTargetOffersBinding =
            DataBindingUtil.inflate(inflater, R.layout.item_new_target_offers, parent, attachToParent)

        /**
         * No parent: the root's layout_ attributes are not applied.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ItemNewTargetOffersBinding = inflate(inflater, null, false)

        /**
         * !! turns a null from DataBindingUtil.bind into a NullPointerException.
         */
        @JvmStatic
        fun bind(view: View): ItemNewTargetOffersBinding = DataBindingUtil.bind(view)!!
    }
}

/** Binds item_new_target_offers by its views' ids; no variables. */
class ItemNewTargetOffersBindingImpl(bindingComponent: DataBindingComponent?, root: View) : ItemNewTargetOffersBinding(
    bindingComponent, root,
        root.findViewById(R.id.imgTargetTitleIcon),
        root.findViewById(R.id.tvTargetContent),
        root.findViewById(R.id.tvOfferTime),
        root.findViewById(R.id.expiryText),
        root.findViewById(R.id.statusText),
        root.findViewById(R.id.captionText),
        root.findViewById(R.id.rewardText),
        root.findViewById(R.id.claimButton),
        root.findViewById(R.id.detailsContainer),
        root.findViewById(R.id.conditionsRV),
        root.findViewById(R.id.rvTarget),
        root.findViewById(R.id.progressView),
        root.findViewById(R.id.secondaryProgress),
        root.findViewById(R.id.singleTierContainer),
        root.findViewById(R.id.doubleTierContainer),
        root.findViewById(R.id.multiTierContainer),
        root.findViewById(R.id.brandsContainer),
        root.findViewById(R.id.brandConditionTV),
        root.findViewById(R.id.couponIcon),
        root.findViewById(R.id.firstImg),
        root.findViewById(R.id.secondImg),
        root.findViewById(R.id.achievedImageContainer),
        root.findViewById(R.id.achievedImageView),
        root.findViewById(R.id.achievedCouponIcon),
        root.findViewById(R.id.achievedTetView),
        root.findViewById(R.id.firstTierFinishedLayout),
        root.findViewById(R.id.firstTierFinishedImv),
        root.findViewById(R.id.firstTierFinishedCouponIcon),
        root.findViewById(R.id.otTierIv),
        root.findViewById(R.id.otRewardTv),
        root.findViewById(R.id.amountRewardCurrencyTv),
        root.findViewById(R.id.triangleCardView),
        root.findViewById(R.id.firstText),
        root.findViewById(R.id.thirdText),
        root.findViewById(R.id.fifthText),
        root.findViewById(R.id.seventhText),
        root.findViewById(R.id.eighthText),
        root.findViewById(R.id.tenthText),
        root.findViewById(R.id.eleventhText),
        root.findViewById(R.id.fourteenthText)
) {
    // Multi-root form: given two views, only roots[0] is bound and the second is ignored; an empty
    // array throws ArrayIndexOutOfBoundsException before any lookup runs.
    constructor(bindingComponent: DataBindingComponent?, roots: Array<View>) : this(bindingComponent, roots[0])

    init {
        // Clears the plain tag so that setRootTag, on the next line, leaves this binding recorded
        // on the root for DataBindingUtil.bind or getBinding to return.
        root.tag = null
        setRootTag(root)
    }

    // Requests a rebind, but executeBindings is empty, so none of the forty views changes and
    // values must be set on the fields directly.
    override fun invalidateAll() = requestRebind()
    // Always false: no binding is ever queued.
    override fun hasPendingBindings() = false
    // Rejects every variable id with false; the layout has none to set.
    override fun setVariable(variableId: Int, variable: Any?) = false
    // False for each field, matching the zero observable fields passed to ViewDataBinding.
    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int) = false
    // Writes nothing to any view.
    override fun executeBindings() {}
}
