/*
 * Exposes nine views of layout_offer_details_general_rules. These are three ViewGroup containers,
 * the texts minTicket, minProductsCount and minOrdersCount, an end date text, a help text and a
 * time icon. The companion inflates or binds the layout through DataBindingUtil. The Impl looks
 * each view up by id as it calls the superclass constructor, then stores itself on the root. The
 * layout has no variables and no observed fields, so showing or hiding a container or filling a
 * text is done through these fields alone.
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
 * Views of layout_offer_details_general_rules: an offer's conditions.
 */
abstract class LayoutOfferDetailsGeneralRulesBinding(
    bindingComponent: Any?,
    root: View,
    @JvmField val layoutMinTicket: android.view.ViewGroup,
    @JvmField val minTicket: android.widget.TextView,
    @JvmField val layoutSkuCount: android.view.ViewGroup,
    @JvmField val minProductsCount: android.widget.TextView,
    @JvmField val layoutCategoryCount: android.view.ViewGroup,
    @JvmField val minOrdersCount: android.widget.TextView,
    @JvmField val endDate: android.widget.TextView,
    @JvmField val help: android.widget.TextView,
    @JvmField val timeIcon: android.widget.ImageView
) : ViewDataBinding(bindingComponent, root, 0) {
    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): LayoutOfferDetailsGeneralRulesBinding =
            DataBindingUtil.inflate(inflater, R.layout.layout_offer_details_general_rules, parent, attachToParent)

        /**
         * Convenience form for a detached root, with parent null and attachToParent false.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater): LayoutOfferDetailsGeneralRulesBinding = inflate(inflater, null, false)

        /**
         * The !! means a failed bind surfaces as a NullPointerException at this call.
         */
        @JvmStatic
        fun bind(view: View): LayoutOfferDetailsGeneralRulesBinding = DataBindingUtil.bind(view)!!
    }
}

/** Binds layout_offer_details_general_rules by its views' ids; no variables. */
class LayoutOfferDetailsGeneralRulesBindingImpl(bindingComponent: DataBindingComponent?, root: View) : LayoutOfferDetailsGeneralRulesBinding(
    bindingComponent, root,
        root.findViewById(R.id.layoutMinTicket),
        root.findViewById(R.id.minTicket),
        root.findViewById(R.id.layoutSkuCount),
        root.findViewById(R.id.minProductsCount),
        root.findViewById(R.id.layoutCategoryCount),
        root.findViewById(R.id.minOrdersCount),
        root.findViewById(R.id.endDate),
        root.findViewById(R.id.help),
        root.findViewById(R.id.timeIcon)
) {
    constructor(bindingComponent: DataBindingComponent?, roots: Array<View>) : this(bindingComponent, roots[0])

    init {
        root.tag = null
        setRootTag(root)
    }

    /**
     * Requests a rebind even though executeBindings has nothing to apply.
     */
    override fun invalidateAll() = requestRebind()
    /**
     * Reports no pending work in every state.
     */
    override fun hasPendingBindings() = false
    override fun setVariable(variableId: Int, variable: Any?) = false
    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int) = false
    override fun executeBindings() {}
}
