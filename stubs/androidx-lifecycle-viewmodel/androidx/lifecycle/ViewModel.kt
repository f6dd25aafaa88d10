// Stand-in for androidx.lifecycle:lifecycle-viewmodel (Android flavour; the desktop jar is excluded in pom.xml
// because its ViewModelProvider has no Android API): ViewModel with its closeables and viewModelScope.
package androidx.lifecycle

import java.io.Closeable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlin.coroutines.CoroutineContext

abstract class ViewModel() {
    private val keyed = HashMap<String, AutoCloseable>()
    private val closeables = LinkedHashSet<AutoCloseable>()
    @Volatile private var cleared = false

    constructor(vararg closeables: AutoCloseable) : this() { this.closeables.addAll(closeables) }

    protected open fun onCleared() {}

    fun addCloseable(key: String, closeable: AutoCloseable) {
        if (cleared) { closeable.close(); return }
        synchronized(keyed) { keyed.put(key, closeable) }?.close()
    }

    open fun addCloseable(closeable: AutoCloseable) {
        if (cleared) { closeable.close(); return }
        synchronized(closeables) { closeables.add(closeable) }
    }

    @Suppress("UNCHECKED_CAST")
    fun <T : AutoCloseable> getCloseable(key: String): T? = synchronized(keyed) { keyed[key] as T? }

    /** Called by [ViewModelStore.clear]. */
    fun clear() {
        // Here clear is public, so any code can call it. In the library it is not public, and
        // ViewModelStore.clear is the only caller.
        cleared = true
        synchronized(keyed) { keyed.values.forEach { it.close() } }
        synchronized(closeables) { closeables.forEach { it.close() }; closeables.clear() }
        onCleared()
    }
}

private const val VIEW_MODEL_SCOPE_KEY = "androidx.lifecycle.viewmodel.internal.ViewModelCoroutineScope.JOB_KEY"

private class CloseableCoroutineScope(override val coroutineContext: CoroutineContext) : CoroutineScope, Closeable {
    override fun close() = coroutineContext.cancel()
}

val ViewModel.viewModelScope: CoroutineScope
    get() = synchronized(this) {
        getCloseable<CloseableCoroutineScope>(VIEW_MODEL_SCOPE_KEY)
            ?: CloseableCoroutineScope(SupervisorJob() + Dispatchers.Main.immediate).also { addCloseable(VIEW_MODEL_SCOPE_KEY, it) }
    }
