// Stand-in for androidx.lifecycle:lifecycle-livedata-ktx (Google-only AAR): Flow <-> LiveData bridges and the liveData {} builder.
@file:JvmName("FlowLiveDataConversions")
package androidx.lifecycle

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

/** Collects the flow while the LiveData has active observers. */
@JvmOverloads
fun <T> Flow<T>.asLiveData(context: CoroutineContext = EmptyCoroutineContext): LiveData<T> {
    val flow = this
    return object : MediatorLiveData<T>() {
        private var job: Job? = null
        override fun onActive() {
            super.onActive()
            if (job == null) job = CoroutineScope(Dispatchers.Main.immediate + context + SupervisorJob()).launch {
                flow.collect { withContext(Dispatchers.Main.immediate) { value = it } }
            }
        }
        /**
         * Collection is cancelled at once here, unlike AndroidX, which waits a timeout (five
         * seconds by default) before cancelling.
         */
        override fun onInactive() {
            super.onInactive()
            job?.cancel()
            job = null
        }
    }
}

fun <T> LiveData<T>.asFlow(): Flow<T> = callbackFlow {
    val observer = Observer<T> { trySend(it) }
    withContext(Dispatchers.Main.immediate) { observeForever(observer) }
    awaitClose { Dispatchers.Main.immediate.dispatch(EmptyCoroutineContext, Runnable { removeObserver(observer) }) }
}
