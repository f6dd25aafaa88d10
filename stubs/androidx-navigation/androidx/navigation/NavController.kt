// Stand-in for androidx.navigation:navigation-runtime (Google-only AAR): NavController, which keeps the back
// stack of a graph and has its host (NavHostFragment) show each destination; navigates by id, by NavDirections
// and by deep link, pops, and takes the back button while it has somewhere to go back to.
package androidx.navigation

import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.activity.OnBackPressedDispatcher
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelStore
import java.util.WeakHashMap

/** What a host does for its controller: show a newly pushed entry, and take popped ones away. */
interface NavHostNavigator {
    fun navigate(entry: NavBackStackEntry, previous: List<NavBackStackEntry>, singleTop: Boolean)
    fun pop(popped: List<NavBackStackEntry>, remaining: List<NavBackStackEntry>)
}

open class NavController(val context: Context) {

    fun interface OnDestinationChangedListener {
        fun onDestinationChanged(controller: NavController, destination: NavDestination, arguments: Bundle?)
    }

    private var navGraph: NavGraph? = null
    internal val backQueue = ArrayDeque<NavBackStackEntry>()
    private val listeners = mutableListOf<OnDestinationChangedListener>()
    internal var navigator: NavHostNavigator? = null
    private var hostLifecycle: Lifecycle? = null
    private val hostObserver = LifecycleEventObserver { _, _ -> updateEntryStates() }
    private var enableBack = true

    private val backCallback = object : OnBackPressedCallback(false) {
        override fun handleOnBackPressed() { popBackStack() }
    }

    val navInflater: NavInflater by lazy { NavInflater(context) }

    var graph: NavGraph
        get() = navGraph ?: throw IllegalStateException("You must call setGraph() before calling getGraph()")
        set(value) = setGraph(value, null)

    open fun setGraph(graphResId: Int) = setGraph(navInflater.inflate(graphResId), null)

    open fun setGraph(graphResId: Int, startDestinationArgs: Bundle?) = setGraph(navInflater.inflate(graphResId), startDestinationArgs)

    open fun setGraph(graph: NavGraph, startDestinationArgs: Bundle?) {
        if (backQueue.isNotEmpty()) popEntries(backQueue.size)
        navGraph = graph
        val start = graph.startLeaf() ?: throw IllegalArgumentException("Graph $graph has no start destination")
        // Unlike the library's setGraph, the host activity's intent is not checked for a deep link
        // here.
        push(start, start.addInDefaultArgs(startDestinationArgs), null)
    }

    val currentBackStackEntry: NavBackStackEntry? get() = backQueue.lastOrNull()

    val previousBackStackEntry: NavBackStackEntry? get() = if (backQueue.size >= 2) backQueue[backQueue.size - 2] else null

    val currentDestination: NavDestination? get() = currentBackStackEntry?.destination

    /**
     * Only destinations are stacked, never graphs, so a graph id throws here, whereas the library
     * returns that graph's entry.
     */
    fun getBackStackEntry(destinationId: Int): NavBackStackEntry =
        backQueue.lastOrNull { it.destination.id == destinationId }
            ?: throw IllegalArgumentException("No destination with ID $destinationId is on the NavController's back stack")

    fun addOnDestinationChangedListener(listener: OnDestinationChangedListener) {
        listeners += listener
        currentBackStackEntry?.let { listener.onDestinationChanged(this, it.destination, it.arguments) }
    }

    fun removeOnDestinationChangedListener(listener: OnDestinationChangedListener) { listeners -= listener }

    // ---- navigate ----

    open fun navigate(resId: Int) = navigate(resId, null)

    open fun navigate(resId: Int, args: Bundle?) = navigate(resId, args, null)

    open fun navigate(resId: Int, args: Bundle?, navOptions: NavOptions?) {
        val current = currentDestination ?: navGraph
            ?: throw IllegalStateException("no current navigation node")
        val action = current.getAction(resId)
        var options = navOptions
        val combined = Bundle()
        var destId = resId
        if (action != null) {
            if (options == null) options = action.navOptions
            destId = action.destinationId
            action.defaultArguments?.let { combined.putAll(it) }
        }
        if (args != null) combined.putAll(args)
        if (destId == 0 && options != null && options.popUpToId != -1) {
            popBackStack(options.popUpToId, options.isPopUpToInclusive())
            return
        }
        require(destId != 0) { "Destination id == 0 can only be used in conjunction with a valid navOptions.popUpTo" }
        val node = findDestination(destId) ?: throw IllegalArgumentException(
            "Navigation action/destination ${resourceName(resId)} cannot be found from the current destination $current")
        navigateTo(node, combined, options)
    }

    open fun navigate(directions: NavDirections) = navigate(directions.actionId, directions.arguments, null)

    open fun navigate(directions: NavDirections, navOptions: NavOptions?) = navigate(directions.actionId, directions.arguments, navOptions)

    open fun navigate(deepLink: Uri) = navigate(deepLink, null)

    open fun navigate(deepLink: Uri, navOptions: NavOptions?) {
        val (node, args) = navGraph?.findDeepLink(deepLink)
            ?: throw IllegalArgumentException("Navigation destination that matches request $deepLink cannot be found in the navigation graph $navGraph")
        navigateTo(node, args, navOptions)
    }

    private fun navigateTo(target: NavDestination, args: Bundle?, options: NavOptions?) {
        val node = if (target is NavGraph) target.startLeaf() ?: return else target
        if (options != null && options.popUpToId != -1) popBackStackInternal(options.popUpToId, options.isPopUpToInclusive())
        // a dialog on top goes when a fragment comes
        if (node.navigatorName != "dialog") {
            while (backQueue.size > 1 && backQueue.last().destination.navigatorName == "dialog") popEntries(1)
        }
        val finalArgs = node.addInDefaultArgs(args)
        val top = currentBackStackEntry
        if (options?.shouldLaunchSingleTop() == true && top != null && top.destination.id == node.id) {
            backQueue.removeLast()
            // The old entry is destroyed and its view models cleared, and the new entry gets a
            // fresh id, whereas the library keeps both the id and the view models.
            top.maxState = Lifecycle.State.DESTROYED
            top.updateState(Lifecycle.State.DESTROYED)
            push(node, finalArgs, top)
        } else {
            push(node, finalArgs, null)
        }
    }

    private fun push(node: NavDestination, args: Bundle, replacing: NavBackStackEntry?) {
        val previous = backQueue.toList()
        val entry = NavBackStackEntry(node, args)
        backQueue.addLast(entry)
        navigator?.navigate(entry, previous, replacing != null)
        dispatchChanged()
    }

    private fun findDestination(destId: Int): NavDestination? {
        val graph = navGraph ?: return null
        if (graph.id == destId) return graph
        val current = currentDestination ?: graph
        val start = current as? NavGraph ?: current.parent ?: graph
        return start.findNode(destId)
    }

    // ---- pop ----

    open fun popBackStack(): Boolean {
        if (backQueue.isEmpty()) return false
        return popBackStack(currentDestination!!.id, true)
    }

    open fun popBackStack(destinationId: Int, inclusive: Boolean): Boolean {
        val popped = popBackStackInternal(destinationId, inclusive)
        if (popped) dispatchChanged()
        return popped && backQueue.isNotEmpty()
    }

    /** Goes back one destination; false at the start of the graph, where the caller decides what up means. */
    open fun navigateUp(): Boolean {
        if (backQueue.size <= 1) return false
        return popBackStack()
    }

    private fun popBackStackInternal(destinationId: Int, inclusive: Boolean): Boolean {
        if (backQueue.isEmpty()) return false
        var index = backQueue.indexOfLast { it.destination.id == destinationId }
        if (index < 0) {
            // a graph id: the first entry inside that graph
            index = backQueue.indexOfFirst { it.destination.isWithin(destinationId) }
            if (index < 0) return false
        }
        val keep = if (inclusive) index else index + 1
        if (keep >= backQueue.size) return false
        popEntries(backQueue.size - keep)
        return true
    }

    private fun popEntries(count: Int) {
        val popped = mutableListOf<NavBackStackEntry>()
        repeat(count) { popped += backQueue.removeLast() }
        navigator?.pop(popped, backQueue.toList())
        popped.forEach { it.maxState = Lifecycle.State.DESTROYED; it.updateState(Lifecycle.State.DESTROYED) }
    }

    /** A dialog the user dismissed takes its entry (and any above it) off the stack. */
    internal fun onEntryClosed(entry: NavBackStackEntry) {
        val index = backQueue.indexOf(entry)
        if (index < 0) return
        val popped = mutableListOf<NavBackStackEntry>()
        while (backQueue.size > index) popped += backQueue.removeLast()
        popped.forEach { it.maxState = Lifecycle.State.DESTROYED; it.updateState(Lifecycle.State.DESTROYED) }
        if (popped.size > 1) navigator?.pop(popped.dropLast(1), backQueue.toList())
        dispatchChanged()
    }

    private fun dispatchChanged() {
        updateEntryStates()
        backCallback.isEnabled = enableBack && backQueue.size > 1
        val top = currentBackStackEntry ?: return
        listeners.toList().forEach { it.onDestinationChanged(this, top.destination, top.arguments) }
    }

    internal fun updateEntryStates() {
        val hostState = hostLifecycle?.currentState ?: Lifecycle.State.RESUMED
        val topIndex = backQueue.size - 1
        backQueue.forEachIndexed { i, entry ->
            entry.maxState = when {
                i == topIndex -> Lifecycle.State.RESUMED
                // Only the entry directly under a top dialog is STARTED, whereas the library keeps
                // every entry STARTED down to the first non-dialog one.
                i == topIndex - 1 && backQueue[topIndex].destination.navigatorName == "dialog" -> Lifecycle.State.STARTED
                else -> Lifecycle.State.CREATED
            }
            entry.updateState(hostState)
        }
    }

    // ---- host wiring (NavHostController) ----

    internal fun attachHost(owner: LifecycleOwner) {
        hostLifecycle?.removeObserver(hostObserver)
        hostLifecycle = owner.lifecycle
        owner.lifecycle.addObserver(hostObserver)
    }

    internal fun attachBackDispatcher(owner: LifecycleOwner, dispatcher: OnBackPressedDispatcher) {
        backCallback.remove()
        dispatcher.addCallback(owner, backCallback)
        backCallback.isEnabled = enableBack && backQueue.size > 1
    }

    internal fun setBackEnabled(enabled: Boolean) {
        enableBack = enabled
        backCallback.isEnabled = enabled && backQueue.size > 1
    }

    private fun resourceName(id: Int): String =
        try { context.resources.getResourceName(id) } catch (e: Exception) { id.toString() }

    companion object {
        internal val viewControllers = WeakHashMap<View, NavController>()
    }
}

open class NavHostController(context: Context) : NavController(context) {
    fun setLifecycleOwner(owner: LifecycleOwner) = attachHost(owner)

    /**
     * An empty body: the library registers its back callback with this dispatcher here, and this
     * stub does so only through attachBackDispatcher.
     */
    fun setOnBackPressedDispatcher(dispatcher: OnBackPressedDispatcher) {}

    fun enableOnBackPressed(enabled: Boolean) = setBackEnabled(enabled)

    /**
     * An empty body: the library keeps entries' view models in this store across configuration
     * changes, whereas here each entry's own store is cleared when it is popped.
     */
    fun setViewModelStore(viewModelStore: ViewModelStore) {}
}
