// Stand-in for com.github.CymChad:BaseRecyclerViewAdapterHelper (JitPack-only AAR): an adapter
// item that names its own view type.
package com.chad.library.adapter.base.entity

interface MultiItemEntity {
    fun getItemType(): Int
}
