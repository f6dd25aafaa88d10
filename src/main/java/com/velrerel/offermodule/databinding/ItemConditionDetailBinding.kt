/*
 * Binds one condition line with its dot text, number text and title, each found by id on the root
 * when the Impl is built. Views are looked up once and cached in val fields, so later access costs
 * no search. There are no variables or observed fields, so callers set the texts on the views
 * themselves.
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
 * Views of item_condition_detail: one condition line.
 */
abstract class ItemConditionDetailBinding(
    bindingComponent: Any?,
    root: View,
    @JvmField val dotTextTV: android.widget.TextView,
    @JvmField val numberTextTV: android.widget.TextView,
    @JvmField val titleText: android.widget.TextView
) : ViewDataBinding(bindingComponent, root, 0) {
    companion object {
        /**
         * Adds the root to parent when attachToParent is true; either way, the returned binding
         * covers the whole layout.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ItemConditionDetailBinding =
            DataBindingUtil.inflate(inflater, R.layout.item_condition_detail, parent, attachToParent)

        @JvmStatic
        fun inflate(inflater: LayoutInflater): ItemConditionDetailBinding = inflate(inflater, null, false)

        @JvmStatic
        fun bind(view: View): ItemConditionDetailBinding = DataBindingUtil.bind(view)!!
    }
}

/** Binds item_condition_detail by its views' ids; no variables. */
class ItemConditionDetailBindingImpl(bindingComponent: DataBindingComponent?, root: View) : ItemConditionDetailBinding(
    bindingComponent, root,
        root.findViewById(R.id.dotTextTV),
        root.findViewById(R.id.numberTextTV),
        root.findViewById(R.id.titleText)
) {
    /**
     * Only the first root is bound; an empty array throws ArrayIndexOutOfBoundsException.
     */
    constructor(bindingComponent: DataBindingComponent?, roots: Array<View>) : this(bindingComponent, roots[0])

    init {
        // Tag cleared before setRootTag stores this binding on the root.
        root.tag = null
        setRootTag(root)
    }

    override fun invalidateAll() = requestRebind()
    override fun hasPendingBindings() = false
    /**
     * False for all ids.
     */
    override fun setVariable(variableId: Int, variable: Any?) = false
    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int) = false
    override fun executeBindings() {}
}
