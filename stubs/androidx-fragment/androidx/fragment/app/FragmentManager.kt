// Stand-in for androidx.fragment:fragment (Google-only AAR): FragmentManager with transactions, a back stack,
// fragment results, and the lifecycle that follows its host (the activity or the parent fragment).
package androidx.fragment.app

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import java.util.WeakHashMap

fun interface FragmentResultListener {
    fun onFragmentResult(requestKey: String, result: Bundle)
}

class FragmentManager internal constructor(internal val activity: FragmentActivity, internal val parentFragment: Fragment?) {

    fun interface OnBackStackChangedListener {
        fun onBackStackChanged()
    }

    interface BackStackEntry {
        val name: String?
        val id: Int
    }

    /**
     * moveToState in this stub never calls onFragmentPaused or onFragmentDestroyed, and it passes
     * null as savedInstanceState to onFragmentCreated. The library reports pauses and destroys as
     * well.
     */
    abstract class FragmentLifecycleCallbacks {
        open fun onFragmentCreated(fm: FragmentManager, f: Fragment, savedInstanceState: Bundle?) {}
        open fun onFragmentViewCreated(fm: FragmentManager, f: Fragment, v: View, savedInstanceState: Bundle?) {}
        open fun onFragmentResumed(fm: FragmentManager, f: Fragment) {}
        open fun onFragmentPaused(fm: FragmentManager, f: Fragment) {}
        open fun onFragmentDestroyed(fm: FragmentManager, f: Fragment) {}
    }

    private val addedFragments = mutableListOf<Fragment>()
    private val activeFragments = LinkedHashSet<Fragment>()
    private val backStack = mutableListOf<BackStackRecord>()
    // Transactions and pops, run in the order they were asked for (a pop is a Runnable).
    private val pending = mutableListOf<Any>()
    private val backStackListeners = mutableListOf<OnBackStackChangedListener>()
    private val results = HashMap<String, Bundle>()
    private val resultListeners = HashMap<String, Pair<Lifecycle, FragmentResultListener>>()
    private val handler = Handler(Looper.getMainLooper())
    private var executing = false
    // While ops that allow reordering run, the fragments they add wait at their state until the run ends.
    private var deferring = false
    private var execScheduled = false
    internal var currentState = Fragment.INITIALIZING
    var isStateSaved = false
        internal set
    private var nextBackStackId = 0

    var primaryNavigationFragment: Fragment? = null
        internal set

    val fragments: List<Fragment> get() = addedFragments.toList()

    val backStackEntryCount: Int get() = backStack.size

    val isDestroyed: Boolean get() = currentState == Fragment.INITIALIZING && destroyed
    private var destroyed = false

    fun getBackStackEntryAt(index: Int): BackStackEntry = backStack[index]

    fun beginTransaction(): FragmentTransaction = BackStackRecord(this)

    fun findFragmentById(id: Int): Fragment? =
        addedFragments.lastOrNull { it.containerId == id } ?: activeFragments.lastOrNull { it.containerId == id }

    fun findFragmentByTag(tag: String?): Fragment? =
        if (tag == null) null else addedFragments.lastOrNull { it.tag == tag } ?: activeFragments.lastOrNull { it.tag == tag }

    fun addOnBackStackChangedListener(listener: OnBackStackChangedListener) { backStackListeners += listener }

    fun removeOnBackStackChangedListener(listener: OnBackStackChangedListener) { backStackListeners -= listener }

    private val lifecycleCallbacks = mutableListOf<FragmentLifecycleCallbacks>()

    /**
     * recursive is ignored, so callbacks never reach fragments of child managers. In the library,
     * passing true also reports those fragments.
     */
    fun registerFragmentLifecycleCallbacks(cb: FragmentLifecycleCallbacks, recursive: Boolean) { lifecycleCallbacks += cb }

    fun unregisterFragmentLifecycleCallbacks(cb: FragmentLifecycleCallbacks) { lifecycleCallbacks -= cb }

    fun executePendingTransactions(): Boolean {
        execScheduled = false
        // A nested call while a run is in progress returns false here, where the library throws
        // IllegalStateException.
        if (executing || pending.isEmpty()) return false
        executing = true
        try {
            while (pending.isNotEmpty()) {
                val record = pending.removeAt(0)
                if (record is Runnable) {
                    record.run()
                    continue
                }
                record as BackStackRecord
                runOps(record)
                if (record.addToBackStack) {
                    backStack += record
                    backStackListeners.toList().forEach { it.onBackStackChanged() }
                }
            }
        } finally {
            executing = false
            bringUpDeferred()
        }
        return true
    }

    private fun runOps(record: BackStackRecord) {
        if (record.reorderingAllowed) deferring = true else bringUpDeferred()
        record.executeOps()
    }

    /** Moves what stays added to the manager's state once a run of reorderable ops (or a pop) ends. */
    private fun bringUpDeferred() {
        if (!deferring) return
        deferring = false
        addedFragments.toList().forEach { moveToState(it, currentState) }
    }

    fun popBackStack() {
        enqueuePop { popBackStackImmediate() }
    }

    fun popBackStack(name: String?, flags: Int) {
        enqueuePop { popBackStackImmediate(name, flags) }
    }

    fun popBackStack(id: Int, flags: Int) {
        enqueuePop { popBackStackImmediate(id, flags) }
    }

    /** A pop waits behind the transactions committed before it, and those committed after it wait for it. */
    private fun enqueuePop(pop: () -> Unit) {
        pending += Runnable { pop() }
        if (!execScheduled) {
            execScheduled = true
            handler.post { executePendingTransactions() }
        }
    }

    fun popBackStackImmediate(): Boolean {
        executePendingTransactions()
        if (backStack.isEmpty()) return false
        popRecords(backStack.size - 1)
        return true
    }

    fun popBackStackImmediate(name: String?, flags: Int): Boolean {
        executePendingTransactions()
        // With a null name this stub pops only the top entry, even with POP_BACK_STACK_INCLUSIVE.
        // The library pops the whole back stack in that case.
        val index = if (name == null) backStack.size - 1 else backStack.indexOfLast { it.name == name }
        if (index < 0) return false
        popRecords(if (flags and POP_BACK_STACK_INCLUSIVE != 0 || name == null) index else index + 1)
        return true
    }

    fun popBackStackImmediate(id: Int, flags: Int): Boolean {
        executePendingTransactions()
        val index = backStack.indexOfLast { it.id == id }
        if (index < 0) return false
        popRecords(if (flags and POP_BACK_STACK_INCLUSIVE != 0) index else index + 1)
        return true
    }

    /** Pops the records together: only the fragments that stay added at the end are brought up. */
    private fun popRecords(fromIndex: Int) {
        if (fromIndex >= backStack.size) return
        val reorder = backStack.subList(fromIndex, backStack.size).all { it.reorderingAllowed }
        if (!reorder) bringUpDeferred()
        deferring = true
        while (backStack.size > fromIndex) {
            backStack.removeAt(backStack.size - 1).popOps()
        }
        if (!reorder || !executing) bringUpDeferred()
        backStackListeners.toList().forEach { it.onBackStackChanged() }
    }

    fun setFragmentResult(requestKey: String, result: Bundle) {
        val entry = resultListeners[requestKey]
        if (entry != null && entry.first.currentState.isAtLeast(Lifecycle.State.STARTED)) {
            entry.second.onFragmentResult(requestKey, result)
        } else {
            results[requestKey] = result
        }
    }

    fun clearFragmentResult(requestKey: String) { results.remove(requestKey) }

    fun setFragmentResultListener(requestKey: String, lifecycleOwner: LifecycleOwner, listener: FragmentResultListener) {
        val lifecycle = lifecycleOwner.lifecycle
        if (lifecycle.currentState == Lifecycle.State.DESTROYED) return
        resultListeners[requestKey] = lifecycle to listener
        lifecycle.addObserver(object : LifecycleEventObserver {
            override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                if (event == Lifecycle.Event.ON_START) {
                    results.remove(requestKey)?.let { listener.onFragmentResult(requestKey, it) }
                }
                if (event == Lifecycle.Event.ON_DESTROY) {
                    lifecycle.removeObserver(this)
                    if (resultListeners[requestKey]?.second === listener) resultListeners.remove(requestKey)
                }
            }
        })
    }

    /**
     * The lifecycle observer added by setFragmentResultListener stays registered, so a cleared
     * listener still gets a stored result on the next ON_START. The library removes the observer
     * as well.
     */
    fun clearFragmentResultListener(requestKey: String) { resultListeners.remove(requestKey) }

    // ---- transactions ----

    internal fun enqueue(record: BackStackRecord, allowStateLoss: Boolean) {
        // allowStateLoss is ignored, so a commit after state is saved is queued like any other.
        // The library's commit() throws IllegalStateException in that case.
        pending += record
        if (!execScheduled) {
            execScheduled = true
            handler.post { executePendingTransactions() }
        }
    }

    internal fun executeNow(record: BackStackRecord) {
        executePendingTransactions()
        runOps(record)
        bringUpDeferred()
    }

    internal fun nextId() = nextBackStackId++

    internal fun addFragment(fragment: Fragment) {
        if (fragment !in addedFragments) addedFragments += fragment
        activeFragments += fragment
        fragment.added = true
        fragment.removing = false
        fragment.inBackStack = false
        if (fragment.manager == null) fragment.performAttach(activity, this, parentFragment)
        if (!deferring) moveToState(fragment, currentState)
    }

    /** Takes [fragment] out; kept at CREATED when a back-stack entry may bring it back. */
    internal fun removeFragment(fragment: Fragment, keepForBackStack: Boolean) {
        addedFragments.remove(fragment)
        fragment.added = false
        fragment.removing = !keepForBackStack
        fragment.inBackStack = keepForBackStack
        if (primaryNavigationFragment === fragment && !keepForBackStack) primaryNavigationFragment = null
        if (keepForBackStack) {
            moveToState(fragment, minOf(fragment.state, Fragment.CREATED))
        } else {
            moveToState(fragment, Fragment.INITIALIZING)
            activeFragments.remove(fragment)
        }
    }

    internal fun setHidden(fragment: Fragment, hidden: Boolean) {
        if (fragment.hiddenFlag == hidden) return
        fragment.hiddenFlag = hidden
        fragment.view?.visibility = if (hidden) View.GONE else View.VISIBLE
        fragment.onHiddenChanged(hidden)
    }

    internal fun setPrimary(fragment: Fragment?) { primaryNavigationFragment = fragment }

    /** The state the host allows (the parent fragment's, or the activity's). */
    fun maxStateFromHost(): Int = parentFragment?.state ?: currentState

    fun dispatchState(state: Int) {
        if (state == Fragment.INITIALIZING) destroyed = true
        moveAllTo(state)
        if (state >= Fragment.STARTED) executePendingTransactions()
    }

    fun moveAllTo(state: Int) {
        currentState = state
        val order = if (state >= Fragment.CREATED) addedFragments.toList() else addedFragments.reversed()
        for (f in order) moveToState(f, state)
        if (state == Fragment.INITIALIZING) {
            (activeFragments - addedFragments.toSet()).forEach { moveToState(it, Fragment.INITIALIZING) }
        }
    }

    internal fun moveToState(f: Fragment, target: Int) {
        val newState = if (f.added) minOf(target, currentState) else minOf(target, f.state)
        while (f.state < newState) {
            when (f.state) {
                Fragment.INITIALIZING -> f.performAttach(activity, this, parentFragment)
                Fragment.ATTACHED -> {
                    f.performCreate()
                    lifecycleCallbacks.toList().forEach { it.onFragmentCreated(this, f, null) }
                }
                Fragment.CREATED -> {
                    f.performCreateView(containerFor(f))
                    f.view?.let { v -> lifecycleCallbacks.toList().forEach { it.onFragmentViewCreated(this, f, v, null) } }
                }
                Fragment.VIEW_CREATED -> f.performStart()
                Fragment.STARTED -> {
                    f.performResume()
                    lifecycleCallbacks.toList().forEach { it.onFragmentResumed(this, f) }
                }
                else -> return
            }
        }
        while (f.state > newState) {
            when (f.state) {
                Fragment.RESUMED -> f.performPause()
                Fragment.STARTED -> f.performStop()
                Fragment.VIEW_CREATED -> f.performDestroyView()
                Fragment.CREATED -> f.performDestroy()
                Fragment.ATTACHED -> f.performDetach()
                else -> return
            }
        }
    }

    private fun containerFor(f: Fragment): ViewGroup? {
        if (f.containerId == 0) return null
        val root: View? = if (parentFragment != null) parentFragment.view else activity.window?.decorView
        return root?.findViewById(f.containerId)
            ?: throw IllegalArgumentException("No view found for id 0x" + Integer.toHexString(f.containerId) + " for fragment " + f)
    }

    companion object {
        const val POP_BACK_STACK_INCLUSIVE = 1

        /** The fragment whose root view each view is, so that findFragment() and nested hosts find their owner. */
        @JvmField
        val viewFragments = WeakHashMap<View, Fragment>()

        @JvmStatic
        fun <F : Fragment> findFragment(view: View): F {
            var v: View? = view
            while (v != null) {
                @Suppress("UNCHECKED_CAST")
                viewFragments[v]?.let { return it as F }
                v = v.parent as? View
            }
            throw IllegalStateException("View $view does not have a Fragment set")
        }
    }
}

/** `view.findFragment<F>()`. */
fun <F : Fragment> View.findFragment(): F = FragmentManager.findFragment(this)
