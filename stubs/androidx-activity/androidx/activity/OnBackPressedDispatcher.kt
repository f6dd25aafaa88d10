// Stand-in for androidx.activity:activity (Google-only AAR): the back dispatcher that hands a back press to the
// last added enabled callback, or to the fallback (the activity's own back handling).
package androidx.activity

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

abstract class OnBackPressedCallback(enabled: Boolean) {
    private val removers = mutableListOf<() -> Unit>()

    var isEnabled: Boolean = enabled

    abstract fun handleOnBackPressed()

    fun remove() { removers.toList().forEach { it() } }

    internal fun addRemover(remover: () -> Unit) { removers += remover }
}

class OnBackPressedDispatcher @JvmOverloads constructor(private val fallbackOnBackPressed: Runnable? = null) {
    private val callbacks = ArrayDeque<OnBackPressedCallback>()

    fun addCallback(onBackPressedCallback: OnBackPressedCallback) {
        callbacks.addLast(onBackPressedCallback)
        onBackPressedCallback.addRemover { callbacks.remove(onBackPressedCallback) }
    }

    /** The callback takes part only while [owner] is at least STARTED, and leaves when it is destroyed. */
    fun addCallback(owner: LifecycleOwner, onBackPressedCallback: OnBackPressedCallback) {
        val lifecycle = owner.lifecycle
        if (lifecycle.currentState == Lifecycle.State.DESTROYED) return
        val observer = object : LifecycleEventObserver {
            override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                when (event) {
                    Lifecycle.Event.ON_START -> if (onBackPressedCallback !in callbacks) addCallback(onBackPressedCallback)
                    Lifecycle.Event.ON_STOP -> callbacks.remove(onBackPressedCallback)
                    Lifecycle.Event.ON_DESTROY -> onBackPressedCallback.remove()
                    else -> {}
                }
            }
        }
        lifecycle.addObserver(observer)
        onBackPressedCallback.addRemover { lifecycle.removeObserver(observer) }
    }

    fun hasEnabledCallbacks(): Boolean = callbacks.any { it.isEnabled }

    fun onBackPressed() {
        val callback = callbacks.lastOrNull { it.isEnabled }
        if (callback != null) callback.handleOnBackPressed() else fallbackOnBackPressed?.run()
    }
}

/** `dispatcher.addCallback(owner) { ... }`. */
@JvmOverloads
fun OnBackPressedDispatcher.addCallback(
    owner: LifecycleOwner? = null,
    enabled: Boolean = true,
    onBackPressed: OnBackPressedCallback.() -> Unit,
): OnBackPressedCallback {
    val callback = object : OnBackPressedCallback(enabled) {
        override fun handleOnBackPressed() = onBackPressed()
    }
    if (owner != null) addCallback(owner, callback) else addCallback(callback)
    return callback
}
