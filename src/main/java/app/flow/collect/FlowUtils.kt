/*
 * Helpers for running flow collection in a given coroutine context: ensureContext wraps collectors
 * in SafeCollector, and withThreadContext starts a block with that context's thread elements
 * installed.
 */
package app.flow.collect

import flow.FlowCollector
import internals.ThreadContextUtils
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

internal fun <T> ensureContext(collector: FlowCollector<T>, ctx: CoroutineContext): FlowCollector<T> =
    collector.wrapFlow(ctx)

/** Channel collectors and markers pass through; any other collector is wrapped for [ctx]. */
private fun <T> FlowCollector<T>.wrapFlow(ctx: CoroutineContext): FlowCollector<T> =
    if (this is ChannelFlowCollector<*> || this is ChannelFlowMarker) this
    else SafeCollector(this, ctx)

/** Runs [block] with [state] under [ctx]'s thread context, without dispatching. */
internal suspend fun <R, V> withThreadContext(
    ctx: CoroutineContext,
    state: V,
    threadContextElements: Any? = ThreadContextUtils.threadContextElements(ctx),
    block: suspend (V) -> R
): R = suspendCoroutineUninterceptedOrReturn { continuation ->
    val oldState = ThreadContextUtils.updateThreadContext(ctx, threadContextElements)
    try {
        // Starts the block on the current thread, handing it the caller's continuation wrapped
        // together with ctx.
        block.startCoroutineUninterceptedOrReturn(state, ContinuationWrapper(continuation, ctx))
    } finally {
        ThreadContextUtils.restoreThreadContext(ctx, oldState)
    }
}
