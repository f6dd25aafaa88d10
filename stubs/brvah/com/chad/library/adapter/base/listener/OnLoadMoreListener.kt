// Stand-in for com.github.CymChad:BaseRecyclerViewAdapterHelper (JitPack-only AAR).
package com.chad.library.adapter.base.listener

fun interface OnLoadMoreListener {
    fun onLoadMore()
}
