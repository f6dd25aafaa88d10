package actions

import com.velrerel.basemodule.inappmessaging.CustomAction

/**
 * The custom actions that TelnoTec data notifications may name, by method name.
 */
object CustomActionLookup {
    // Nothing in the app registers a TelnoTec custom action yet, so every lookup misses.
    private val actions = mapOf<String, CustomAction>()

    /** Null for an unknown or null method name. */
    fun find(method: String?): CustomAction? = method?.let { actions[it] }
}
