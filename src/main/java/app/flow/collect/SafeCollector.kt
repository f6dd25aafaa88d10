/*
 * Wraps a flow collector so each emitted value goes to f_2.b, together with the fixed context, a
 * value computed once from that context, and the collector's emit.
 */
package app.flow.collect

import kotlinx.coroutines.flow.FlowCollector
import app.flow.collect.f_2
import zj.J_2
import kotlin.coroutines.CoroutineContext

internal class SafeCollector(
  collector: FlowCollector<Any?>,
  private val context: CoroutineContext
) : FlowCollector<Any?> {

  private val contextHash = J_2.b(context)

  @Suppress("UNCHECKED_CAST")
  private val emitFunction = collector::emit as suspend (Any?) -> Unit

  // Delegates the emission to the wrapped collector within [context].
  override suspend fun emit(value: Any?) {
    f_2.b(context, value, contextHash, emitFunction)
  }
}
