// Stand-in for com.github.CymChad:BaseRecyclerViewAdapterHelper (JitPack-only AAR): a tree node
// whose children show only while it is expanded.
package com.chad.library.adapter.base.entity.node

abstract class BaseExpandNode : BaseNode() {
    var isExpanded: Boolean = true
}
