// Stand-in for androidx.fragment:fragment (Google-only AAR): Fragment, moved through its lifecycle by its
// FragmentManager (attach, create, view created and put in its container, start, resume, and back down).
package androidx.fragment.app

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.content.res.Resources
import android.os.Bundle
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultCaller
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.ActivityResultRegistry
import androidx.activity.result.contract.ActivityResultContract
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.viewmodel.MutableCreationExtras

open class Fragment() : LifecycleOwner, ViewModelStoreOwner, HasDefaultViewModelProviderFactory, ActivityResultCaller {

    constructor(contentLayoutId: Int) : this() { this.contentLayoutId = contentLayoutId }

    private var contentLayoutId = 0
    internal var state = INITIALIZING
    internal var host: FragmentActivity? = null
    internal var manager: FragmentManager? = null
    internal var childManager: FragmentManager? = null
    internal var parent: Fragment? = null
    internal var containerId = 0
    internal var added = false
    internal var removing = false
    internal var hiddenFlag = false
    internal var inBackStack = false
    internal var called = false
    private var store: ViewModelStore? = null
    private var lifecycleRegistry = LifecycleRegistry.createUnsafe(this)
    private var viewOwner: FragmentViewLifecycleOwner? = null
    private val viewOwnerLiveData = MutableLiveData<LifecycleOwner?>()
    private var pendingLaunchers = mutableListOf<() -> Unit>()

    var mView: View? = null
    var mContainer: ViewGroup? = null

    var arguments: Bundle? = null
        set(value) {
            check(manager == null || state < CREATED) { "Fragment already added and state has been saved" }
            field = value
        }

    var tag: String? = null
        internal set

    val id: Int get() = containerId

    override val lifecycle: Lifecycle get() = lifecycleRegistry

    override val viewModelStore: ViewModelStore
        get() {
            check(manager != null) { "Can't access ViewModels from detached fragment" }
            return store ?: ViewModelStore().also { store = it }
        }

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = ViewModelProvider.AndroidViewModelFactory(requireActivity().application)

    override val defaultViewModelCreationExtras: CreationExtras
        get() = MutableCreationExtras().apply {
            host?.application?.let { set(ViewModelProvider.AndroidViewModelFactory.APPLICATION_KEY, it) }
        }

    open val view: View? get() = mView

    val context: Context? get() = host

    val activity: FragmentActivity? get() = host

    val parentFragment: Fragment? get() = parent

    val resources: Resources get() = requireContext().resources

    val isAdded: Boolean get() = host != null && added

    val isDetached: Boolean get() = false

    val isRemoving: Boolean get() = removing

    val isHidden: Boolean get() = hiddenFlag

    val isResumed: Boolean get() = state >= RESUMED

    val isVisible: Boolean
        get() = isAdded && !isHidden && mView != null && mView!!.windowToken != null && mView!!.visibility == View.VISIBLE

    val isStateSaved: Boolean get() = manager?.isStateSaved == true

    val layoutInflater: LayoutInflater get() = onGetLayoutInflater(null)

    val viewLifecycleOwner: LifecycleOwner
        get() = viewOwner ?: throw IllegalStateException(
            "Can't access the Fragment View's LifecycleOwner for $this when getView() is null i.e., before onCreateView() or after onDestroyView()")

    val viewLifecycleOwnerLiveData: LiveData<LifecycleOwner?> get() = viewOwnerLiveData

    val parentFragmentManager: FragmentManager
        get() = manager ?: throw IllegalStateException("Fragment $this not associated with a fragment manager.")

    @Deprecated("Use parentFragmentManager")
    val fragmentManager: FragmentManager? get() = manager

    val childFragmentManager: FragmentManager
        get() {
            check(host != null) { "Fragment $this has not been attached yet." }
            return childManager ?: FragmentManager(host!!, this).also {
                childManager = it
                it.moveAllTo(minOf(state, it.maxStateFromHost()))
            }
        }

    var targetFragment: Fragment? = null
        private set
    var targetRequestCode: Int = 0
        private set

    @Deprecated("Use fragment results")
    fun setTargetFragment(fragment: Fragment?, requestCode: Int) {
        targetFragment = fragment
        targetRequestCode = requestCode
    }

    fun requireContext(): Context = context ?: throw IllegalStateException("Fragment $this not attached to a context.")

    fun requireActivity(): FragmentActivity = activity ?: throw IllegalStateException("Fragment $this not attached to an activity.")

    fun requireView(): View = view ?: throw IllegalStateException("Fragment $this did not return a View from onCreateView() or this was called before onCreateView().")

    fun requireArguments(): Bundle = arguments ?: throw IllegalStateException("Fragment $this does not have any arguments.")

    fun requireParentFragment(): Fragment = parent ?: throw IllegalStateException(
        if (context == null) "Fragment $this is not attached to any Fragment or host" else "Fragment $this is not a child Fragment, it is directly attached to $context")

    fun getString(resId: Int): String = resources.getString(resId)

    fun getString(resId: Int, vararg formatArgs: Any?): String = resources.getString(resId, *formatArgs)

    fun getText(resId: Int): CharSequence = resources.getText(resId)

    open fun onGetLayoutInflater(savedInstanceState: Bundle?): LayoutInflater = LayoutInflater.from(requireContext())

    fun startActivity(intent: Intent) = requireActivity().startActivity(intent)

    fun startActivity(intent: Intent, options: Bundle?) = requireActivity().startActivity(intent, options)

    @Deprecated("Use registerForActivityResult")
    fun startActivityForResult(intent: Intent, requestCode: Int) = requireActivity().startActivityFromFragment(this, intent, requestCode)

    @Deprecated("Use registerForActivityResult")
    fun requestPermissions(permissions: Array<String>, requestCode: Int) = requireActivity().requestPermissionsFromFragment(this, permissions, requestCode)

    fun shouldShowRequestPermissionRationale(permission: String): Boolean =
        host?.shouldShowRequestPermissionRationale(permission) ?: false

    @Deprecated("Use registerForActivityResult")
    open fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {}

    @Deprecated("Use registerForActivityResult")
    open fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {}

    override fun <I, O> registerForActivityResult(
        contract: ActivityResultContract<I, O>,
        callback: ActivityResultCallback<O>,
    ): ActivityResultLauncher<I> = registerLazily(contract, callback) { requireActivity().activityResultRegistry }

    override fun <I, O> registerForActivityResult(
        contract: ActivityResultContract<I, O>,
        registry: ActivityResultRegistry,
        callback: ActivityResultCallback<O>,
    ): ActivityResultLauncher<I> = registerLazily(contract, callback) { registry }

    private fun <I, O> registerLazily(
        contract: ActivityResultContract<I, O>,
        callback: ActivityResultCallback<O>,
        registry: () -> ActivityResultRegistry,
    ): ActivityResultLauncher<I> {
        val key = "fragment_" + System.identityHashCode(this) + "_rq#" + nextKey++
        var delegate: ActivityResultLauncher<I>? = null
        val register = { if (delegate == null) delegate = registry().register(key, this, contract, callback) }
        if (state >= CREATED) register() else pendingLaunchers.add(register)
        return object : ActivityResultLauncher<I>() {
            override fun launchInput(input: I) {
                checkNotNull(delegate) { "Operation cannot be started before fragment is in created state" }.launch(input)
            }
            override fun unregister() { delegate?.unregister() }
            override val contract: ActivityResultContract<I, *> = contract
        }
    }

    private var nextKey = 0

    @Deprecated("Menus are not shown by the stand-in")
    open fun setHasOptionsMenu(hasMenu: Boolean) {}

    open fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {}

    open fun onOptionsItemSelected(item: MenuItem): Boolean = false

    open fun onInflate(context: Context, attrs: AttributeSet, savedInstanceState: Bundle?) {}

    open fun onAttach(context: Context) { called = true }

    @Deprecated("Use onAttach(Context)")
    open fun onAttach(activity: Activity) { called = true }

    open fun onCreate(savedInstanceState: Bundle?) { called = true }

    open fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        if (contentLayoutId != 0) inflater.inflate(contentLayoutId, container, false) else null

    open fun onViewCreated(view: View, savedInstanceState: Bundle?) {}

    @Deprecated("Use onViewCreated")
    open fun onActivityCreated(savedInstanceState: Bundle?) { called = true }

    open fun onViewStateRestored(savedInstanceState: Bundle?) { called = true }

    open fun onStart() { called = true }

    open fun onResume() { called = true }

    open fun onSaveInstanceState(outState: Bundle) {}

    open fun onConfigurationChanged(newConfig: Configuration) { called = true }

    open fun onPause() { called = true }

    open fun onStop() { called = true }

    open fun onDestroyView() { called = true }

    open fun onDestroy() { called = true }

    open fun onDetach() { called = true }

    open fun onHiddenChanged(hidden: Boolean) {}

    override fun toString(): String = javaClass.simpleName + "{" + Integer.toHexString(System.identityHashCode(this)) + (if (tag != null) " tag=$tag" else "") + "}"

    // ---- driven by FragmentManager ----

    internal fun performAttach(activity: FragmentActivity, fm: FragmentManager, parentFragment: Fragment?) {
        host = activity
        manager = fm
        parent = parentFragment
        called = false
        onAttach(activity as Context)
        @Suppress("DEPRECATION") onAttach(activity as Activity)
        parentFragment?.onAttachFragmentInternal(this)
        state = ATTACHED
    }

    internal fun onAttachFragmentInternal(child: Fragment) {}

    internal fun performCreate() {
        onCreate(null)
        pendingLaunchers.forEach { it() }
        pendingLaunchers.clear()
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_CREATE)
        state = CREATED
        childManager?.dispatchState(CREATED)
    }

    internal fun performCreateView(container: ViewGroup?) {
        mContainer = container
        val owner = FragmentViewLifecycleOwner(this)
        viewOwner = owner
        val inflater = onGetLayoutInflater(null)
        val created = onCreateView(inflater, container, null)
        mView = created
        if (created != null) {
            FragmentManager.viewFragments[created] = this
            owner.registry.handleLifecycleEvent(Lifecycle.Event.ON_CREATE)
            if (hiddenFlag) created.visibility = View.GONE
            if (container != null && created.parent == null) container.addView(created)
            FragmentContainerView.populate(created, childFragmentManager)
            onViewCreated(created, null)
            viewOwnerLiveData.value = owner
        } else {
            viewOwner = null
        }
        @Suppress("DEPRECATION") onActivityCreated(null)
        onViewStateRestored(null)
        state = VIEW_CREATED
        childManager?.dispatchState(VIEW_CREATED)
    }

    internal fun performStart() {
        onStart()
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_START)
        viewOwner?.registry?.handleLifecycleEvent(Lifecycle.Event.ON_START)
        state = STARTED
        childManager?.dispatchState(STARTED)
    }

    internal fun performResume() {
        onResume()
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME)
        viewOwner?.registry?.handleLifecycleEvent(Lifecycle.Event.ON_RESUME)
        state = RESUMED
        childManager?.dispatchState(RESUMED)
    }

    internal fun performPause() {
        childManager?.dispatchState(STARTED)
        viewOwner?.registry?.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE)
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE)
        onPause()
        state = STARTED
    }

    internal fun performStop() {
        childManager?.dispatchState(VIEW_CREATED)
        viewOwner?.registry?.handleLifecycleEvent(Lifecycle.Event.ON_STOP)
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_STOP)
        onStop()
        state = VIEW_CREATED
    }

    internal fun performDestroyView() {
        childManager?.dispatchState(CREATED)
        viewOwner?.registry?.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY)
        onDestroyView()
        mView?.let { v ->
            (v.parent as? ViewGroup)?.removeView(v)
            FragmentManager.viewFragments.remove(v)
        }
        mView = null
        mContainer = null
        viewOwner = null
        viewOwnerLiveData.value = null
        state = CREATED
    }

    internal fun performDestroy() {
        childManager?.dispatchState(INITIALIZING)
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY)
        onDestroy()
        store?.clear()
        store = null
        state = ATTACHED
    }

    internal fun performDetach() {
        onDetach()
        childManager = null
        host = null
        manager = null
        parent = null
        state = INITIALIZING
        lifecycleRegistry = LifecycleRegistry.createUnsafe(this)
    }

    internal companion object {
        const val INITIALIZING = 0
        const val ATTACHED = 1
        const val CREATED = 2
        const val VIEW_CREATED = 3
        const val STARTED = 4
        const val RESUMED = 5

        @JvmStatic
        fun instantiate(context: Context, fname: String, args: Bundle? = null): Fragment =
            (Class.forName(fname, true, context.classLoader).getDeclaredConstructor().newInstance() as Fragment).also { it.arguments = args }
    }
}

internal class FragmentViewLifecycleOwner(val fragment: Fragment) : LifecycleOwner, ViewModelStoreOwner {
    val registry = LifecycleRegistry.createUnsafe(this)
    override val lifecycle: Lifecycle get() = registry
    override val viewModelStore: ViewModelStore get() = fragment.viewModelStore
}
