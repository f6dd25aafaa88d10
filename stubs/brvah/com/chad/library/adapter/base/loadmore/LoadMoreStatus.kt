// Stand-in for com.github.CymChad:BaseRecyclerViewAdapterHelper (JitPack-only AAR): the footer's
// state.
package com.chad.library.adapter.base.loadmore

enum class LoadMoreStatus {
    Complete, Loading, Fail, End
}
