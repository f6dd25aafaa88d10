package com.velrerel.basemodule.base.platform.view

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** A list row that shows one item of type T; adapters call bind from onBindViewHolder. */
abstract class BaseViewHolder<T>(itemView: View) : RecyclerView.ViewHolder(itemView) {
    open fun bind(model: T) = bindModel(model)

    /** The same step under the name some rows override. */
    open fun bindModel(model: T) {}
}
