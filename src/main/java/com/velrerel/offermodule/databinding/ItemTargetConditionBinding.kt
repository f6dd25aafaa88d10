/*
 * Wraps item_target_condition, whose only field is a CustomTargetOfferProgress looked up by id
 * when the Impl is constructed. The companion offers inflate and bind entry points through
 * DataBindingUtil. The Impl stores itself on the root and performs no data binding, so progress is
 * set on the view directly.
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
 * Views of item_target_condition: one target condition's progress.
 */
abstract class ItemTargetConditionBinding(
    bindingComponent: Any?,
    root: View,
    @JvmField val progress: com.velrerel.offermodule.platform.view.custom.customofferprogress.CustomTargetOfferProgress
) : ViewDataBinding(bindingComponent, root, 0) {
    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ItemTargetConditionBinding =
            DataBindingUtil.inflate(inflater, R.layout.item_target_condition, parent, attachToParent)

        /**
         * Same as the three-argument form with a null parent and false, and returns an unattached
         * root.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ItemTargetConditionBinding = inflate(inflater, null, false)

        @JvmStatic
        fun bind(view: View): ItemTargetConditionBinding = DataBindingUtil.bind(view)!!
    }
}

/** Binds item_target_condition by its views' ids; no variables. */
class ItemTargetConditionBindingImpl(bindingComponent: DataBindingComponent?, root: View) : ItemTargetConditionBinding(
    bindingComponent, root,
        root.findViewById(R.id.progress)
) {
    /**
     * An empty roots array fails with ArrayIndexOutOfBoundsException before any view lookup
     * happens.
     */
    constructor(bindingComponent: DataBindingComponent?, roots: Array<View>) : this(bindingComponent, roots[0])

    init {
        root.tag = null
        setRootTag(root)
    }

    override fun invalidateAll() = requestRebind()
    override fun hasPendingBindings() = false
    override fun setVariable(variableId: Int, variable: Any?) = false
    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int) = false
    /**
     * No expressions, variables or observed fields feed any view, so there is nothing to apply.
     */
    override fun executeBindings() {}
}
