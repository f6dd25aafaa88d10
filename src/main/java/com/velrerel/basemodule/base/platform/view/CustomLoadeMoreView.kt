package com.velrerel.basemodule.base.platform.view

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import loadmore.LoadMoreView
import res.IdRes
import res.LayoutRes

/** The footer of the paged lists: a spinner while the next page loads, a line of text otherwise. */
class CustomLoadeMoreView : LoadMoreView() {

    override fun getRootView(parent: ViewGroup): View =
        LayoutInflater.from(parent.context).inflate(LayoutRes.view_load_more, parent, false)

    override fun getLoadingView(holder: BaseViewHolder): View = holder.getView(IdRes.loadingView)

    override fun getLoadComplete(holder: BaseViewHolder): View = holder.getView(IdRes.loadCompleteView)

    override fun getLoadEndView(holder: BaseViewHolder): View = holder.getView(IdRes.loadEndView)

    override fun getLoadFailView(holder: BaseViewHolder): View = holder.getView(IdRes.loadFailView)
}
