// Stand-in for androidx.fragment:fragment (Google-only AAR): FragmentTransaction and its back-stack record,
// whose operations are undone in reverse when the entry is popped.
package androidx.fragment.app

import android.os.Bundle

abstract class FragmentTransaction {
    internal class Op(val cmd: Int, val fragment: Fragment) {
        val removed = mutableListOf<Fragment>()
    }

    internal val ops = mutableListOf<Op>()
    internal var addToBackStack = false
    internal var reorderingAllowed = false
    var name: String? = null
        internal set
    private val commitRunnables = mutableListOf<Runnable>()

    fun add(fragment: Fragment, tag: String?): FragmentTransaction = doAddOp(0, fragment, tag, OP_ADD)

    fun add(containerViewId: Int, fragment: Fragment): FragmentTransaction = doAddOp(containerViewId, fragment, null, OP_ADD)

    fun add(containerViewId: Int, fragment: Fragment, tag: String?): FragmentTransaction = doAddOp(containerViewId, fragment, tag, OP_ADD)

    @JvmOverloads
    fun add(containerViewId: Int, fragmentClass: Class<out Fragment>, args: Bundle?, tag: String? = null): FragmentTransaction =
        add(containerViewId, fragmentClass.getDeclaredConstructor().newInstance().also { it.arguments = args }, tag)

    @JvmOverloads
    fun replace(containerViewId: Int, fragment: Fragment, tag: String? = null): FragmentTransaction =
        doAddOp(containerViewId, fragment, tag, OP_REPLACE)

    @JvmOverloads
    fun replace(containerViewId: Int, fragmentClass: Class<out Fragment>, args: Bundle?, tag: String? = null): FragmentTransaction =
        replace(containerViewId, fragmentClass.getDeclaredConstructor().newInstance().also { it.arguments = args }, tag)

    fun remove(fragment: Fragment): FragmentTransaction = apply { ops += Op(OP_REMOVE, fragment) }

    fun hide(fragment: Fragment): FragmentTransaction = apply { ops += Op(OP_HIDE, fragment) }

    fun show(fragment: Fragment): FragmentTransaction = apply { ops += Op(OP_SHOW, fragment) }

    /**
     * Recorded as a removal here (attach as an add), unlike AndroidX, where a detached fragment
     * stays in its manager and loses only its view.
     */
    fun detach(fragment: Fragment): FragmentTransaction = apply { ops += Op(OP_REMOVE, fragment) }

    fun attach(fragment: Fragment): FragmentTransaction = apply { ops += Op(OP_ADD, fragment) }

    /**
     * A null fragment adds no operation in this stub, unlike AndroidX, where null clears the
     * primary navigation fragment.
     */
    fun setPrimaryNavigationFragment(fragment: Fragment?): FragmentTransaction =
        apply { if (fragment != null) ops += Op(OP_SET_PRIMARY, fragment) }

    fun addToBackStack(name: String?): FragmentTransaction = apply { addToBackStack = true; this.name = name }

    fun setReorderingAllowed(reorderingAllowed: Boolean): FragmentTransaction = apply { this.reorderingAllowed = reorderingAllowed }

    /**
     * Arguments are ignored in this stub, unlike AndroidX, which records animations and
     * transitions.
     */
    fun setCustomAnimations(enter: Int, exit: Int): FragmentTransaction = this

    fun setCustomAnimations(enter: Int, exit: Int, popEnter: Int, popExit: Int): FragmentTransaction = this

    fun setTransition(transition: Int): FragmentTransaction = this

    /**
     * No back-stack check here, unlike AndroidX, which throws IllegalStateException when the
     * transaction is added to the back stack.
     */
    fun runOnCommit(runnable: Runnable): FragmentTransaction = apply { commitRunnables += runnable }

    fun isEmpty(): Boolean = ops.isEmpty()

    abstract fun commit(): Int
    abstract fun commitAllowingStateLoss(): Int
    abstract fun commitNow()
    abstract fun commitNowAllowingStateLoss()

    internal fun runCommitRunnables() { commitRunnables.forEach { it.run() }; commitRunnables.clear() }

    private fun doAddOp(containerViewId: Int, fragment: Fragment, tag: String?, cmd: Int): FragmentTransaction {
        // Tag and container are overwritten unchecked here, unlike AndroidX, which throws
        // IllegalStateException if they differ from ones already set.
        if (tag != null) fragment.mTag = tag
        if (containerViewId != 0) fragment.containerId = containerViewId
        ops += Op(cmd, fragment)
        return this
    }

    companion object {
        internal const val OP_ADD = 1
        internal const val OP_REPLACE = 2
        internal const val OP_REMOVE = 3
        internal const val OP_HIDE = 4
        internal const val OP_SHOW = 5
        internal const val OP_SET_PRIMARY = 6
        const val TRANSIT_NONE = 0
        const val TRANSIT_FRAGMENT_OPEN = 4097
        const val TRANSIT_FRAGMENT_CLOSE = 8194
        const val TRANSIT_FRAGMENT_FADE = 4099
    }
}

internal class BackStackRecord(private val manager: FragmentManager) : FragmentTransaction(), FragmentManager.BackStackEntry {
    private var committed = false
    override var id: Int = -1
    private var previousPrimary: Fragment? = null

    override fun commit(): Int = commitInternal(false)
    override fun commitAllowingStateLoss(): Int = commitInternal(true)

    override fun commitNow() {
        check(!addToBackStack) { "This transaction is already being added to the back stack" }
        committed = true
        manager.executeNow(this)
    }

    override fun commitNowAllowingStateLoss() = commitNow()

    private fun commitInternal(allowStateLoss: Boolean): Int {
        check(!committed) { "commit already called" }
        committed = true
        id = if (addToBackStack) manager.nextId() else -1
        manager.enqueue(this, allowStateLoss)
        return id
    }

    fun executeOps() {
        previousPrimary = manager.primaryNavigationFragment
        for (op in ops) {
            val f = op.fragment
            when (op.cmd) {
                OP_ADD -> manager.addFragment(f)
                OP_REPLACE -> {
                    op.removed.clear()
                    manager.fragments.filter { it.containerId == f.containerId && it !== f }.forEach {
                        op.removed += it
                        manager.removeFragment(it, addToBackStack)
                    }
                    manager.addFragment(f)
                }
                OP_REMOVE -> manager.removeFragment(f, addToBackStack)
                OP_HIDE -> manager.setHidden(f, true)
                OP_SHOW -> manager.setHidden(f, false)
                OP_SET_PRIMARY -> manager.setPrimary(f)
            }
        }
        runCommitRunnables()
    }

    fun popOps() {
        for (op in ops.reversed()) {
            val f = op.fragment
            when (op.cmd) {
                OP_ADD -> manager.removeFragment(f, false)
                OP_REPLACE -> {
                    manager.removeFragment(f, false)
                    op.removed.forEach { manager.addFragment(it) }
                }
                OP_REMOVE -> manager.addFragment(f)
                OP_HIDE -> manager.setHidden(f, false)
                OP_SHOW -> manager.setHidden(f, true)
                OP_SET_PRIMARY -> manager.setPrimary(previousPrimary)
            }
        }
    }
}
