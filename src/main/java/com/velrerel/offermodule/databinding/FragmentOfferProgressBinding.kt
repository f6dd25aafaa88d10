/*
 * Wraps the offer-progress layout, whose only field is the binding of an included progress layout
 * from the base module. The Impl finds that included root under progressLayout and builds
 * LayoutOfferProgressBindingImpl over it. Callers therefore reach the progress views through
 * progressLayout's own fields. There are no variables or observable fields, so every binding hook
 * below is a no-op.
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
 * Views of fragment_offer_progress: the cart's progress toward an offer.
 */
abstract class FragmentOfferProgressBinding(
    bindingComponent: Any?,
    root: View,
    @JvmField val progressLayout: com.velrerel.basemodule.databinding.LayoutOfferProgressBinding
) : ViewDataBinding(bindingComponent, root, 0) {
    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentOfferProgressBinding =
            DataBindingUtil.inflate(inflater, R.layout.fragment_offer_progress, parent, attachToParent)

        @JvmStatic
        fun inflate(inflater: LayoutInflater): FragmentOfferProgressBinding = inflate(inflater, null, false)

        /**
         * Fails with a NullPointerException via !! if DataBindingUtil.bind returns null.
         */
        @JvmStatic
        fun bind(view: View): FragmentOfferProgressBinding = DataBindingUtil.bind(view)!!
    }
}

/** Binds fragment_offer_progress by its views' ids; no variables. */
class FragmentOfferProgressBindingImpl(bindingComponent: DataBindingComponent?, root: View) : FragmentOfferProgressBinding(
    bindingComponent, root,
        com.velrerel.basemodule.databinding.LayoutOfferProgressBindingImpl(bindingComponent, root.findViewById(R.id.progressLayout))
) {
    /**
     * Used for several roots; only the first matters.
     */
    constructor(bindingComponent: DataBindingComponent?, roots: Array<View>) : this(bindingComponent, roots[0])

    init {
        // Cleared before setRootTag records this binding on the root.
        root.tag = null
        setRootTag(root)
    }

    override fun invalidateAll() = requestRebind()
    override fun hasPendingBindings() = false
    override fun setVariable(variableId: Int, variable: Any?) = false
    /**
     * False for any field, since zero are tracked.
     */
    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int) = false
    override fun executeBindings() {}
}
