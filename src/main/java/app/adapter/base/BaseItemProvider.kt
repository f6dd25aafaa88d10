/*
 * Base for one row type in a multi-type list adapter. A subclass supplies the view type and layout
 * id, and binds data in convert. onCreateViewHolder inflates layoutId, and the click hooks do
 * nothing by default. The provider keeps a weak link to the adapter and two lazily built item
 * lists, which it hands out by reference.
 */
package app.adapter.base

import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.chad.library.adapter.base.BaseProviderMultiAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import java.lang.ref.WeakReference
import kotlin.LazyThreadSafetyMode.NONE
import view.inflate.ViewInflater

abstract class BaseItemProvider {
    /**
     * Must be assigned before it is first read, or Kotlin throws
     * UninitializedPropertyAccessException.
     */
    lateinit var context: Context
    private var adapterRef: WeakReference<BaseProviderMultiAdapter>? = null
    /**
     * Null until setAdapter runs, and null again once the adapter has been garbage collected.
     */
    open val adapter: BaseProviderMultiAdapter?
        get() = adapterRef?.get()
    /**
     * Built on first access without locking, so use it from one thread; the getters return this
     * same list, not a copy.
     */
    private val primaryList: ArrayList<Any?> by lazy(NONE) { arrayListOf<Any?>() }
    private val secondaryList: ArrayList<Any?> by lazy(NONE) { arrayListOf<Any?>() }

    abstract val itemViewType: Int
    abstract val layoutId: Int

    fun getPrimaryItems(): ArrayList<Any?> = primaryList

    fun getSecondaryItems(): ArrayList<Any?> = secondaryList

    open fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder
            = BaseViewHolder(ViewInflater.inflateItemView(parent, layoutId))

    open fun onViewHolderCreated(viewHolder: BaseViewHolder, viewType: Int) {
    }

    abstract fun convert(helper: BaseViewHolder, item: Any?)

    open fun convertPayloads(helper: BaseViewHolder, item: Any?, payloads: List<Any?>) {}

    open fun onClick(helper: BaseViewHolder, view: View, item: Any?, position: Int) {}

    open fun onLongClick(helper: BaseViewHolder, view: View, item: Any?, position: Int): Boolean = false

    open fun onChildClick(helper: BaseViewHolder, view: View, item: Any?, position: Int) {}

    open fun onChildLongClick(helper: BaseViewHolder, view: View, item: Any?, position: Int): Boolean = false

    // Held weakly so the provider does not keep the adapter alive
    fun setAdapter(adapter: BaseProviderMultiAdapter) {
        adapterRef = WeakReference(adapter)
    }
}
