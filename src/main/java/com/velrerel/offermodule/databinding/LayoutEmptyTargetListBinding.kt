/*
 * Binds layout_empty_target_list and exposes its one action button as a field looked up by id
 * during Impl construction. The companion inflates or binds the layout through DataBindingUtil.
 * The Impl tags the root with itself and never runs binding logic, so the button is configured
 * through the field.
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
 * Views of layout_empty_target_list: no targets to show.
 */
abstract class LayoutEmptyTargetListBinding(
    bindingComponent: Any?,
    root: View,
    @JvmField val actionButton: android.widget.Button
) : ViewDataBinding(bindingComponent, root, 0) {
    companion object {
        /**
         * With a non-null parent and attachToParent true, the root is added to parent, and the
         * binding is then found among the parent's newly added children.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): LayoutEmptyTargetListBinding =
            DataBindingUtil.inflate(inflater, R.layout.layout_empty_target_list, parent, attachToParent)

        @JvmStatic
        fun inflate(inflater: LayoutInflater): LayoutEmptyTargetListBinding = inflate(inflater, null, false)

        @JvmStatic
        fun bind(view: View): LayoutEmptyTargetListBinding = DataBindingUtil.bind(view)!!
    }
}

/** Binds layout_empty_target_list by its views' ids; no variables. */
class LayoutEmptyTargetListBindingImpl(bindingComponent: DataBindingComponent?, root: View) : LayoutEmptyTargetListBinding(
    bindingComponent, root,
        root.findViewById(R.id.actionButton)
) {
    constructor(bindingComponent: DataBindingComponent?, roots: Array<View>) : this(bindingComponent, roots[0])

    init {
        root.tag = null
        setRootTag(root)
    }

    override fun invalidateAll() = requestRebind()
    override fun hasPendingBindings() = false
    /**
     * Returns false for every id, telling callers that no variable was accepted.
     */
    override fun setVariable(variableId: Int, variable: Any?) = false
    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int) = false
    override fun executeBindings() {}
}
