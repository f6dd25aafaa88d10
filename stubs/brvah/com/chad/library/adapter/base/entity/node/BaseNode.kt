// Stand-in for com.github.CymChad:BaseRecyclerViewAdapterHelper (JitPack-only AAR): a node of a
// tree-shaped adapter list, which hands on its children (null for a leaf).
package com.chad.library.adapter.base.entity.node

abstract class BaseNode {
    abstract fun getChildNode(): List<BaseNode?>?
}
