/*
 * Wraps the views of the single product rule layout, an icon and three text views, in public
 * fields that Java callers read directly through @JvmField. The companion's inflate methods build
 * the layout through DataBindingUtil, and bind wraps a view that is already inflated. The Impl
 * subclass finds each view by id on the root and binds no variables, so the views change only when
 * callers set them.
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
 * Views of layout_offer_single_product_rule: a single product rule.
 */
abstract class LayoutOfferSingleProductRuleBinding(
    bindingComponent: Any?,
    root: View,
    @JvmField val icon: android.widget.ImageView,
    @JvmField val tvOfferRule: android.widget.TextView,
    @JvmField val tvOfferRuleCondition: android.widget.TextView,
    @JvmField val detail: android.widget.TextView
) : ViewDataBinding(bindingComponent, root, 0) {
    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): LayoutOfferSingleProductRuleBinding =
            DataBindingUtil.inflate(inflater, R.layout.layout_offer_single_product_rule, parent, attachToParent)

        /**
         * With no parent the root comes back detached, and the caller must add it to a view
         * hierarchy itself.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater): LayoutOfferSingleProductRuleBinding = inflate(inflater, null, false)

        /**
         * The !! turns a null from DataBindingUtil.bind into a NullPointerException, so callers
         * never receive a null binding.
         */
        @JvmStatic
        fun bind(view: View): LayoutOfferSingleProductRuleBinding = DataBindingUtil.bind(view)!!
    }
}

/** Binds layout_offer_single_product_rule by its views' ids; no variables. */
class LayoutOfferSingleProductRuleBindingImpl(bindingComponent: DataBindingComponent?, root: View) : LayoutOfferSingleProductRuleBinding(
    bindingComponent, root,
        root.findViewById(R.id.icon),
        root.findViewById(R.id.tvOfferRule),
        root.findViewById(R.id.tvOfferRuleCondition),
        root.findViewById(R.id.detail)
) {
    constructor(bindingComponent: DataBindingComponent?, roots: Array<View>) : this(bindingComponent, roots[0])

    init {
        root.tag = null
        setRootTag(root)
    }

    override fun invalidateAll() = requestRebind()
    override fun hasPendingBindings() = false
    override fun setVariable(variableId: Int, variable: Any?) = false
    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int) = false
    override fun executeBindings() {}
}
