// Stand-in for androidx.coordinatorlayout:coordinatorlayout (Google-only AAR): a FrameLayout whose children may
// carry a Behavior (app:layout_behavior) in their layout params.
package androidx.coordinatorlayout.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

/**
 * Children are placed as in a plain FrameLayout. A Behavior is built and attached, but its layout,
 * dependency and scroll callbacks are never called, unlike in the library's CoordinatorLayout.
 */
open class CoordinatorLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    FrameLayout(context, attrs, defStyleAttr) {

    abstract class Behavior<V : View> {
        constructor()
        constructor(context: Context, attrs: AttributeSet?)

        open fun onAttachedToLayoutParams(params: LayoutParams) {}
    }

    class LayoutParams : FrameLayout.LayoutParams {
        var behavior: Behavior<*>? = null
            set(value) { field = value; value?.onAttachedToLayoutParams(this) }

        constructor(width: Int, height: Int) : super(width, height)
        constructor(source: ViewGroup.LayoutParams) : super(source)
        constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
            if (attrs != null) {
                for (i in 0 until attrs.attributeCount) {
                    if (attrs.getAttributeName(i) == "layout_behavior") {
                        var name = attrs.getAttributeValue(i)
                        if (name.startsWith(".")) name = context.packageName + name
                        behavior = Class.forName(name).getConstructor(Context::class.java, AttributeSet::class.java)
                            .newInstance(context, attrs) as Behavior<*>
                    }
                }
            }
        }
    }

    override fun generateLayoutParams(attrs: AttributeSet?): LayoutParams = LayoutParams(context, attrs)

    override fun generateDefaultLayoutParams(): LayoutParams = LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)

    override fun generateLayoutParams(lp: ViewGroup.LayoutParams): ViewGroup.LayoutParams = LayoutParams(lp)

    override fun checkLayoutParams(p: ViewGroup.LayoutParams?): Boolean = p is LayoutParams
}
