// Stand-in for androidx.viewpager2:viewpager2 (Google-only AAR): FragmentStateAdapter, which keeps one fragment per
// page in the host's FragmentManager and puts each fragment's view in its page.
package androidx.viewpager2.adapter

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2

class FragmentViewHolder internal constructor(container: FrameLayout) : RecyclerView.ViewHolder(container) {
    val container: FrameLayout get() = itemView as FrameLayout
}

/**
 * The lifecycle is ignored and attach does nothing. The library's adapter uses both to watch the
 * pager and its lifecycle, and to drive the states of its fragments.
 */
abstract class FragmentStateAdapter(
    private val fragmentManager: FragmentManager,
    @Suppress("unused") private val lifecycle: Lifecycle,
) : RecyclerView.Adapter<FragmentViewHolder>() {

    constructor(fragmentActivity: FragmentActivity) : this(fragmentActivity.supportFragmentManager, fragmentActivity.lifecycle)

    constructor(fragment: Fragment) : this(fragment.childFragmentManager, fragment.lifecycle)

    /**
     * Fragments stay in this map and in the FragmentManager for good. The library removes the
     * fragments of pages that are no longer near the screen and keeps their saved state.
     */
    private val fragments = HashMap<Long, Fragment>()
    private val holders = HashMap<Fragment, FragmentViewHolder>()

    private val viewPlacer = object : FragmentManager.FragmentLifecycleCallbacks() {
        override fun onFragmentViewCreated(fm: FragmentManager, f: Fragment, v: View, savedInstanceState: Bundle?) {
            holders[f]?.let { place(f, it) }
        }
    }

    init {
        super.setHasStableIds(true)
        fragmentManager.registerFragmentLifecycleCallbacks(viewPlacer, false)
    }

    abstract fun createFragment(position: Int): Fragment

    override fun getItemId(position: Int): Long = position.toLong()

    open fun containsItem(itemId: Long): Boolean = itemId in 0 until itemCount

    internal fun attach(pager: ViewPager2) {}

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FragmentViewHolder {
        val container = FrameLayout(parent.context)
        container.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        container.id = View.generateViewId()
        container.isSaveEnabled = false
        return FragmentViewHolder(container)
    }

    override fun onBindViewHolder(holder: FragmentViewHolder, position: Int) {
        val itemId = getItemId(position)
        val fragment = fragments.getOrPut(itemId) { fragmentManager.findFragmentByTag("f$itemId") ?: createFragment(position) }
        holders.entries.removeAll { it.value === holder && it.key !== fragment }
        holders[fragment] = holder
        if (!fragment.isAdded) {
            fragmentManager.beginTransaction().add(fragment, "f$itemId").commitNowAllowingStateLoss()
        }
        place(fragment, holder)
    }

    private fun place(fragment: Fragment, holder: FragmentViewHolder) {
        val view = fragment.view ?: return
        if (view.parent === holder.container) return
        (view.parent as? ViewGroup)?.removeView(view)
        holder.container.removeAllViews()
        holder.container.addView(view)
    }

    final override fun setHasStableIds(hasStableIds: Boolean) {
        throw UnsupportedOperationException("Stable Ids are required for the adapter to function properly, and the adapter takes care of setting the flag.")
    }
}
