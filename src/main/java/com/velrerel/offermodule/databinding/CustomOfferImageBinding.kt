/*
 * Gives typed access to the views of the offer-image layout, each found by id once at construction
 * and kept in a field. The companion inflates or binds the layout through DataBindingUtil. The
 * Impl subclass passes the looked-up views up to the base and registers itself on the root view.
 * It answers every data-binding hook with a no-op, since the layout has no variables and the base
 * is told to track zero observable fields.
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
 * Views of custom_offer_image: an offer's picture: general icon or one to three item images.
 */
abstract class CustomOfferImageBinding(
    bindingComponent: Any?,
    root: View,
    @JvmField val rootLayout: android.view.ViewGroup,
    @JvmField val generalOfferLayout: android.view.ViewGroup,
    @JvmField val iconImage: android.widget.ImageView,
    @JvmField val singleOfferLayout: android.view.ViewGroup,
    @JvmField val singleOfferImg: android.widget.ImageView,
    @JvmField val doubleOfferLayout: android.view.ViewGroup,
    @JvmField val doubleOfferFirstImg: android.widget.ImageView,
    @JvmField val doubleOfferSecondImg: android.widget.ImageView,
    @JvmField val tripleOfferLayout: android.view.ViewGroup,
    @JvmField val tripleOfferFirstImg: android.widget.ImageView,
    @JvmField val tripleOfferSecondImg: android.widget.ImageView,
    @JvmField val tripleOfferThirdImg: android.widget.ImageView
) : ViewDataBinding(bindingComponent, root, 0) {
    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): CustomOfferImageBinding =
            DataBindingUtil.inflate(inflater, R.layout.custom_offer_image, parent, attachToParent)

        @JvmStatic
        fun inflate(inflater: LayoutInflater): CustomOfferImageBinding = inflate(inflater, null, false)

        /**
         * A null from DataBindingUtil.bind is turned into a NullPointerException by !!.
         */
        @JvmStatic
        fun bind(view: View): CustomOfferImageBinding = DataBindingUtil.bind(view)!!
    }
}

/** Binds custom_offer_image by its views' ids; no variables. */
class CustomOfferImageBindingImpl(bindingComponent: DataBindingComponent?, root: View) : CustomOfferImageBinding(
    bindingComponent, root,
        root.findViewById(R.id.rootLayout),
        root.findViewById(R.id.generalOfferLayout),
        root.findViewById(R.id.iconImage),
        root.findViewById(R.id.singleOfferLayout),
        root.findViewById(R.id.singleOfferImg),
        root.findViewById(R.id.doubleOfferLayout),
        root.findViewById(R.id.doubleOfferFirstImg),
        root.findViewById(R.id.doubleOfferSecondImg),
        root.findViewById(R.id.tripleOfferLayout),
        root.findViewById(R.id.tripleOfferFirstImg),
        root.findViewById(R.id.tripleOfferSecondImg),
        root.findViewById(R.id.tripleOfferThirdImg)
) {
    /**
     * For layouts inflated with several roots; only the first is used, and an empty array throws
     * ArrayIndexOutOfBoundsException.
     */
    constructor(bindingComponent: DataBindingComponent?, roots: Array<View>) : this(bindingComponent, roots[0])

    init {
        // Clears the plain tag before setRootTag stores this binding on the view, so a later
        // DataBindingUtil.bind or getBinding on that root returns this same object.
        root.tag = null
        setRootTag(root)
    }

    /**
     * Only schedules a rebind; with executeBindings empty, the pass changes no view.
     */
    override fun invalidateAll() = requestRebind()
    override fun hasPendingBindings() = false
    /**
     * Rejects every variable id, so any setVariable call reports false.
     */
    override fun setVariable(variableId: Int, variable: Any?) = false
    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int) = false
    override fun executeBindings() {}
}
