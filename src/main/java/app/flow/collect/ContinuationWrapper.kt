/*
 * Wraps a continuation so it reports a replacement context while forwarding every resume to the
 * original. callerFrame exposes the delegate for stack walking when it supports it.
 */
package app.flow.collect

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.jvm.internal.CoroutineStackFrame

internal class ContinuationWrapper<T : Any?>(
  private val delegate: Continuation<T>,
  override val context: CoroutineContext
) : Continuation<T>,
  CoroutineStackFrame {
  override val callerFrame: CoroutineStackFrame?
    get() = delegate as? CoroutineStackFrame

  override fun resumeWith(result: Result<T>) = delegate.resumeWith(result)
}
