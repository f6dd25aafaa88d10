/*
 * Binds one condition row, giving its single text view as a field looked up by id when the Impl is
 * built. The row has no variables and zero observable fields. Every data-binding hook is therefore
 * a no-op, and text must be set on conditionText directly.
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
 * Views of item_condition: one term.
 */
abstract class ItemConditionBinding(
    bindingComponent: Any?,
    root: View,
    @JvmField val conditionText: android.widget.TextView
) : ViewDataBinding(bindingComponent, root, 0) {
    companion object {
        /**
         * With a parent and attachToParent false, the parent only supplies layout params for the
         * root.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ItemConditionBinding =
            DataBindingUtil.inflate(inflater, R.layout.item_condition, parent, attachToParent)

        @JvmStatic
        fun inflate(inflater: LayoutInflater): ItemConditionBinding = inflate(inflater, null, false)

        @JvmStatic
        fun bind(view: View): ItemConditionBinding = DataBindingUtil.bind(view)!!
    }
}

/** Binds item_condition by its views' ids; no variables. */
class ItemConditionBindingImpl(bindingComponent: DataBindingComponent?, root: View) : ItemConditionBinding(
    bindingComponent, root,
        root.findViewById(R.id.conditionText)
) {
    /**
     * Reads roots[0] only; an empty array throws.
     */
    constructor(bindingComponent: DataBindingComponent?, roots: Array<View>) : this(bindingComponent, roots[0])

    init {
        // Cleared before setRootTag registers this binding on the row's root.
        root.tag = null
        setRootTag(root)
    }

    override fun invalidateAll() = requestRebind()
    override fun hasPendingBindings() = false
    override fun setVariable(variableId: Int, variable: Any?) = false
    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int) = false
    override fun executeBindings() {}
}
