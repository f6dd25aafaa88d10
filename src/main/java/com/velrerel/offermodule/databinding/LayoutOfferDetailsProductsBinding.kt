/*
 * Binds layout_offer_details_products and exposes a header text, a message text and
 * productsRecycler, each found by id when the Impl is built. The binding sets no adapter on
 * productsRecycler, so the list contents depend on whoever holds the field. The companion inflates
 * or binds through DataBindingUtil, and the Impl stores itself on the root.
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
 * Views of layout_offer_details_products: the offer's products.
 */
abstract class LayoutOfferDetailsProductsBinding(
    bindingComponent: Any?,
    root: View,
    @JvmField val offerHeader: android.widget.TextView,
    @JvmField val offerMessage: android.widget.TextView,
    @JvmField val productsRecycler: androidx.recyclerview.widget.RecyclerView
) : ViewDataBinding(bindingComponent, root, 0) {
    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): LayoutOfferDetailsProductsBinding =
            DataBindingUtil.inflate(inflater, R.layout.layout_offer_details_products, parent, attachToParent)

        @JvmStatic
        fun inflate(inflater: LayoutInflater): LayoutOfferDetailsProductsBinding = inflate(inflater, null, false)

        /**
         * Returns the existing binding if setRootTag already stored one on view; otherwise
         * DataBindingUtil creates one. A null result becomes a NullPointerException through !!.
         */
        @JvmStatic
        fun bind(view: View): LayoutOfferDetailsProductsBinding = DataBindingUtil.bind(view)!!
    }
}

/** Binds layout_offer_details_products by its views' ids; no variables. */
class LayoutOfferDetailsProductsBindingImpl(bindingComponent: DataBindingComponent?, root: View) : LayoutOfferDetailsProductsBinding(
    bindingComponent, root,
        root.findViewById(R.id.offerHeader),
        root.findViewById(R.id.offerMessage),
        root.findViewById(R.id.productsRecycler)
) {
    /**
     * Binds roots[0] only.
     */
    constructor(bindingComponent: DataBindingComponent?, roots: Array<View>) : this(bindingComponent, roots[0])

    init {
        root.tag = null
        // After this, the same view yields this binding from DataBindingUtil.getBinding.
        setRootTag(root)
    }

    override fun invalidateAll() = requestRebind()
    override fun hasPendingBindings() = false
    override fun setVariable(variableId: Int, variable: Any?) = false
    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int) = false
    /**
     * Empty, so a rebind touches neither the texts nor the recycler.
     */
    override fun executeBindings() {}
}
