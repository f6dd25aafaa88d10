/*
 * Gives the offer-details screen's views as fields: toolbar, scrolling content, a progress view,
 * the products area, a back-to-home button, and a Lottie animation with its layer. The products
 * area is an included layout and arrives as its own binding, built over the view found under
 * productsLayout. Every other field is a plain findViewById result whose type is inferred from the
 * constructor. A view of another class under that id therefore fails with ClassCastException.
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
 * Views of fragment_offer_details: an offer with its products.
 */
abstract class FragmentOfferDetailsBinding(
    bindingComponent: Any?,
    root: View,
    @JvmField val toolbar: android.view.ViewGroup,
    @JvmField val scrollContentLayout: android.widget.ScrollView,
    @JvmField val fragmentGeneralOfferProgress: android.view.View,
    @JvmField val productsContainer: android.view.ViewGroup,
    @JvmField val productsLayout: com.velrerel.offermodule.databinding.LayoutOfferDetailsProductsBinding,
    @JvmField val backToHomeBtn: android.widget.Button,
    @JvmField val animationLayer: android.view.View,
    @JvmField val animationOfferAchieved: com.airbnb.lottie.LottieAnimationView,
    @JvmField val noOpView: android.view.View
) : ViewDataBinding(bindingComponent, root, 0) {
    companion object {
        /**
         * The result type is inferred from the declared return, so the layout must resolve to this
         * binding class.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentOfferDetailsBinding =
            DataBindingUtil.inflate(inflater, R.layout.fragment_offer_details, parent, attachToParent)

        @JvmStatic
        fun inflate(inflater: LayoutInflater): FragmentOfferDetailsBinding = inflate(inflater, null, false)

        @JvmStatic
        fun bind(view: View): FragmentOfferDetailsBinding = DataBindingUtil.bind(view)!!
    }
}

/** Binds fragment_offer_details by its views' ids; no variables. */
class FragmentOfferDetailsBindingImpl(bindingComponent: DataBindingComponent?, root: View) : FragmentOfferDetailsBinding(
    bindingComponent, root,
        root.findViewById(R.id.toolbar),
        root.findViewById(R.id.scrollContentLayout),
        root.findViewById(R.id.fragmentGeneralOfferProgress),
        root.findViewById(R.id.productsContainer),
        LayoutOfferDetailsProductsBindingImpl(bindingComponent, root.findViewById(R.id.productsLayout)),
        root.findViewById(R.id.backToHomeBtn),
        root.findViewById(R.id.animationLayer),
        root.findViewById(R.id.animationOfferAchieved),
        root.findViewById(R.id.noOpView)
) {
    /**
     * Multi-root form; roots after the first are never read.
     */
    constructor(bindingComponent: DataBindingComponent?, roots: Array<View>) : this(bindingComponent, roots[0])

    init {
        // Plain tag cleared, then this binding is recorded on the root, so bind or getBinding on
        // that root returns this object.
        root.tag = null
        setRootTag(root)
    }

    override fun invalidateAll() = requestRebind()
    /**
     * Always false: nothing is ever queued.
     */
    override fun hasPendingBindings() = false
    override fun setVariable(variableId: Int, variable: Any?) = false
    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int) = false
    override fun executeBindings() {}
}
