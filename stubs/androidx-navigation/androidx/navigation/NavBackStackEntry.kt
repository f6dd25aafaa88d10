// Stand-in for androidx.navigation:navigation-runtime (Google-only AAR): one entry of the back stack with its
// arguments, lifecycle (RESUMED on top, CREATED below, DESTROYED once popped) and saved-state handle.
package androidx.navigation

import android.os.Bundle
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import java.util.UUID

class NavBackStackEntry internal constructor(
    val destination: NavDestination,
    val arguments: Bundle?,
) : LifecycleOwner, ViewModelStoreOwner {
    val id: String = UUID.randomUUID().toString()
    private val registry = LifecycleRegistry.createUnsafe(this)
    private val store = ViewModelStore()

    /**
     * A bare empty handle here, unlike the library, where it is kept across saved state and throws
     * if read before the entry reaches CREATED.
     */
    val savedStateHandle: SavedStateHandle by lazy { SavedStateHandle() }

    override val lifecycle: Lifecycle get() = registry

    override val viewModelStore: ViewModelStore get() = store

    internal var maxState: Lifecycle.State = Lifecycle.State.CREATED

    internal fun updateState(hostState: Lifecycle.State) {
        val target = if (hostState < maxState) hostState else maxState
        if (target == Lifecycle.State.DESTROYED) {
            if (registry.currentState == Lifecycle.State.INITIALIZED) registry.currentState = Lifecycle.State.CREATED
            registry.currentState = Lifecycle.State.DESTROYED
            store.clear()
        } else if (registry.currentState != Lifecycle.State.DESTROYED && target != Lifecycle.State.INITIALIZED) {
            registry.currentState = target
        }
    }
}
