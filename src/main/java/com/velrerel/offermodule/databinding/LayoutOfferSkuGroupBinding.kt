/*
 * Wraps the sku group rule layout, whose only exposed view is the rule text. Inflation and binding
 * go through DataBindingUtil in the companion, and the Impl subclass finds the text view by id on
 * the root.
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
 * Views of layout_offer_sku_group: a sku group rule.
 */
abstract class LayoutOfferSkuGroupBinding(
    bindingComponent: Any?,
    root: View,
    @JvmField val tvOfferRule: android.widget.TextView
) : ViewDataBinding(bindingComponent, root, 0) {
    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): LayoutOfferSkuGroupBinding =
            DataBindingUtil.inflate(inflater, R.layout.layout_offer_sku_group, parent, attachToParent)

        @JvmStatic
        fun inflate(inflater: LayoutInflater): LayoutOfferSkuGroupBinding = inflate(inflater, null, false)

        @JvmStatic
        fun bind(view: View): LayoutOfferSkuGroupBinding = DataBindingUtil.bind(view)!!
    }
}

/** Binds layout_offer_sku_group by its views' ids; no variables. */
class LayoutOfferSkuGroupBindingImpl(bindingComponent: DataBindingComponent?, root: View) : LayoutOfferSkuGroupBinding(
    bindingComponent, root,
        root.findViewById(R.id.tvOfferRule)
) {
    /**
     * Layouts with several roots arrive here; only roots[0] is used, so an empty array throws
     * ArrayIndexOutOfBoundsException.
     */
    constructor(bindingComponent: DataBindingComponent?, roots: Array<View>) : this(bindingComponent, roots[0])

    init {
        // The root's tag is cleared first, then setRootTag stores this binding on the root so it
        // can be found from the view later.
        root.tag = null
        setRootTag(root)
    }

    override fun invalidateAll() = requestRebind()
    override fun hasPendingBindings() = false
    /**
     * Returns false for every id, since this binding has no variables to set.
     */
    override fun setVariable(variableId: Int, variable: Any?) = false
    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int) = false
    override fun executeBindings() {}
}
