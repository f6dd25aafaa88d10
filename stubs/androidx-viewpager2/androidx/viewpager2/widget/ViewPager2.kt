// Stand-in for androidx.viewpager2:viewpager2 (Google-only AAR): ViewPager2, a RecyclerView of full-size pages
// that shows its current item and tells its callbacks which page is selected. Pages change by setCurrentItem.
package androidx.viewpager2.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class ViewPager2 @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    ViewGroup(context, attrs, defStyleAttr) {

    abstract class OnPageChangeCallback {
        open fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
        open fun onPageSelected(position: Int) {}
        open fun onPageScrollStateChanged(state: Int) {}
    }

    fun interface PageTransformer {
        fun transformPage(page: View, position: Float)
    }

    private val recyclerView = RecyclerView(context).apply { id = View.generateViewId() }
    private val layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
    private val callbacks = mutableListOf<OnPageChangeCallback>()
    private var current = 0
    private var pendingFirstSelect = false
    private var transformer: PageTransformer? = null

    /**
     * Stored only and never read. The library keeps that many pages laid out on each side, and
     * ignores swipes when isUserInputEnabled is false.
     */
    var offscreenPageLimit: Int = OFFSCREEN_PAGE_LIMIT_DEFAULT
    var isUserInputEnabled: Boolean = true

    var orientation: Int
        get() = layoutManager.orientation
        set(value) { layoutManager.orientation = value }

    init {
        recyclerView.layoutManager = layoutManager
        recyclerView.layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        attachViewToParent(recyclerView, 0, recyclerView.layoutParams)
    }

    var adapter: RecyclerView.Adapter<*>?
        get() = recyclerView.adapter
        set(value) {
            recyclerView.adapter = value
            (value as? androidx.viewpager2.adapter.FragmentStateAdapter)?.attach(this)
            current = 0
            layoutManager.scrollToPosition(0)
            pendingFirstSelect = (value?.itemCount ?: 0) > 0
            requestLayout()
        }

    var currentItem: Int
        get() = current
        set(value) = setCurrentItem(value, true)

    /**
     * smoothScroll is ignored and the jump happens at once. Callbacks get onPageSelected and
     * SCROLL_STATE_IDLE, never onPageScrolled or the dragging and settling states the library
     * reports.
     */
    fun setCurrentItem(item: Int, smoothScroll: Boolean) {
        val count = adapter?.itemCount ?: 0
        if (count <= 0) return
        val target = item.coerceIn(0, count - 1)
        if (target == current && !pendingFirstSelect) return
        current = target
        pendingFirstSelect = false
        layoutManager.scrollToPosition(target)
        callbacks.toList().forEach { it.onPageSelected(target) }
        callbacks.toList().forEach { it.onPageScrollStateChanged(SCROLL_STATE_IDLE) }
    }

    fun registerOnPageChangeCallback(callback: OnPageChangeCallback) { callbacks += callback }

    fun unregisterOnPageChangeCallback(callback: OnPageChangeCallback) { callbacks -= callback }

    /**
     * Kept but never applied, whereas the library calls the transformer for each page as the pages
     * scroll.
     */
    fun setPageTransformer(transformer: PageTransformer?) { this.transformer = transformer }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        measureChild(recyclerView, widthMeasureSpec, heightMeasureSpec)
        setMeasuredDimension(resolveSize(recyclerView.measuredWidth, widthMeasureSpec), resolveSize(recyclerView.measuredHeight, heightMeasureSpec))
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        recyclerView.measure(MeasureSpec.makeMeasureSpec(r - l - paddingLeft - paddingRight, MeasureSpec.EXACTLY),
            MeasureSpec.makeMeasureSpec(b - t - paddingTop - paddingBottom, MeasureSpec.EXACTLY))
        recyclerView.layout(paddingLeft, paddingTop, r - l - paddingRight, b - t - paddingBottom)
        if (pendingFirstSelect) {
            pendingFirstSelect = false
            callbacks.toList().forEach { it.onPageSelected(current) }
        }
    }

    companion object {
        const val ORIENTATION_HORIZONTAL = RecyclerView.HORIZONTAL
        const val ORIENTATION_VERTICAL = RecyclerView.VERTICAL
        const val OFFSCREEN_PAGE_LIMIT_DEFAULT = -1
        const val SCROLL_STATE_IDLE = 0
        const val SCROLL_STATE_DRAGGING = 1
        const val SCROLL_STATE_SETTLING = 2
    }
}

/** Keeps a margin between pages (the stand-in shows one page at a time, so it only records it). */
class MarginPageTransformer(private val marginPx: Int) : ViewPager2.PageTransformer {
    override fun transformPage(page: View, position: Float) {}
}

class CompositePageTransformer : ViewPager2.PageTransformer {
    private val transformers = mutableListOf<ViewPager2.PageTransformer>()

    fun addTransformer(transformer: ViewPager2.PageTransformer) { transformers += transformer }

    fun removeTransformer(transformer: ViewPager2.PageTransformer) { transformers -= transformer }

    override fun transformPage(page: View, position: Float) { transformers.forEach { it.transformPage(page, position) } }
}
