/*
 * Channel-flow operator that adds no transformation: it collects its upstream as is and, when
 * fused, rebuilds itself around the same upstream with new context, capacity and overflow
 * settings.
 */
package app.flow.collect

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import channels.BufferOverflow
import flow.Flow2
import flow.FlowCollector

internal class ChannelFlowOperator<T>(
    flow: Flow2<T>,
    context: CoroutineContext = EmptyCoroutineContext,
    capacity: Int = -3,
    onBufferOverflow: BufferOverflow = BufferOverflow.SUSPEND
) : AbstractChannelFlow<T>(flow, context, capacity, onBufferOverflow) {

    override fun withContext(context: CoroutineContext, capacity: Int, onBufferOverflow: BufferOverflow): ChannelFlow<T> =
        ChannelFlowOperator(upstream, context, capacity, onBufferOverflow)

    override fun sourceFlow(): Flow2<T> = upstream

    /**
     * No extra step sits between upstream and collector.
     */
    override suspend fun collectUpstream(collector: FlowCollector<T>) {
        upstream.collect(collector)
    }
}
