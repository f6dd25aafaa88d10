/*
 * Exposes the target terms screen's toolbar, header text and terms list, each looked up by id on
 * the root when the Impl is constructed. Lookups happen once and the fields are vals, so they keep
 * pointing at those views for the binding's life. The layout has no variables and no observable
 * fields, so rebinding does nothing.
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
 * Views of fragment_target_terms_conditions: a target's terms.
 */
abstract class FragmentTargetTermsConditionsBinding(
    bindingComponent: Any?,
    root: View,
    @JvmField val toolbar: android.view.ViewGroup,
    @JvmField val headerText: android.widget.TextView,
    @JvmField val termsList: androidx.recyclerview.widget.RecyclerView
) : ViewDataBinding(bindingComponent, root, 0) {
    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentTargetTermsConditionsBinding =
            DataBindingUtil.inflate(inflater, R.layout.fragment_target_terms_conditions, parent, attachToParent)

        /**
         * No parent: the root's layout_ attributes are dropped and nothing is attached.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater): FragmentTargetTermsConditionsBinding = inflate(inflater, null, false)

        @JvmStatic
        fun bind(view: View): FragmentTargetTermsConditionsBinding = DataBindingUtil.bind(view)!!
    }
}

/** Binds fragment_target_terms_conditions by its views' ids; no variables. */
class FragmentTargetTermsConditionsBindingImpl(bindingComponent: DataBindingComponent?, root: View) : FragmentTargetTermsConditionsBinding(
    bindingComponent, root,
        root.findViewById(R.id.toolbar),
        root.findViewById(R.id.headerText),
        root.findViewById(R.id.termsList)
) {
    /**
     * An empty roots array throws before any lookup runs.
     */
    constructor(bindingComponent: DataBindingComponent?, roots: Array<View>) : this(bindingComponent, roots[0])

    init {
        // Plain tag cleared, then setRootTag makes this binding findable from the root.
        root.tag = null
        setRootTag(root)
    }

    /**
     * Requests a rebind; the empty executeBindings leaves the views untouched.
     */
    override fun invalidateAll() = requestRebind()
    override fun hasPendingBindings() = false
    override fun setVariable(variableId: Int, variable: Any?) = false
    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int) = false
    override fun executeBindings() {}
}
