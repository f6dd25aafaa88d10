// Stand-in for androidx.core:core (Google-only AAR): NestedScrollView (the platform ScrollView under its name,
// with its own scroll-change listener) and ImageViewCompat.
package androidx.core.widget

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.ScrollView

/**
 * A plain ScrollView. Unlike the androidx NestedScrollView, it takes no part in nested scrolling
 * with parent or child views.
 */
open class NestedScrollView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    ScrollView(context, attrs, defStyleAttr) {

    fun interface OnScrollChangeListener {
        fun onScrollChange(v: NestedScrollView, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int)
    }

    private var nestedListener: OnScrollChangeListener? = null

    fun setOnScrollChangeListener(listener: OnScrollChangeListener?) { nestedListener = listener }

    override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
        super.onScrollChanged(l, t, oldl, oldt)
        nestedListener?.onScrollChange(this, l, t, oldl, oldt)
    }
}

object ImageViewCompat {
    @JvmStatic
    fun setImageTintList(view: ImageView, tintList: ColorStateList?) { view.imageTintList = tintList }

    @JvmStatic
    fun getImageTintList(view: ImageView): ColorStateList? = view.imageTintList
}
