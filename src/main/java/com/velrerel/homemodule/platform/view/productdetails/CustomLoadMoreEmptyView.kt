/*
 * Supplies a custom layout for the adapter's load-more footer. getRootView inflates
 * customLoadMoreEmptyView, and the four getters return the child views for the loading, complete,
 * end and failure states.
 */
package com.velrerel.homemodule.platform.view.productdetails

import android.view.View
import android.view.ViewGroup

import com.chad.library.adapter.base.viewholder.BaseViewHolder

import loadmore.LoadMoreView

import view.inflate.ViewInflater

import resources.LayoutIds
import resources.ViewIds

class CustomLoadMoreEmptyView : LoadMoreView() {

    override fun getLoadingView(holder: BaseViewHolder): View {
        return holder.getView(ViewIds.loadingView)
    }

    override fun getLoadComplete(holder: BaseViewHolder): View {
        return holder.getView(ViewIds.loadCompleteView)
    }

    override fun getLoadEndView(holder: BaseViewHolder): View {
        return holder.getView(ViewIds.loadEndView)
    }

    override fun getLoadFailView(holder: BaseViewHolder): View {
        return holder.getView(ViewIds.loadFailView)
    }

    /**
     * The holder's views come from this layout, so each of the four ids looked up above must exist
     * in it.
     */
    override fun getRootView(parent: ViewGroup): View {
        return ViewInflater.inflateItemView(parent, LayoutIds.customLoadMoreEmptyView)
    }
}
