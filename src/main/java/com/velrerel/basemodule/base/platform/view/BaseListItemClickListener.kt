package com.velrerel.basemodule.base.platform.view

/** A screen that reacts to a tap on one item of its list. */
interface BaseListItemClickListener<T> {
    fun onItemClicked(model: T)
}
