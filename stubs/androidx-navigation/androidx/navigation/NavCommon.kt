// Stand-in for androidx.navigation:navigation-common (Google-only AAR): destinations, graphs, actions, options,
// arguments and deep links, as the graphs in res/navigation describe them.
package androidx.navigation

import android.net.Uri
import android.os.Bundle
import android.util.SparseArray

data class ActionOnlyNavDirections(override val actionId: Int) : NavDirections {
    override val arguments: Bundle get() = Bundle()
}

class NavOptions internal constructor(
    private val singleTop: Boolean,
    @get:JvmName("getPopUpToId") val popUpToId: Int,
    private val popUpToInclusive: Boolean,
    val enterAnim: Int,
    val exitAnim: Int,
    val popEnterAnim: Int,
    val popExitAnim: Int,
) {
    fun shouldLaunchSingleTop(): Boolean = singleTop
    fun isPopUpToInclusive(): Boolean = popUpToInclusive

    class Builder {
        private var singleTop = false
        private var popUpToId = -1
        private var popUpToInclusive = false
        private var enterAnim = -1
        private var exitAnim = -1
        private var popEnterAnim = -1
        private var popExitAnim = -1

        fun setLaunchSingleTop(singleTop: Boolean) = apply { this.singleTop = singleTop }

        /**
         * saveState is ignored here, whereas the library saves the popped entries' state for later
         * restoring.
         */
        @JvmOverloads
        fun setPopUpTo(destinationId: Int, inclusive: Boolean, saveState: Boolean = false) = apply {
            popUpToId = destinationId
            popUpToInclusive = inclusive
        }

        fun setEnterAnim(enterAnim: Int) = apply { this.enterAnim = enterAnim }
        fun setExitAnim(exitAnim: Int) = apply { this.exitAnim = exitAnim }
        fun setPopEnterAnim(popEnterAnim: Int) = apply { this.popEnterAnim = popEnterAnim }
        fun setPopExitAnim(popExitAnim: Int) = apply { this.popExitAnim = popExitAnim }

        fun build() = NavOptions(singleTop, popUpToId, popUpToInclusive, enterAnim, exitAnim, popEnterAnim, popExitAnim)
    }
}

class NavAction @JvmOverloads constructor(
    val destinationId: Int,
    var navOptions: NavOptions? = null,
    var defaultArguments: Bundle? = null,
)

/** An argument's default and type (argType) as the graph gives them. */
class NavArgument internal constructor(val isNullable: Boolean, val defaultValue: Any?, val isDefaultValuePresent: Boolean, internal val type: String? = null)

class NavDeepLink(val uriPattern: String) {
    private val pathRegex: Regex
    private val pathArgs = mutableListOf<String>()
    private val queryArgs = LinkedHashMap<String, String>()

    init {
        val queryStart = uriPattern.indexOf('?')
        val path = if (queryStart >= 0) uriPattern.substring(0, queryStart) else uriPattern
        val regex = StringBuilder("^")
        var last = 0
        Regex("\\{(.+?)\\}").findAll(path).forEach { m ->
            regex.append(Regex.escape(path.substring(last, m.range.first)))
            regex.append("([^/]+?)")
            pathArgs += m.groupValues[1]
            last = m.range.last + 1
        }
        regex.append(Regex.escape(path.substring(last))).append("/?$")
        pathRegex = Regex(regex.toString(), RegexOption.IGNORE_CASE)
        if (queryStart >= 0) {
            uriPattern.substring(queryStart + 1).split('&').forEach { part ->
                val eq = part.indexOf('=')
                if (eq > 0) queryArgs[part.substring(0, eq)] = part.substring(eq + 1).trim('{', '}')
            }
        }
    }

    /** The arguments the link carries, or null when [uri] does not match it. */
    fun match(uri: Uri, arguments: Map<String, NavArgument>): Bundle? {
        val text = uri.toString().substringBefore('?').substringBefore('#')
        val m = pathRegex.find(text) ?: return null
        val bundle = Bundle()
        pathArgs.forEachIndexed { i, name -> putTyped(bundle, name, Uri.decode(m.groupValues[i + 1]), arguments[name]) }
        for ((param, name) in queryArgs) {
            uri.getQueryParameter(param)?.let { putTyped(bundle, name, it, arguments[name]) }
        }
        // Unlike the library, arguments that are required (not nullable, no default) but missing
        // from the link do not stop the match.
        return bundle
    }

    /**
     * A value that fails to parse is stored as 0 or false here, where the library rejects the
     * whole match.
     */
    private fun putTyped(bundle: Bundle, name: String, value: String, argument: NavArgument?) {
        // typed by the default, or by argType when the argument has none
        when (argument?.defaultValue ?: argument?.type) {
            is Int, "integer" -> bundle.putInt(name, value.toIntOrNull() ?: 0)
            is Long, "long" -> bundle.putLong(name, value.toLongOrNull() ?: 0L)
            is Boolean, "boolean" -> bundle.putBoolean(name, value.toBoolean())
            is Float, "float" -> bundle.putFloat(name, value.toFloatOrNull() ?: 0f)
            else -> bundle.putString(name, value)
        }
    }
}

open class NavDestination(val navigatorName: String) {
    var id: Int = 0
    var label: CharSequence? = null
    var className: String? = null
    var parent: NavGraph? = null
        internal set
    internal val actions = SparseArray<NavAction>()
    internal val deepLinks = mutableListOf<NavDeepLink>()
    internal val argumentMap = LinkedHashMap<String, NavArgument>()

    val arguments: Map<String, NavArgument> get() = argumentMap

    fun getAction(id: Int): NavAction? = actions.get(id) ?: parent?.getAction(id)

    fun putAction(actionId: Int, action: NavAction) { actions.put(actionId, action) }

    fun addDeepLink(uriPattern: String) { deepLinks += NavDeepLink(uriPattern) }

    fun addArgument(name: String, argument: NavArgument) { argumentMap[name] = argument }

    open fun hasDeepLink(deepLink: Uri): Boolean = deepLinks.any { it.match(deepLink, argumentMap) != null }

    /** The defaults merged with [args]. */
    fun addInDefaultArgs(args: Bundle?): Bundle {
        // Always a bundle here, even an empty one, where the library gives null when there are
        // neither args nor arguments.
        val result = Bundle()
        for ((name, argument) in argumentMap) {
            if (argument.isDefaultValuePresent) putValue(result, name, argument.defaultValue)
        }
        if (args != null) result.putAll(args)
        return result
    }

    /** Whether [graphId] is this destination or one of the graphs around it. */
    internal fun isWithin(graphId: Int): Boolean {
        var d: NavDestination? = this
        while (d != null) {
            if (d.id == graphId) return true
            d = d.parent
        }
        return false
    }

    override fun toString() = "${javaClass.simpleName}(0x${Integer.toHexString(id)}) $className"

    internal companion object {
        fun putValue(bundle: Bundle, name: String, value: Any?) {
            // Values of any other type are dropped silently here, unlike the library, which writes
            // every NavType.
            when (value) {
                null -> bundle.putString(name, null)
                is Int -> bundle.putInt(name, value)
                is Long -> bundle.putLong(name, value)
                is Boolean -> bundle.putBoolean(name, value)
                is Float -> bundle.putFloat(name, value)
                is String -> bundle.putString(name, value)
            }
        }
    }
}

class NavGraph : NavDestination("navigation") {
    internal val nodes = SparseArray<NavDestination>()

    var startDestinationId: Int = 0
        private set

    fun setStartDestination(startDestId: Int) { startDestinationId = startDestId }

    fun addDestination(node: NavDestination) {
        // No checks here, whereas the library rejects a node with id 0, with the graph's own id,
        // or already under another graph.
        node.parent = this
        nodes.put(node.id, node)
    }

    fun findNode(resId: Int): NavDestination? = findNode(resId, true)

    internal fun findNode(resId: Int, searchParents: Boolean): NavDestination? {
        if (resId == id) return this
        nodes.get(resId)?.let { return it }
        for (i in 0 until nodes.size()) {
            (nodes.valueAt(i) as? NavGraph)?.findNode(resId, false)?.let { return it }
        }
        return if (searchParents) parent?.findNode(resId, true) else null
    }

    /** The first non-graph destination that starting this graph shows. */
    internal fun startLeaf(): NavDestination? {
        val start = nodes.get(startDestinationId) ?: return null
        return if (start is NavGraph) start.startLeaf() else start
    }

    override fun hasDeepLink(deepLink: Uri): Boolean = findDeepLink(deepLink) != null

    /** The destination that [uri] leads to, with its arguments. */
    internal fun findDeepLink(uri: Uri): Pair<NavDestination, Bundle>? {
        // The first match in graph order wins here, whereas the library picks the most exact match
        // anywhere in the graph.
        deepLinks.forEach { link -> link.match(uri, argumentMap)?.let { return this to it } }
        for (i in 0 until nodes.size()) {
            val node = nodes.valueAt(i)
            if (node is NavGraph) {
                node.findDeepLink(uri)?.let { return it }
            } else {
                node.deepLinks.forEach { link -> link.match(uri, node.argumentMap)?.let { return node to it } }
            }
        }
        return null
    }
}
