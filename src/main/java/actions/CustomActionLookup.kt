package actions

import app.inappmessaging.actions.CustomActionRegistry
import com.velrerel.basemodule.inappmessaging.CustomAction

/**
 * The custom actions that TelnoTec data notifications may name, by method name: the app's
 * in-app message actions (CustomActionRegistry).
 */
object CustomActionLookup {
    /** Null for an unknown or null method name. */
    fun find(method: String?): CustomAction? = method?.let { CustomActionRegistry.find(it) }
}
