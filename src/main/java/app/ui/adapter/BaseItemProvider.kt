/*
 * Base for item providers. Subclasses must create the view holder and bind an item, and may
 * override the payload, click, long-click, attach, detach and recycle hooks, whose defaults do
 * nothing or return false. Header and footer lists are created on first access and kept per
 * provider.
 */
package app.ui.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.chad.library.adapter.base.viewholder.BaseViewHolder

abstract  class BaseItemProvider {
    private var context: Context? = null

    abstract  fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder

    abstract  fun convert( helper: BaseViewHolder, item: Any?)

    open fun onBindWithPayloads(helper: BaseViewHolder,item: Any?, payloads: List<Any>) {}

    open fun onItemClick( helper: BaseViewHolder,view: View,  item: Any?,position: Int) {}

    open fun onItemLongClick(helper: BaseViewHolder, view: View, item: Any?,position: Int): Boolean {
        return false
    }

    open fun onItemChildClick(helper: BaseViewHolder, view: View, item: Any?,position: Int) {}

    open fun onItemChildLongClick(helper: BaseViewHolder, view: View, item: Any?,position: Int): Boolean {
        return false
    }

    open fun onViewAttachedToWindow(helper:BaseViewHolder) {}

    open fun onViewDetachedFromWindow(holder: BaseViewHolder) {}



    open fun onFailedToRecycleView(holder: BaseViewHolder): Boolean {
        return false
    }

    /**
     * LazyThreadSafetyMode.NONE uses no synchronisation, so the list must be first touched from
     * one thread only.
     */
    private val  headers: Lazy<ArrayList<Any>> = lazy(LazyThreadSafetyMode.NONE) { arrayListOf() }

    private val  footers: Lazy<ArrayList<Any>> = lazy(LazyThreadSafetyMode.NONE) {arrayListOf() }

    private val lazyHeaders: ArrayList<Any> by headers

    private val lazyFooters: ArrayList<Any> by footers

    /**
     * Returns the same mutable list on every call, so callers edit this provider's headers in
     * place.
     */
    fun getHeaders() : ArrayList<Any> {
        return lazyHeaders
    }

    fun getFooters() : ArrayList<Any> {
        return  lazyFooters
    }

    fun setContext(context: Context?) {
        this.context = context
    }
}
