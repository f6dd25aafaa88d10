/*
 * Holds the offers-list screen's filter icon, list and empty-state binding, each found by id on
 * the root when the Impl is built. The empty state is an included layout. It arrives as its own
 * binding, wrapped around the view under layoutEmptyOffer. There are no variables and no
 * observable fields, so the binding hooks below do nothing.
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
 * Views of fragment_new_offers: the offers list.
 */
abstract class FragmentNewOffersBinding(
    bindingComponent: Any?,
    root: View,
    @JvmField val filterIcon: android.widget.ImageView,
    @JvmField val rvOffersList: androidx.recyclerview.widget.RecyclerView,
    @JvmField val layoutEmptyOffer: com.velrerel.offermodule.databinding.LayoutEmptyOfferListBinding
) : ViewDataBinding(bindingComponent, root, 0) {
    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentNewOffersBinding =
            DataBindingUtil.inflate(inflater, R.layout.fragment_new_offers, parent, attachToParent)

        @JvmStatic
        fun inflate(inflater: LayoutInflater): FragmentNewOffersBinding = inflate(inflater, null, false)

        /**
         * Non-null by !!: a null from DataBindingUtil.bind becomes a NullPointerException.
         */
        @JvmStatic
        fun bind(view: View): FragmentNewOffersBinding = DataBindingUtil.bind(view)!!
    }
}

/** Binds fragment_new_offers by its views' ids; no variables. */
class FragmentNewOffersBindingImpl(bindingComponent: DataBindingComponent?, root: View) : FragmentNewOffersBinding(
    bindingComponent, root,
        root.findViewById(R.id.filterIcon),
        root.findViewById(R.id.rvOffersList),
        LayoutEmptyOfferListBindingImpl(bindingComponent, root.findViewById(R.id.layoutEmptyOffer))
) {
    /**
     * Any roots beyond the first are ignored.
     */
    constructor(bindingComponent: DataBindingComponent?, roots: Array<View>) : this(bindingComponent, roots[0])

    init {
        // Clearing the plain tag first leaves setRootTag's binding record on the root.
        root.tag = null
        setRootTag(root)
    }

    override fun invalidateAll() = requestRebind()
    override fun hasPendingBindings() = false
    /**
     * Every variable id is refused.
     */
    override fun setVariable(variableId: Int, variable: Any?) = false
    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int) = false
    override fun executeBindings() {}
}
