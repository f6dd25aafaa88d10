// Stand-in for com.github.CymChad:BaseRecyclerViewAdapterHelper (JitPack-only AAR): a provider
// adapter over a tree of nodes, shown flattened (each node, then the children of expanded nodes and
// a node's footer); expand and collapse insert or remove a node's children and footer.
package com.chad.library.adapter.base

import com.chad.library.adapter.base.entity.node.BaseExpandNode
import com.chad.library.adapter.base.entity.node.BaseNode
import com.chad.library.adapter.base.entity.node.NodeFooterImp
import com.chad.library.adapter.base.provider.BaseNodeProvider

/**
 * Nodes are flattened into data when set, and expand or collapse splices a node's shown
 * descendants in or out right after it.
 */
abstract class BaseNodeAdapter(nodeList: MutableList<BaseNode>? = null) :
    BaseProviderMultiAdapter<BaseNode>(null) {

    init {
        if (!nodeList.isNullOrEmpty()) data.addAll(flatten(nodeList))
    }

    private val fullSpanTypes = HashSet<Int>()

    fun addNodeProvider(provider: BaseNodeProvider) {
        addItemProvider(provider)
    }

    fun addFullSpanNodeProvider(provider: BaseNodeProvider) {
        fullSpanTypes.add(provider.itemViewType)
        addItemProvider(provider)
    }

    fun addFooterNodeProvider(provider: BaseNodeProvider) {
        addFullSpanNodeProvider(provider)
    }

    fun isFullSpanItem(itemType: Int): Boolean = itemType in fullSpanTypes

    override fun setList(list: Collection<BaseNode>?) {
        super.setList(flatten(list.orEmpty()))
    }

    override fun setNewInstance(list: MutableList<BaseNode>?) {
        super.setNewInstance(flatten(list.orEmpty()).toMutableList())
    }

    private fun flatten(list: Collection<BaseNode>): List<BaseNode> {
        val out = ArrayList<BaseNode>()
        for (node in list) {
            out.add(node)
            if (node !is BaseExpandNode || node.isExpanded) out.addAll(below(node))
        }
        return out
    }

    /** What a node shows under itself when expanded: its children, then its footer. */
    private fun below(node: BaseNode): List<BaseNode> {
        val out = ArrayList(flatten(node.getChildNode().orEmpty().filterNotNull()))
        (node as? NodeFooterImp)?.getFooterNode()?.let { out.add(it) }
        return out
    }

    fun expand(position: Int) {
        val node = data.getOrNull(position) as? BaseExpandNode ?: return
        if (node.isExpanded) return
        node.isExpanded = true
        val children = below(node)
        data.addAll(position + 1, children)
        notifyItemChanged(position)
        notifyItemRangeInserted(position + 1, children.size)
    }

    fun collapse(position: Int) {
        val node = data.getOrNull(position) as? BaseExpandNode ?: return
        if (!node.isExpanded) return
        val count = below(node).size
        node.isExpanded = false
        repeat(count) { data.removeAt(position + 1) }
        notifyItemChanged(position)
        notifyItemRangeRemoved(position + 1, count)
    }

    fun expandOrCollapse(position: Int) {
        val node = data.getOrNull(position) as? BaseExpandNode ?: return
        if (node.isExpanded) collapse(position) else expand(position)
    }
}
