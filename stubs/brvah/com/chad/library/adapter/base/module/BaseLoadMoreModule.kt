// Stand-in for com.github.CymChad:BaseRecyclerViewAdapterHelper (JitPack-only AAR): the load-more
// footer of an adapter. When enabled, with a listener and at least one item, the adapter shows the
// footer after its items; binding the footer in the Complete state starts the next load (if
// automatic); the caller then reports complete, end or fail.
package com.chad.library.adapter.base.module

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnLoadMoreListener
import com.chad.library.adapter.base.loadmore.LoadMoreStatus
import com.chad.library.adapter.base.loadmore.SimpleLoadMoreView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import loadmore.LoadMoreView

/**
 * Unlike the library, the footer position here is the data size alone, with no room for header,
 * footer or empty views. loadMoreEnd(true) only hides the end text and keeps the footer row, where
 * the library removes the row.
 */
open class BaseLoadMoreModule(private val adapter: BaseQuickAdapter<*, *>) {
    private var listener: OnLoadMoreListener? = null

    var loadMoreView: LoadMoreView = SimpleLoadMoreView()

    var loadMoreStatus: LoadMoreStatus = LoadMoreStatus.Complete
        private set

    var isAutoLoadMore: Boolean = true

    /** Whether loading more may start while the first page does not fill the list. */
    var isEnableLoadMoreIfNotFullPage: Boolean = true

    var isEnableLoadMore: Boolean = false
        set(value) {
            val had = hasLoadMoreView()
            field = value
            val has = hasLoadMoreView()
            if (had && !has) adapter.notifyItemRemoved(loadMoreViewPosition)
            else if (!had && has) {
                loadMoreStatus = LoadMoreStatus.Complete
                adapter.notifyItemInserted(loadMoreViewPosition)
            }
        }

    val isLoading: Boolean get() = loadMoreStatus == LoadMoreStatus.Loading

    val loadMoreViewPosition: Int get() = adapter.data.size

    fun setOnLoadMoreListener(listener: OnLoadMoreListener?) {
        this.listener = listener
        isEnableLoadMore = true
    }

    fun hasLoadMoreView(): Boolean = listener != null && isEnableLoadMore && adapter.data.isNotEmpty()

    internal fun bind(holder: BaseViewHolder, position: Int) {
        loadMoreView.convert(holder, position, loadMoreStatus)
        if (isAutoLoadMore && loadMoreStatus == LoadMoreStatus.Complete && (isEnableLoadMoreIfNotFullPage || pageIsFull())) {
            loadMoreStatus = LoadMoreStatus.Loading
            holder.itemView.post {
                loadMoreView.convert(holder, position, loadMoreStatus)
                listener?.onLoadMore()
            }
        }
    }

    private fun pageIsFull(): Boolean = runCatching {
        adapter.recyclerView.canScrollVertically(-1) || adapter.recyclerView.canScrollVertically(1)
    }.getOrDefault(true)

    internal fun onFooterClicked() {
        if (loadMoreStatus == LoadMoreStatus.Fail || (!isAutoLoadMore && loadMoreStatus == LoadMoreStatus.Complete)) {
            loadMoreStatus = LoadMoreStatus.Loading
            adapter.notifyItemChanged(loadMoreViewPosition)
            listener?.onLoadMore()
        }
    }

    fun loadMoreComplete() {
        if (!hasLoadMoreView()) return
        loadMoreStatus = LoadMoreStatus.Complete
        adapter.notifyItemChanged(loadMoreViewPosition)
    }

    fun loadMoreEnd(gone: Boolean = false) {
        if (!hasLoadMoreView()) return
        loadMoreView.isLoadEndMoreGone = gone
        loadMoreStatus = LoadMoreStatus.End
        adapter.notifyItemChanged(loadMoreViewPosition)
    }

    fun loadMoreFail() {
        if (!hasLoadMoreView()) return
        loadMoreStatus = LoadMoreStatus.Fail
        adapter.notifyItemChanged(loadMoreViewPosition)
    }

    internal fun reset() {
        loadMoreStatus = LoadMoreStatus.Complete
    }
}
