/*
 * Binds layout_offer_details_unique_rules, which holds a rule text, recyclerProductRules and five
 * included sub-layouts, each wrapped in its own nested binding. The Impl looks up the two direct
 * views by id. It builds each nested Impl over the view carrying the include's id, passing the
 * same binding component. Every nested Impl stores itself on its own root during argument
 * evaluation, and this Impl stores itself on the outer root last. None of these bindings runs data
 * binding, and this parent's invalidateAll or executeBindings does not reach the nested ones, so
 * each nested view is set through its field.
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
 * Views of layout_offer_details_unique_rules: an offer's own rule.
 */
abstract class LayoutOfferDetailsUniqueRulesBinding(
    bindingComponent: Any?,
    root: View,
    @JvmField val offerRuleTextView: android.widget.TextView,
    @JvmField val recyclerProductRules: androidx.recyclerview.widget.RecyclerView,
    @JvmField val layoutGeneralOfferRule: com.velrerel.offermodule.databinding.LayoutOfferGeneralRuleBinding,
    @JvmField val layoutOfferSingleRule: com.velrerel.offermodule.databinding.LayoutOfferSingleProductRuleBinding,
    @JvmField val layoutBundleOfferRule: com.velrerel.offermodule.databinding.LayoutOfferBundleGroupBinding,
    @JvmField val layoutSkuGroupOfferRule: com.velrerel.offermodule.databinding.LayoutOfferSkuGroupBinding,
    @JvmField val layoutPelteTiaOffer: com.velrerel.offermodule.databinding.LayoutOfferPelteTiaBinding
) : ViewDataBinding(bindingComponent, root, 0) {
    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): LayoutOfferDetailsUniqueRulesBinding =
            DataBindingUtil.inflate(inflater, R.layout.layout_offer_details_unique_rules, parent, attachToParent)

        @JvmStatic
        fun inflate(inflater: LayoutInflater): LayoutOfferDetailsUniqueRulesBinding = inflate(inflater, null, false)

        @JvmStatic
        fun bind(view: View): LayoutOfferDetailsUniqueRulesBinding = DataBindingUtil.bind(view)!!
    }
}

/** Binds layout_offer_details_unique_rules by its views' ids; no variables. */
class LayoutOfferDetailsUniqueRulesBindingImpl(bindingComponent: DataBindingComponent?, root: View) : LayoutOfferDetailsUniqueRulesBinding(
    bindingComponent, root,
        root.findViewById(R.id.offerRuleTextView),
        root.findViewById(R.id.recyclerProductRules),
        LayoutOfferGeneralRuleBindingImpl(bindingComponent, root.findViewById(R.id.layoutGeneralOfferRule)),
        LayoutOfferSingleProductRuleBindingImpl(bindingComponent, root.findViewById(R.id.layoutOfferSingleRule)),
        LayoutOfferBundleGroupBindingImpl(bindingComponent, root.findViewById(R.id.layoutBundleOfferRule)),
        LayoutOfferSkuGroupBindingImpl(bindingComponent, root.findViewById(R.id.layoutSkuGroupOfferRule)),
        LayoutOfferPelteTiaBindingImpl(bindingComponent, root.findViewById(R.id.layoutPelteTiaOffer))
) {
    /**
     * Only roots[0] is bound, so the nested bindings are built from views under that root.
     */
    constructor(bindingComponent: DataBindingComponent?, roots: Array<View>) : this(bindingComponent, roots[0])

    init {
        root.tag = null
        // Tags only the outer root; the included roots were already tagged by their nested Impls
        // during construction.
        setRootTag(root)
    }

    override fun invalidateAll() = requestRebind()
    override fun hasPendingBindings() = false
    override fun setVariable(variableId: Int, variable: Any?) = false
    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int) = false
    /**
     * Empty, and it does not call into the nested bindings either.
     */
    override fun executeBindings() {}
}
