// Stand-in for com.github.CymChad:BaseRecyclerViewAdapterHelper (JitPack-only AAR).
package com.chad.library.adapter.base.listener

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter

fun interface OnItemClickListener {
    fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int)
}
