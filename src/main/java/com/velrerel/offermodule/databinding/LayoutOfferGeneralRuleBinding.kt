/*
 * Binds layout_offer_general_rule and exposes an icon and a title text found by id in the Impl
 * constructor. Besides inflate and bind through the companion,
 * LayoutOfferDetailsUniqueRulesBindingImpl builds this Impl directly over an included view,
 * passing its own binding component. No data binding runs, so the icon and title are set on the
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
 * Views of layout_offer_general_rule: a general rule.
 */
abstract class LayoutOfferGeneralRuleBinding(
    bindingComponent: Any?,
    root: View,
    @JvmField val icon: android.widget.ImageView,
    @JvmField val title: android.widget.TextView
) : ViewDataBinding(bindingComponent, root, 0) {
    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): LayoutOfferGeneralRuleBinding =
            DataBindingUtil.inflate(inflater, R.layout.layout_offer_general_rule, parent, attachToParent)

        @JvmStatic
        fun inflate(inflater: LayoutInflater): LayoutOfferGeneralRuleBinding = inflate(inflater, null, false)

        @JvmStatic
        fun bind(view: View): LayoutOfferGeneralRuleBinding = DataBindingUtil.bind(view)!!
    }
}

/** Binds layout_offer_general_rule by its views' ids; no variables. */
class LayoutOfferGeneralRuleBindingImpl(bindingComponent: DataBindingComponent?, root: View) : LayoutOfferGeneralRuleBinding(
    bindingComponent, root,
        root.findViewById(R.id.icon),
        root.findViewById(R.id.title)
) {
    /**
     * The multi-root constructor keeps roots[0] and ignores the rest.
     */
    constructor(bindingComponent: DataBindingComponent?, roots: Array<View>) : this(bindingComponent, roots[0])

    init {
        root.tag = null
        setRootTag(root)
    }

    /**
     * Schedules a rebind, but with no pending bindings and an empty executeBindings, nothing
     * changes.
     */
    override fun invalidateAll() = requestRebind()
    override fun hasPendingBindings() = false
    /**
     * Refuses every variable id by returning false.
     */
    override fun setVariable(variableId: Int, variable: Any?) = false
    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int) = false
    override fun executeBindings() {}
}
