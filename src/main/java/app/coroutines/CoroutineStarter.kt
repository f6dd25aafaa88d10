/*
 * Starts suspend blocks in the caller's thread without dispatching, then turns their immediate
 * outcome into a completion or a return value. startSafely drives a plain Continuation. The two
 * callInScope functions drive a ScopeCoroutine and return either a result or COROUTINE_SUSPENDED,
 * following the suspend calling convention. The file-level suppression lets the code reach
 * kotlinx.coroutines internals.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.coroutines

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.jvm.internal.probeCoroutineCreated
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.COMPLETING_WAITING_CHILDREN
import kotlinx.coroutines.CompletedExceptionally
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.internal.ScopeCoroutine
import kotlinx.coroutines.internal.restoreThreadContext
import kotlinx.coroutines.internal.updateThreadContext
import kotlinx.coroutines.unboxState

object CoroutineStarter {

    // Runs the block in the calling thread under the completion's context and resumes
    // the completion directly when the block does not suspend.
    @JvmStatic
    fun <T, R> startSafely(
        block: suspend (T) -> R,
        receiver: T,
        completion: Continuation<R>
    ) {
        // The probed continuation receives every resume, not the original one, so debug probes see
        // the coroutine.
        val actualCompletion = probeCoroutineCreated(completion)
        val coroutineStart = try {
            val coContext = completion.context
            // Installs the thread-local elements from the completion's context while the block
            // runs synchronously, and the finally restores them even if the block throws.
            val oldState = updateThreadContext(coContext, null)
            try {
                block.startCoroutineUninterceptedOrReturn(receiver, actualCompletion)
            } finally {
                restoreThreadContext(coContext, oldState)
            }
        } catch (throwable: Throwable) {
            // An exception thrown before the first suspension goes to the completion instead of
            // escaping to the caller.
            actualCompletion.resumeWithException(throwable)
            return
        }
        // If the block suspended, it resumes the completion itself later, so resuming here as well
        // would complete it twice.
        if (coroutineStart !== COROUTINE_SUSPENDED) {
            @Suppress("UNCHECKED_CAST")
            actualCompletion.resume(coroutineStart as R)
        }
    }

    @JvmStatic
    fun <T, R> callInScope(coroutine: ScopeCoroutine<R>, receiver: T, block: suspend T.() -> R): Any? {
        val result = try {
            block.startCoroutineUninterceptedOrReturn(receiver, coroutine)
        } catch (throwable: Throwable) {
            // Wrapping the failure lets makeCompletingOnce treat a thrown exception the same way
            // as a normal result.
            CompletedExceptionally(throwable)
        }
        if (result === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
        val state = coroutine.makeCompletingOnce(result)
        // Children are still running, so the coroutine completes later
        if (state === COMPLETING_WAITING_CHILDREN) return COROUTINE_SUSPENDED
        if (state is CompletedExceptionally) throw state.cause
        return state.unboxState()
    }

    @JvmStatic
    fun <T, R> callInScopeUndispatched(
        coroutine: ScopeCoroutine<R>,
        receiver: T,
        block: suspend T.() -> R
    ): Any? {
        val result = try {
            block.startCoroutineUninterceptedOrReturn(receiver, coroutine)
        } catch (throwable: Throwable) {
            CompletedExceptionally(throwable)
        }
        if (result === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
        val state = coroutine.makeCompletingOnce(result)
        if (state === COMPLETING_WAITING_CHILDREN) return COROUTINE_SUSPENDED
        if (state is CompletedExceptionally) {
            // A timeout raised for this very coroutine is ignored; the block's own outcome is used
            val cause = state.cause
            // Example: a TimeoutCancellationException that names another coroutine is rethrown,
            // while one that names this coroutine falls through to the block's own result.
            if (cause !is TimeoutCancellationException || cause.coroutine !== coroutine) throw cause
            if (result is CompletedExceptionally) throw result.cause
            return result
        }
        return state.unboxState()
    }
}
