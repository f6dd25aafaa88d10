/*
 * Exposes the four views of item_normal_offer (a CustomOfferImage, discount and expiry texts, and
 * a button) as fields filled by id lookup when the Impl is built. Inflation and binding go through
 * the companion and DataBindingUtil. The Impl then stores itself on the root, so later bind calls
 * on that view return it.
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
 * Views of item_normal_offer: an offer with its expiry.
 */
abstract class ItemNormalOfferBinding(
    bindingComponent: Any?,
    root: View,
    @JvmField val imgOffer: com.velrerel.offermodule.platform.view.custom.customofferimage.CustomOfferImage,
    @JvmField val tvOfferDiscount: android.widget.TextView,
    @JvmField val tvOfferExpiry: android.widget.TextView,
    @JvmField val button: android.widget.Button
) : ViewDataBinding(bindingComponent, root, 0) {
    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ItemNormalOfferBinding =
            DataBindingUtil.inflate(inflater, R.layout.item_normal_offer, parent, attachToParent)

        /**
         * Passes a null parent and false, so the root comes back detached and without LayoutParams
         * made by a parent.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ItemNormalOfferBinding = inflate(inflater, null, false)

        @JvmStatic
        fun bind(view: View): ItemNormalOfferBinding = DataBindingUtil.bind(view)!!
    }
}

/** Binds item_normal_offer by its views' ids; no variables. */
class ItemNormalOfferBindingImpl(bindingComponent: DataBindingComponent?, root: View) : ItemNormalOfferBinding(
    bindingComponent, root,
        root.findViewById(R.id.imgOffer),
        root.findViewById(R.id.tvOfferDiscount),
        root.findViewById(R.id.tvOfferExpiry),
        root.findViewById(R.id.button)
) {
    constructor(bindingComponent: DataBindingComponent?, roots: Array<View>) : this(bindingComponent, roots[0])

    init {
        root.tag = null
        setRootTag(root)
    }

    override fun invalidateAll() = requestRebind()
    /**
     * Always false, so executePendingBindings returns before calling executeBindings.
     */
    override fun hasPendingBindings() = false
    override fun setVariable(variableId: Int, variable: Any?) = false
    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int) = false
    /**
     * Empty because no view property is driven by an expression, so every view keeps whatever was
     * set on it by hand.
     */
    override fun executeBindings() {}
}
