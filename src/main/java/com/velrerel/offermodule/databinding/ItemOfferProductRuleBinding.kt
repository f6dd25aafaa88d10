/*
 * Holds the four views of item_offer_product_rule: a leading icon, the rule text, a description
 * text and a relation icon, each fetched by id once when the Impl is created. Callers inflate or
 * bind through the companion. After that the root carries this binding, and nothing is ever
 * recomputed from data.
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
 * Views of item_offer_product_rule: one rule of an offer.
 */
abstract class ItemOfferProductRuleBinding(
    bindingComponent: Any?,
    root: View,
    @JvmField val leadingIcon: android.widget.ImageView,
    @JvmField val tvOfferRule: android.widget.TextView,
    @JvmField val descriptionText: android.widget.TextView,
    @JvmField val ivRuleRelation: android.widget.ImageView
) : ViewDataBinding(bindingComponent, root, 0) {
    companion object {
        /**
         * The binding type is inferred from the return type, so if DataBindingUtil produced a
         * different binding class for this layout, the cast would throw ClassCastException.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ItemOfferProductRuleBinding =
            DataBindingUtil.inflate(inflater, R.layout.item_offer_product_rule, parent, attachToParent)

        @JvmStatic
        fun inflate(inflater: LayoutInflater): ItemOfferProductRuleBinding = inflate(inflater, null, false)

        @JvmStatic
        fun bind(view: View): ItemOfferProductRuleBinding = DataBindingUtil.bind(view)!!
    }
}

/** Binds item_offer_product_rule by its views' ids; no variables. */
class ItemOfferProductRuleBindingImpl(bindingComponent: DataBindingComponent?, root: View) : ItemOfferProductRuleBinding(
    bindingComponent, root,
        root.findViewById(R.id.leadingIcon),
        root.findViewById(R.id.tvOfferRule),
        root.findViewById(R.id.descriptionText),
        root.findViewById(R.id.ivRuleRelation)
) {
    constructor(bindingComponent: DataBindingComponent?, roots: Array<View>) : this(bindingComponent, roots[0])

    init {
        root.tag = null
        setRootTag(root)
    }

    override fun invalidateAll() = requestRebind()
    override fun hasPendingBindings() = false
    override fun setVariable(variableId: Int, variable: Any?) = false
    /**
     * No observable is registered, since the superclass was given zero local fields, so false
     * reports that nothing needs rebinding.
     */
    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int) = false
    override fun executeBindings() {}
}
