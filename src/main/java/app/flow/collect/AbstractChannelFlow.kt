/*
 * Collects an upstream flow either directly or through the channel path of ChannelFlow. When the
 * capacity is left at its default, collect merges the fusion context into the caller's; an
 * unchanged context or an unchanged interceptor lets values reach collectUpstream with no channel,
 * and any other case goes to super.collect.
 */
package app.flow.collect

import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.coroutineContext
import coroutines.newCoroutineContext
import channels.BufferOverflow
import channels.SendChannel
import flow.Flow2
import flow.FlowCollector

internal abstract class AbstractChannelFlow<T>(
    protected val upstream: Flow2<T>,
    context: CoroutineContext,
    capacity: Int,
    onBufferOverflow: BufferOverflow
) : ChannelFlow<T>(context, capacity, onBufferOverflow) {

    override suspend fun collect(collector: FlowCollector<T>) {
        // -3 is the capacity left at its default
        if (capacity == -3) {
            val ctx = coroutineContext
            val newContext = ctx.newCoroutineContext(context)
            // Identical context: no switch is needed, so the caller's collector is used as is.
            if (newContext == ctx) return collectUpstream(collector)
            // Same dispatcher but other elements differ: only the thread context changes, so no
            // channel hop is needed.
            if (newContext[ContinuationInterceptor] == ctx[ContinuationInterceptor]) {
                return collectInContext(collector, newContext)
            }
        }
        super.collect(collector)
    }

    protected override suspend fun collectTo(channel: SendChannel<T>) {
        collectUpstream(ChannelFlowCollector(channel))
    }

    protected abstract suspend fun collectUpstream(collector: FlowCollector<T>)

    private suspend fun collectInContext(collector: FlowCollector<T>, context: CoroutineContext) {
        withThreadContext(context, ensureContext(collector, coroutineContext)) {
            collectUpstream(it)
        }
    }

    override fun toString(): String {
        return "$upstream -> ${super.toString()}"
    }
}
