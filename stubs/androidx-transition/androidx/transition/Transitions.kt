// Stand-in for androidx.transition (Google-only AAR): Slide and TransitionManager, over the platform's transitions.
package androidx.transition

import android.view.View
import android.view.ViewGroup

/**
 * Each call is passed to the platform's android.transition classes, while androidx.transition has
 * its own implementation.
 */
open class Transition internal constructor(internal val platform: android.transition.Transition) {
    var duration: Long
        get() = platform.duration
        set(value) { platform.duration = value }

    fun addTarget(target: View): Transition = apply { platform.addTarget(target) }
}

class Slide @JvmOverloads constructor(slideEdge: Int = android.view.Gravity.BOTTOM) : Transition(android.transition.Slide(slideEdge))

object TransitionManager {
    @JvmStatic
    @JvmOverloads
    fun beginDelayedTransition(sceneRoot: ViewGroup, transition: Transition? = null) =
        android.transition.TransitionManager.beginDelayedTransition(sceneRoot, transition?.platform)
}
