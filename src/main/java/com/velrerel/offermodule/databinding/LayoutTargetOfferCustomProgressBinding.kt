/*
 * Wraps the target progress layout: a progress bar with its progress and remaining texts, an
 * achieved indicator, label, type and value texts, two images, a tier layout, a Compose host, and
 * reward and currency texts. The companion inflates it or binds an existing view through
 * DataBindingUtil. The Impl subclass resolves all thirteen views by id on the root before the
 * parent constructor runs. It binds no variables, so every value is set by callers through the
 * fields.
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
 * Views of layout_target_offer_custom_progress: a target's progress bar and reward.
 */
abstract class LayoutTargetOfferCustomProgressBinding(
    bindingComponent: Any?,
    root: View,
    @JvmField val progressBar: android.widget.ProgressBar,
    @JvmField val progressTv: android.widget.TextView,
    @JvmField val remainingProgressTv: android.widget.TextView,
    @JvmField val achievedIndicator: android.view.View,
    @JvmField val targetLabelTv: android.widget.TextView,
    @JvmField val typeTv: android.widget.TextView,
    @JvmField val valueTv: android.widget.TextView,
    @JvmField val cocaColaIv: android.widget.ImageView,
    @JvmField val otTierLayout: android.view.ViewGroup,
    @JvmField val otTierIv: android.widget.ImageView,
    @JvmField val otTierCouponIcon: androidx.compose.ui.platform.ComposeView,
    @JvmField val otRewardTv: android.widget.TextView,
    @JvmField val amountRewardCurrencyTv: android.widget.TextView
) : ViewDataBinding(bindingComponent, root, 0) {
    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): LayoutTargetOfferCustomProgressBinding =
            DataBindingUtil.inflate(inflater, R.layout.layout_target_offer_custom_progress, parent, attachToParent)

        @JvmStatic
        fun inflate(inflater: LayoutInflater): LayoutTargetOfferCustomProgressBinding = inflate(inflater, null, false)

        @JvmStatic
        fun bind(view: View): LayoutTargetOfferCustomProgressBinding = DataBindingUtil.bind(view)!!
    }
}

/** Binds layout_target_offer_custom_progress by its views' ids; no variables. */
class LayoutTargetOfferCustomProgressBindingImpl(bindingComponent: DataBindingComponent?, root: View) : LayoutTargetOfferCustomProgressBinding(
    bindingComponent, root,
        root.findViewById(R.id.progressBar),
        root.findViewById(R.id.progressTv),
        root.findViewById(R.id.remainingProgressTv),
        root.findViewById(R.id.achievedIndicator),
        root.findViewById(R.id.targetLabelTv),
        root.findViewById(R.id.typeTv),
        root.findViewById(R.id.valueTv),
        root.findViewById(R.id.cocaColaIv),
        root.findViewById(R.id.otTierLayout),
        root.findViewById(R.id.otTierIv),
        root.findViewById(R.id.otTierCouponIcon),
        root.findViewById(R.id.otRewardTv),
        root.findViewById(R.id.amountRewardCurrencyTv)
) {
    /**
     * Only roots[0] is used; an empty array fails with ArrayIndexOutOfBoundsException.
     */
    constructor(bindingComponent: DataBindingComponent?, roots: Array<View>) : this(bindingComponent, roots[0])

    init {
        // By the time this block runs every lookup has passed: a missing id fails the non-null
        // constructor parameter with NullPointerException, and a view of another class fails its
        // cast with ClassCastException. The plain tag is then cleared so setRootTag can store this
        // binding on the root.
        root.tag = null
        setRootTag(root)
    }

    /**
     * Schedules a rebind, but executeBindings is empty, so nothing on screen changes.
     */
    override fun invalidateAll() = requestRebind()
    override fun hasPendingBindings() = false
    override fun setVariable(variableId: Int, variable: Any?) = false
    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int) = false
    override fun executeBindings() {}
}
