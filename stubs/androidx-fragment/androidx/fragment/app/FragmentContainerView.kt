// Stand-in for androidx.fragment:fragment (Google-only AAR): FragmentContainerView, a FrameLayout that adds the
// fragment its android:name gives (a NavHostFragment keeps app:navGraph) to the FragmentManager of its host.
package androidx.fragment.app

import android.content.Context
import android.os.Bundle
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

class FragmentContainerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    FrameLayout(context, attrs, defStyleAttr) {

    private var className: String? = null
    private var fragmentTag: String? = null
    internal val inflatedArgs = Bundle()
    /** The fragment its android:name added, before (or without) that fragment's view. */
    private var added: Fragment? = null

    init {
        if (attrs != null) {
            for (i in 0 until attrs.attributeCount) {
                when (attrs.getAttributeName(i)) {
                    "name", "class" -> className = attrs.getAttributeValue(i)
                    "tag" -> fragmentTag = attrs.getAttributeValue(i)
                    "navGraph" -> inflatedArgs.putInt("android-support-nav:fragment:graphId", attrs.getAttributeResourceValue(i, 0))
                    "defaultNavHost" -> inflatedArgs.putBoolean("android-support-nav:fragment:defaultHost", attrs.getAttributeBooleanValue(i, false))
                }
            }
        }
    }

    /**
     * This stub throws IllegalStateException when no fragment is found, where the library's
     * getFragment returns null.
     */
    fun <F : Fragment> getFragment(): F {
        @Suppress("UNCHECKED_CAST")
        return (FragmentManager.viewFragments.entries.firstOrNull { it.key.parent === this }?.value ?: added) as F?
            ?: throw IllegalStateException("No fragment in $this")
    }

    companion object {
        /** Adds the fragment that each FragmentContainerView under [root] names, once, to [fm]. */
        @JvmStatic
        fun populate(root: View, fm: FragmentManager) {
            if (root is FragmentContainerView) {
                val name = root.className
                if (name != null) {
                    root.className = null
                    check(root.id != View.NO_ID) { "FragmentContainerView must have an android:id to add Fragment $name" }
                    val fragment = Fragment.instantiate(root.context, name, Bundle(root.inflatedArgs))
                    root.added = fragment
                    val tx = fm.beginTransaction().add(root.id, fragment, root.fragmentTag)
                    if (fragment.javaClass.name == "androidx.navigation.fragment.NavHostFragment" &&
                        root.inflatedArgs.getBoolean("android-support-nav:fragment:defaultHost")) tx.setPrimaryNavigationFragment(fragment)
                    tx.commitNowAllowingStateLoss()
                }
            }
            if (root is ViewGroup) for (i in 0 until root.childCount) populate(root.getChildAt(i), fm)
        }
    }
}
