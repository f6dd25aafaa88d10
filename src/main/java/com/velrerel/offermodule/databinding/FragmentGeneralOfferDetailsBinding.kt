/*
 * Exposes the offer-details layout's views as fields, found by id when the binding is built. Two
 * fields are bindings of included layouts. For each, the Impl looks up the included root by its
 * include id and wraps it in a binding of its own. Every binding hook is a no-op, because the
 * layout declares no variables and the base is given zero observable fields.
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
 * Views of fragment_general_offer_details: an offer's details.
 */
abstract class FragmentGeneralOfferDetailsBinding(
    bindingComponent: Any?,
    root: View,
    @JvmField val discountContainer: android.view.ViewGroup,
    @JvmField val discountAmountText: android.widget.TextView,
    @JvmField val offerConditionContainer: android.view.ViewGroup,
    @JvmField val rulesContainer: android.view.ViewGroup,
    @JvmField val conditionsContainer: com.velrerel.offermodule.databinding.LayoutOfferDetailsGeneralRulesBinding,
    @JvmField val contentContainer: com.velrerel.offermodule.databinding.LayoutOfferDetailsUniqueRulesBinding
) : ViewDataBinding(bindingComponent, root, 0) {
    companion object {
        /**
         * Inflates through DataBindingUtil; with attachToParent true, the new root is also added
         * to parent.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentGeneralOfferDetailsBinding =
            DataBindingUtil.inflate(inflater, R.layout.fragment_general_offer_details, parent, attachToParent)

        /**
         * With no parent, layout_ attributes on the layout's root are not turned into layout
         * params.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater): FragmentGeneralOfferDetailsBinding = inflate(inflater, null, false)

        @JvmStatic
        fun bind(view: View): FragmentGeneralOfferDetailsBinding = DataBindingUtil.bind(view)!!
    }
}

/** Binds fragment_general_offer_details by its views' ids; no variables. */
class FragmentGeneralOfferDetailsBindingImpl(bindingComponent: DataBindingComponent?, root: View) : FragmentGeneralOfferDetailsBinding(
    bindingComponent, root,
        root.findViewById(R.id.discountContainer),
        root.findViewById(R.id.discountAmountText),
        root.findViewById(R.id.offerConditionContainer),
        root.findViewById(R.id.rulesContainer),
        LayoutOfferDetailsGeneralRulesBindingImpl(bindingComponent, root.findViewById(R.id.conditionsContainer)),
        LayoutOfferDetailsUniqueRulesBindingImpl(bindingComponent, root.findViewById(R.id.contentContainer))
) {
    /**
     * Supports multi-root inflation but reads only roots[0]; an empty array throws.
     */
    constructor(bindingComponent: DataBindingComponent?, roots: Array<View>) : this(bindingComponent, roots[0])

    init {
        // Cleared before setRootTag, so the binding record that setRootTag writes is what remains
        // on the root.
        root.tag = null
        setRootTag(root)
    }

    override fun invalidateAll() = requestRebind()
    override fun hasPendingBindings() = false
    override fun setVariable(variableId: Int, variable: Any?) = false
    /**
     * Returns false for every field, consistent with zero tracked observable fields, so no change
     * ever triggers a rebind.
     */
    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int) = false
    override fun executeBindings() {}
}
