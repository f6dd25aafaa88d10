// Stand-in for androidx.navigation:navigation-fragment (Google-only AAR): NavHostFragment, which owns a
// NavHostController and shows its destinations in its own view: fragments by replace transactions on its
// child back stack, dialogs as DialogFragments; plus Fragment.findNavController() and navArgs().
package androidx.navigation.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentContainerView
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.navigation.NavArgs
import androidx.navigation.NavArgsLazy
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import androidx.navigation.NavHostController
import androidx.navigation.NavHostNavigator
import androidx.navigation.setViewNavController

open class NavHostFragment : Fragment(), NavHostNavigator {
    private var controller: NavHostController? = null

    val navController: NavController
        get() = controller ?: throw IllegalStateException("NavController is not available before onCreate()")

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // No saved navigation state is handed to the controller here, unlike AndroidX, which
        // restores the controller's back stack from savedInstanceState.
        val c = NavHostController(requireContext())
        controller = c
        c.navigator = this
        c.setLifecycleOwner(this)
        c.attachBackDispatcher(this, requireActivity().onBackPressedDispatcher)
        val graphId = arguments?.getInt(KEY_GRAPH_ID) ?: 0
        if (graphId != 0) c.setGraph(graphId, arguments?.getBundle(KEY_START_DESTINATION_ARGS))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = FragmentContainerView(inflater.context)
        view.id = if (id != 0 && id != View.NO_ID) id else View.generateViewId()
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setViewNavController(view, navController)
        (view.parent as? View)?.takeIf { it.id == view.id }?.let { setViewNavController(it, navController) }
    }

    private fun containerId(): Int = view?.id?.takeIf { it != View.NO_ID } ?: id

    /**
     * Destinations are shown directly by replace transactions and DialogFragment.show, not through
     * separate fragment and dialog navigators as in AndroidX, so no other navigator type can be
     * added.
     */
    override fun navigate(entry: NavBackStackEntry, previous: List<NavBackStackEntry>, singleTop: Boolean) {
        val dest = entry.destination
        val className = dest.className ?: throw IllegalStateException("Destination ${dest.id} has no class name set")
        val fm = childFragmentManager
        val fragment = Fragment.instantiate(requireContext(), className, entry.arguments)
        if (dest.navigatorName == "dialog") {
            val dialog = fragment as DialogFragment
            dialog.lifecycle.addObserver(LifecycleEventObserver { _, event ->
                if (event == Lifecycle.Event.ON_DESTROY && !closing.contains(entry)) navController.onEntryClosed(entry)
            })
            dialog.show(fm, entry.id)
            return
        }
        val tx = fm.beginTransaction()
        if (singleTop && fm.backStackEntryCount > 0) fm.popBackStack()
        tx.replace(containerId(), fragment, entry.id).setPrimaryNavigationFragment(fragment).setReorderingAllowed(true)
        if (previous.any { it.destination.navigatorName != "dialog" } && !(singleTop && fm.backStackEntryCount == 0)) tx.addToBackStack(entry.id)
        tx.commit()
    }

    override fun pop(popped: List<NavBackStackEntry>, remaining: List<NavBackStackEntry>) {
        val fm = childFragmentManager
        popped.filter { it.destination.navigatorName == "dialog" }.forEach { closeDialog(fm, it) }
        val fragments = popped.filter { it.destination.navigatorName != "dialog" }
        if (fragments.isEmpty()) return
        val lowest = fragments.last()
        if (remaining.any { it.destination.navigatorName != "dialog" }) {
            fm.popBackStack(lowest.id, FragmentManager.POP_BACK_STACK_INCLUSIVE)
        } else {
            fm.findFragmentByTag(lowest.id)?.let { fm.beginTransaction().remove(it).commit() }
        }
    }

    private val closing = mutableSetOf<NavBackStackEntry>()

    private fun closeDialog(fm: FragmentManager, entry: NavBackStackEntry) {
        closing += entry
        (fm.findFragmentByTag(entry.id) as? DialogFragment)?.dismissAllowingStateLoss()
    }

    companion object {
        const val KEY_GRAPH_ID = "android-support-nav:fragment:graphId"
        const val KEY_START_DESTINATION_ARGS = "android-support-nav:fragment:startDestinationArgs"

        @JvmStatic
        @JvmOverloads
        fun create(graphResId: Int, startDestinationArgs: Bundle? = null): NavHostFragment = NavHostFragment().apply {
            arguments = Bundle().apply {
                putInt(KEY_GRAPH_ID, graphResId)
                if (startDestinationArgs != null) putBundle(KEY_START_DESTINATION_ARGS, startDestinationArgs)
            }
        }

        /** The NavController of the nearest NavHostFragment around [fragment] (itself, a parent, or its view's). */
        @JvmStatic
        fun findNavController(fragment: Fragment): NavController {
            var f: Fragment? = fragment
            while (f != null) {
                if (f is NavHostFragment) return f.navController
                val primary = f.parentFragmentManager.primaryNavigationFragment
                if (primary is NavHostFragment) return primary.navController
                f = f.parentFragment
            }
            fragment.view?.let { return androidx.navigation.findNavController(it) }
            (fragment as? DialogFragment)?.dialog?.window?.decorView?.let { return androidx.navigation.findNavController(it) }
            throw IllegalStateException("Fragment $fragment does not have a NavController set")
        }
    }
}

fun Fragment.findNavController(): NavController = NavHostFragment.findNavController(this)

inline fun <reified Args : NavArgs> Fragment.navArgs(): NavArgsLazy<Args> = NavArgsLazy(Args::class) {
    arguments ?: throw IllegalStateException("Fragment $this has null arguments")
}
