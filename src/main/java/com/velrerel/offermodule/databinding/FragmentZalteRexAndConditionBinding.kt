/*
 * Holds the views of the offer terms layout: a back button, two terms groups, discount label and
 * number texts, an exclusion label, and label and text pairs for brands, categories and products.
 * The Impl looks each of the fourteen views up by id once and passes them in constructor order.
 * Two TextViews swapped in that argument list would still compile and land in each other's fields,
 * while a type mismatch fails the inferred cast. The binding has no variables and tracks zero
 * observable fields, so its data-binding hooks do nothing.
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
 * Views of fragment_offer_terms_and_condition: an offer's terms.
 */
abstract class FragmentZalteRexAndConditionBinding(
    bindingComponent: Any?,
    root: View,
    @JvmField val backButton: android.widget.ImageView,
    @JvmField val layoutOrdersOffersTerms: android.view.ViewGroup,
    @JvmField val tvDeliveredOfferDiscountLabel: android.widget.TextView,
    @JvmField val tvDeliveredOfferDiscountLabelNumber: android.widget.TextView,
    @JvmField val tvShapingOfferDiscountLabel: android.widget.TextView,
    @JvmField val tvShapingOfferDiscountLabelNumber: android.widget.TextView,
    @JvmField val layoutGiftsTerms: android.view.ViewGroup,
    @JvmField val tvOfferExclusionLabel: android.widget.TextView,
    @JvmField val brandsLabel: android.widget.TextView,
    @JvmField val brandsText: android.widget.TextView,
    @JvmField val categoriesLabel: android.widget.TextView,
    @JvmField val categoriesText: android.widget.TextView,
    @JvmField val productsLabel: android.widget.TextView,
    @JvmField val productsText: android.widget.TextView
) : ViewDataBinding(bindingComponent, root, 0) {
    companion object {
        /**
         * The layout inflated here is fragment_offer_terms_and_condition, whose name differs from
         * this class's.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentZalteRexAndConditionBinding =
            DataBindingUtil.inflate(inflater, R.layout.fragment_offer_terms_and_condition, parent, attachToParent)

        @JvmStatic
        fun inflate(inflater: LayoutInflater): FragmentZalteRexAndConditionBinding = inflate(inflater, null, false)

        /**
         * Throws a NullPointerException through !! when DataBindingUtil.bind gives null.
         */
        @JvmStatic
        fun bind(view: View): FragmentZalteRexAndConditionBinding = DataBindingUtil.bind(view)!!
    }
}

/** Binds fragment_offer_terms_and_condition by its views' ids; no variables. */
class FragmentZalteRexAndConditionBindingImpl(bindingComponent: DataBindingComponent?, root: View) : FragmentZalteRexAndConditionBinding(
    bindingComponent, root,
        root.findViewById(R.id.backButton),
        root.findViewById(R.id.layoutOrdersOffersTerms),
        root.findViewById(R.id.tvDeliveredOfferDiscountLabel),
        root.findViewById(R.id.tvDeliveredOfferDiscountLabelNumber),
        root.findViewById(R.id.tvShapingOfferDiscountLabel),
        root.findViewById(R.id.tvShapingOfferDiscountLabelNumber),
        root.findViewById(R.id.layoutGiftsTerms),
        root.findViewById(R.id.tvOfferExclusionLabel),
        root.findViewById(R.id.brandsLabel),
        root.findViewById(R.id.brandsText),
        root.findViewById(R.id.categoriesLabel),
        root.findViewById(R.id.categoriesText),
        root.findViewById(R.id.productsLabel),
        root.findViewById(R.id.productsText)
) {
    /**
     * Takes the first of several roots; an empty array fails.
     */
    constructor(bindingComponent: DataBindingComponent?, roots: Array<View>) : this(bindingComponent, roots[0])

    init {
        // Clears the plain tag, then records the binding on the root for later bind or getBinding
        // calls.
        root.tag = null
        setRootTag(root)
    }

    /**
     * A rebind request only; the empty executeBindings writes nothing.
     */
    override fun invalidateAll() = requestRebind()
    override fun hasPendingBindings() = false
    /**
     * Every variable id is refused with false.
     */
    override fun setVariable(variableId: Int, variable: Any?) = false
    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int) = false
    override fun executeBindings() {}
}
