package com.velrerel.basemodule.base.platform.view

import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/** A list row of a quick adapter whose layout is a data-binding layout, bound once. */
class DataBindBaseViewHolder(view: View) : BaseViewHolder(view) {
    val dataBinding: ViewDataBinding? = DataBindingUtil.bind(view)

    /** The same binding, under the name most adapters read. */
    @get:JvmName("dataBindingsValue")
    val dataBindings: ViewDataBinding?
        get() = dataBinding

    fun getDataBindings(): ViewDataBinding? = dataBinding
}
