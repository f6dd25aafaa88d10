/*
 * Gives typed access to the eighteen views of the item_new_target_offers_celebration layout. These
 * are a background, a title icon, target and offer texts, a wallet reward group and a coupon
 * reward group, whose two coupon slots each pair a ComposeView with a value text. The companion
 * reaches the layout through DataBindingUtil. The Impl below looks up every view by id once, in
 * its constructor, and then stores itself on the root. There are no variables or observed fields,
 * so any text, image or visibility has to be set on the fields directly.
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
 * Views of item_new_target_offers_celebration: a finished target.
 */
abstract class ItemNewTargetOffersCelebrationBinding(
    bindingComponent: Any?,
    root: View,
    @JvmField val imgCelebrationBackground: android.widget.ImageView,
    @JvmField val imgTargetTitleIcon: android.widget.ImageView,
    @JvmField val tvTargetName: android.widget.TextView,
    @JvmField val tvTargetCondition: android.widget.TextView,
    @JvmField val tvOfferTime: android.widget.TextView,
    @JvmField val tvBuyMore: android.widget.TextView,
    @JvmField val imgRewardType: android.widget.ImageView,
    @JvmField val tvRewardValue: android.widget.TextView,
    @JvmField val tvTargetCurrancy: android.widget.TextView,
    @JvmField val walletRewardGroup: android.view.View,
    @JvmField val couponRewardGroup: android.view.View,
    @JvmField val tvCouponMessage: android.widget.TextView,
    @JvmField val firstCouponImgGroup: android.view.View,
    @JvmField val firstCouponImg: androidx.compose.ui.platform.ComposeView,
    @JvmField val firstRewardCouponValueTxt: android.widget.TextView,
    @JvmField val secondCouponImgGroup: android.view.View,
    @JvmField val secondCouponImg: androidx.compose.ui.platform.ComposeView,
    @JvmField val secondRewardCouponValueTxt: android.widget.TextView
) : ViewDataBinding(bindingComponent, root, 0) {
    companion object {
        /**
         * With attachToParent true and a non-null parent, the root is added to parent. With false,
         * parent only supplies the root's LayoutParams. With a null parent the flag has no effect.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ItemNewTargetOffersCelebrationBinding =
            DataBindingUtil.inflate(inflater, R.layout.item_new_target_offers_celebration, parent, attachToParent)

        @JvmStatic
        fun inflate(inflater: LayoutInflater): ItemNewTargetOffersCelebrationBinding = inflate(inflater, null, false)

        /**
         * Returns the binding already stored on view, or creates one. The !! turns a null result
         * from DataBindingUtil into a NullPointerException here instead of passing null to the
         * caller.
         */
        @JvmStatic
        fun bind(view: View): ItemNewTargetOffersCelebrationBinding = DataBindingUtil.bind(view)!!
    }
}

/** Binds item_new_target_offers_celebration by its views' ids; no variables. */
class ItemNewTargetOffersCelebrationBindingImpl(bindingComponent: DataBindingComponent?, root: View) : ItemNewTargetOffersCelebrationBinding(
    bindingComponent, root,
        root.findViewById(R.id.imgCelebrationBackground),
        root.findViewById(R.id.imgTargetTitleIcon),
        root.findViewById(R.id.tvTargetName),
        root.findViewById(R.id.tvTargetCondition),
        root.findViewById(R.id.tvOfferTime),
        root.findViewById(R.id.tvBuyMore),
        root.findViewById(R.id.imgRewardType),
        root.findViewById(R.id.tvRewardValue),
        root.findViewById(R.id.tvTargetCurrancy),
        root.findViewById(R.id.walletRewardGroup),
        root.findViewById(R.id.couponRewardGroup),
        root.findViewById(R.id.tvCouponMessage),
        root.findViewById(R.id.firstCouponImgGroup),
        root.findViewById(R.id.firstCouponImg),
        root.findViewById(R.id.firstRewardCouponValueTxt),
        root.findViewById(R.id.secondCouponImgGroup),
        root.findViewById(R.id.secondCouponImg),
        root.findViewById(R.id.secondRewardCouponValueTxt)
) {
    /**
     * Only roots[0] is bound, and an empty array throws ArrayIndexOutOfBoundsException.
     */
    constructor(bindingComponent: DataBindingComponent?, roots: Array<View>) : this(bindingComponent, roots[0])

    init {
        root.tag = null
        // Stores this binding on the root, which is how a later DataBindingUtil.bind or getBinding
        // on the same view returns this instance.
        setRootTag(root)
    }

    override fun invalidateAll() = requestRebind()
    override fun hasPendingBindings() = false
    override fun setVariable(variableId: Int, variable: Any?) = false
    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int) = false
    override fun executeBindings() {}
}
