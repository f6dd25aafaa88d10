// Stand-in for com.github.CymChad:BaseRecyclerViewAdapterHelper (JitPack-only AAR): a node that
// shows a footer node after its children.
package com.chad.library.adapter.base.entity.node

interface NodeFooterImp {
    fun getFooterNode(): BaseNode?
}
