// Stand-in for androidx.navigation:navigation-runtime (Google-only AAR): finding the NavController of a view or
// an activity, and the navArgs() lazy.
@file:JvmName("Navigation")
package androidx.navigation

import android.app.Activity
import android.os.Bundle
import android.view.View
import kotlin.reflect.KClass

fun findNavController(view: View): NavController {
    var v: View? = view
    while (v != null) {
        // Controllers are found in a registry on NavController rather than the view tag AndroidX
        // sets; the walk up through parent views is the same.
        NavController.viewControllers[v]?.let { return it }
        v = v.parent as? View
    }
    throw IllegalStateException("View $view does not have a NavController set")
}

fun findNavController(activity: Activity, viewId: Int): NavController =
    findNavController(activity.findViewById<View>(viewId) ?: throw IllegalArgumentException("ID does not reference a View inside this Activity"))

fun setViewNavController(view: View, controller: NavController?) {
    if (controller == null) NavController.viewControllers.remove(view) else NavController.viewControllers[view] = controller
}

@JvmName("findNavControllerOf")
fun View.findNavController(): NavController = findNavController(this)

@JvmName("findNavControllerIn")
fun Activity.findNavController(viewId: Int): NavController = findNavController(this, viewId)

class NavArgsLazy<Args : NavArgs>(
    private val navArgsClass: KClass<Args>,
    private val argumentProducer: () -> Bundle,
) : Lazy<Args> {
    private var cached: Args? = null

    override val value: Args
        get() = cached ?: run {
            val method = navArgsClass.java.getMethod("fromBundle", Bundle::class.java)
            @Suppress("UNCHECKED_CAST")
            (method.invoke(null, argumentProducer()) as Args).also { cached = it }
        }

    override fun isInitialized(): Boolean = cached != null
}

inline fun <reified Args : NavArgs> Activity.navArgs(): NavArgsLazy<Args> = NavArgsLazy(Args::class) {
    intent?.extras ?: throw IllegalStateException("Activity $this has null extras in $intent")
}
