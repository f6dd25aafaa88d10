package tasks

import com.google.android.gms.tasks.CancellationTokenSource
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import java.util.concurrent.CancellationException
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Awaits for completion of the task without blocking a thread.
 *
 * This suspending function is cancellable.
 * If the [Job] of the current coroutine is cancelled or completed while this suspending function is waiting, this function
 * stops waiting for the completion stage and throws [CancellationException].
 */
public suspend fun <T> Task<T>.awaitTask(): T = awaitTaskWithCancellation(null)

/**
 * Awaits for completion of the task without blocking a thread.
 *
 * This suspending function is cancellable.
 * If the [Job] of the current coroutine is cancelled or completed while this suspending function is waiting, this function
 * stops waiting for the completion stage and throws [CancellationException].
 */
private suspend fun <T> Task<T>.awaitTaskWithCancellation(source: CancellationTokenSource?): T {
    // fast path
    if (isComplete) {
        // An exception takes priority over the cancelled flag, so a failed task always rethrows
        // its own error.
        val e = exception
        return if (e == null) {
            if (isCanceled) {
                throw CancellationException("Task $this was cancelled normally.")
            } else {
                result
            }
        } else {
            throw e
        }
    }

    // Completion is reported through the listener; if the coroutine is cancelled first, the
    // listener's later resume or cancel has no effect on the caller.
    return suspendCancellableCoroutine { cont ->
        addOnCompleteListener(
            ListenerExecutor,
            OnCompleteListener { task ->
                val e = task.exception
                if (e == null) {
                    if (task.isCanceled) {
                        // A cancelled task with no exception cancels the coroutine, so the caller
                        // sees a CancellationException, matching the fast path.
                        cont.cancel()
                    } else {
                        cont.resume(task.result)
                    }
                } else {
                    cont.resumeWithException(e)
                }
            }
        )

        if (source != null) {
            // Only when a source is given does cancelling the coroutine also cancel the task; the
            // public awaitTask passes null, so the task keeps running.
            cont.invokeOnCancellation { source.cancel() }
        }
    }
}
