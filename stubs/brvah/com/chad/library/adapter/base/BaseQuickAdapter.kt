// Stand-in for com.github.CymChad:BaseRecyclerViewAdapterHelper (JitPack-only AAR): an adapter over
// a list of items, one layout, a convert() per item, click listeners and, for adapters that
// implement the load-more marker, a load-more footer. View holders of the adapter's holder type
// are made from its (View) constructor.
package com.chad.library.adapter.base

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.loadmore.OfferAdapterModule
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.chad.library.adapter.base.module.BaseLoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import java.lang.reflect.ParameterizedType

/**
 * Item rows come from data, plus one load-more footer row for adapters implementing
 * OfferAdapterModule; unlike the library there are no header, footer or empty views, so positions
 * need no header offset.
 */
abstract class BaseQuickAdapter<T, VH : BaseViewHolder>(
    private val layoutResId: Int,
    data: MutableList<T>? = null,
) : RecyclerView.Adapter<VH>() {

    var data: MutableList<T> = data ?: arrayListOf()
        internal set

    lateinit var context: Context
        private set

    private var attachedRecyclerView: RecyclerView? = null
    val recyclerView: RecyclerView
        get() = checkNotNull(attachedRecyclerView) { "Please get it after onAttachedToRecyclerView()" }

    private val loadMore: BaseLoadMoreModule? = if (this is OfferAdapterModule) BaseLoadMoreModule(this) else null
    val loadMoreModule: BaseLoadMoreModule
        get() = checkNotNull(loadMore) { "Please first implements LoadMoreModule" }

    private var onItemClickListener: OnItemClickListener? = null
    private var onItemChildClickListener: OnItemChildClickListener? = null
    private val childClickViewIds = LinkedHashSet<Int>()

    protected abstract fun convert(holder: VH, item: T)

    protected open fun convert(holder: VH, item: T, payloads: List<Any>) {
        convert(holder, item)
    }

    override fun getItemCount(): Int = data.size + if (loadMore?.hasLoadMoreView() == true) 1 else 0

    override fun getItemViewType(position: Int): Int =
        if (position >= data.size && loadMore?.hasLoadMoreView() == true) LOAD_MORE_VIEW else getDefItemViewType(position)

    protected open fun getDefItemViewType(position: Int): Int = super.getItemViewType(position)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        context = parent.context
        if (viewType == LOAD_MORE_VIEW) {
            val holder = createBaseViewHolder(loadMoreModule.loadMoreView.getRootView(parent))
            holder.itemView.setOnClickListener { loadMoreModule.onFooterClicked() }
            return holder
        }
        val holder = onCreateDefViewHolder(parent, viewType)
        bindViewClickListener(holder)
        onItemViewHolderCreated(holder, viewType)
        return holder
    }

    protected open fun onCreateDefViewHolder(parent: ViewGroup, viewType: Int): VH =
        createBaseViewHolder(parent, layoutResId)

    protected open fun onItemViewHolderCreated(viewHolder: VH, viewType: Int) {}

    protected open fun createBaseViewHolder(parent: ViewGroup, layoutResId: Int): VH =
        createBaseViewHolder(LayoutInflater.from(parent.context).inflate(layoutResId, parent, false))

    @Suppress("UNCHECKED_CAST")
    protected open fun createBaseViewHolder(view: View): VH {
        val holderClass = holderClass()
        if (holderClass != null) {
            // Only a View constructor is tried, and any failure falls back to a plain
            // BaseViewHolder; the library also builds non-static inner holder classes by passing
            // the adapter as the outer instance.
            runCatching {
                val constructor = holderClass.getDeclaredConstructor(View::class.java)
                constructor.isAccessible = true
                return constructor.newInstance(view) as VH
            }
        }
        return BaseViewHolder(view) as VH
    }

    private fun holderClass(): Class<*>? {
        var type: Class<*>? = javaClass
        while (type != null && type != Any::class.java) {
            val generic = type.genericSuperclass
            if (generic is ParameterizedType) {
                for (argument in generic.actualTypeArguments) {
                    val raw = (argument as? ParameterizedType)?.rawType ?: argument
                    if (raw is Class<*> && BaseViewHolder::class.java.isAssignableFrom(raw)) return raw
                }
            }
            type = type.superclass
        }
        return null
    }

    private fun bindViewClickListener(holder: VH) {
        // The item click listener is set on every holder even when no OnItemClickListener is
        // registered, while the library binds it only when one was set before the holder was
        // created.
        holder.itemView.setOnClickListener { v ->
            val position = holder.bindingAdapterPosition
            if (position == RecyclerView.NO_POSITION) return@setOnClickListener
            setOnItemClick(v, position)
        }
        for (id in childClickViewIds) {
            holder.itemView.findViewById<View>(id)?.setOnClickListener { v ->
                val position = holder.bindingAdapterPosition
                if (position == RecyclerView.NO_POSITION) return@setOnClickListener
                setOnItemChildClick(v, position)
            }
        }
    }

    protected open fun setOnItemClick(v: View, position: Int) {
        onItemClickListener?.onItemClick(this, v, position)
    }

    protected open fun setOnItemChildClick(v: View, position: Int) {
        onItemChildClickListener?.onItemChildClick(this, v, position)
    }

    override fun onBindViewHolder(holder: VH, position: Int) {
        if (holder.itemViewType == LOAD_MORE_VIEW) {
            loadMoreModule.bind(holder, position)
            return
        }
        convert(holder, getItem(position))
    }

    override fun onBindViewHolder(holder: VH, position: Int, payloads: List<Any>) {
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position)
            return
        }
        if (holder.itemViewType == LOAD_MORE_VIEW) {
            loadMoreModule.bind(holder, position)
            return
        }
        convert(holder, getItem(position), payloads)
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        attachedRecyclerView = recyclerView
        context = recyclerView.context
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        attachedRecyclerView = null
    }

    open fun getItem(position: Int): T = data[position]

    open fun getItemOrNull(position: Int): T? = data.getOrNull(position)

    open fun getItemPosition(item: T?): Int = if (item != null && data.isNotEmpty()) data.indexOf(item) else -1

    fun getViewByPosition(position: Int, viewId: Int): View? {
        val holder = attachedRecyclerView?.findViewHolderForLayoutPosition(position) as? BaseViewHolder ?: return null
        return holder.getViewOrNull(viewId)
    }

    open fun setList(list: Collection<T>?) {
        if (list !== data) {
            data.clear()
            if (!list.isNullOrEmpty()) data.addAll(list)
        }
        loadMore?.reset()
        notifyDataSetChanged()
    }

    open fun setNewInstance(list: MutableList<T>?) {
        data = list ?: arrayListOf()
        loadMore?.reset()
        notifyDataSetChanged()
    }

    open fun setData(index: Int, data: T) {
        if (index >= this.data.size) return
        this.data[index] = data
        notifyItemChanged(index)
    }

    open fun addData(data: T) {
        this.data.add(data)
        notifyItemInserted(this.data.size - 1)
    }

    open fun addData(position: Int, data: T) {
        this.data.add(position, data)
        notifyItemInserted(position)
    }

    open fun addData(newData: Collection<T>) {
        val start = data.size
        data.addAll(newData)
        notifyItemRangeInserted(start, newData.size)
    }

    open fun remove(data: T) {
        val index = this.data.indexOf(data)
        if (index == -1) return
        removeAt(index)
    }

    open fun removeAt(position: Int) {
        if (position >= data.size) return
        data.removeAt(position)
        // The library also notifies the rows after the removed one as changed so their positions
        // rebind; this stub only notifies the removal.
        notifyItemRemoved(position)
    }

    fun setOnItemClickListener(listener: OnItemClickListener?) {
        onItemClickListener = listener
    }

    fun setOnItemChildClickListener(listener: OnItemChildClickListener?) {
        onItemChildClickListener = listener
    }

    fun addChildClickViewIds(vararg viewIds: Int) {
        viewIds.forEach { childClickViewIds.add(it) }
    }

    companion object {
        const val LOAD_MORE_VIEW = 0x10000222
    }
}
