/*
 * Gives field access to a discount text, an expiry text and an action button from the
 * item_cash_bonus_offer layout, which the companion inflates or binds by that layout id. The Impl
 * fills the fields by id lookup at construction and then stores itself on the root. From then on
 * the binding only hands out views.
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
 * Views of item_cash_bonus_offer: a cash bonus offer.
 */
abstract class ItemPelteTiaOfferBinding(
    bindingComponent: Any?,
    root: View,
    @JvmField val tvOfferDiscount: android.widget.TextView,
    @JvmField val tvOfferExpiry: android.widget.TextView,
    @JvmField val actionButton: android.widget.Button
) : ViewDataBinding(bindingComponent, root, 0) {
    companion object {
        /**
         * The layout id R.layout.item_cash_bonus_offer, not the class name, decides what is
         * inflated.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ItemPelteTiaOfferBinding =
            DataBindingUtil.inflate(inflater, R.layout.item_cash_bonus_offer, parent, attachToParent)

        @JvmStatic
        fun inflate(inflater: LayoutInflater): ItemPelteTiaOfferBinding = inflate(inflater, null, false)

        @JvmStatic
        fun bind(view: View): ItemPelteTiaOfferBinding = DataBindingUtil.bind(view)!!
    }
}

/** Binds item_cash_bonus_offer by its views' ids; no variables. */
class ItemPelteTiaOfferBindingImpl(bindingComponent: DataBindingComponent?, root: View) : ItemPelteTiaOfferBinding(
    bindingComponent, root,
        root.findViewById(R.id.tvOfferDiscount),
        root.findViewById(R.id.tvOfferExpiry),
        root.findViewById(R.id.actionButton)
) {
    /**
     * roots[0] must be the layout root, and any later entries go unused.
     */
    constructor(bindingComponent: DataBindingComponent?, roots: Array<View>) : this(bindingComponent, roots[0])

    init {
        root.tag = null
        setRootTag(root)
    }

    /**
     * Forwards to requestRebind. The scheduled pass finds hasPendingBindings false and stops
     * without touching a view.
     */
    override fun invalidateAll() = requestRebind()
    override fun hasPendingBindings() = false
    override fun setVariable(variableId: Int, variable: Any?) = false
    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int) = false
    override fun executeBindings() {}
}
