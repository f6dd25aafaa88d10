/*
 * Wraps the countdown layout's three text views for hours, minutes and seconds. The companion
 * inflates it or binds an existing view through DataBindingUtil, and the Impl subclass finds the
 * three views by id on the root. No variables are bound, so whatever drives the countdown writes
 * each text view itself.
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
 * Views of view_custom_count_down: hours, minutes and seconds left.
 */
abstract class ViewCustomCountDownBinding(
    bindingComponent: Any?,
    root: View,
    @JvmField val hours: android.widget.TextView,
    @JvmField val minutes: android.widget.TextView,
    @JvmField val seconds: android.widget.TextView
) : ViewDataBinding(bindingComponent, root, 0) {
    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ViewCustomCountDownBinding =
            DataBindingUtil.inflate(inflater, R.layout.view_custom_count_down, parent, attachToParent)

        @JvmStatic
        fun inflate(inflater: LayoutInflater): ViewCustomCountDownBinding = inflate(inflater, null, false)

        /**
         * Throws NullPointerException through !! when DataBindingUtil.bind yields null.
         */
        @JvmStatic
        fun bind(view: View): ViewCustomCountDownBinding = DataBindingUtil.bind(view)!!
    }
}

/** Binds view_custom_count_down by its views' ids; no variables. */
class ViewCustomCountDownBindingImpl(bindingComponent: DataBindingComponent?, root: View) : ViewCustomCountDownBinding(
    bindingComponent, root,
        root.findViewById(R.id.hours),
        root.findViewById(R.id.minutes),
        root.findViewById(R.id.seconds)
) {
    constructor(bindingComponent: DataBindingComponent?, roots: Array<View>) : this(bindingComponent, roots[0])

    init {
        root.tag = null
        // setRootTag stores this binding on the root after the plain tag is cleared, so a later
        // lookup from the view finds it.
        setRootTag(root)
    }

    override fun invalidateAll() = requestRebind()
    override fun hasPendingBindings() = false
    override fun setVariable(variableId: Int, variable: Any?) = false
    /**
     * No observed fields exist, so this always reports that nothing needs rebinding.
     */
    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int) = false
    override fun executeBindings() {}
}
