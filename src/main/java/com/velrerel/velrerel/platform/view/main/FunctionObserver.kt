/*
 * Wraps a one-argument function as a lifecycle Observer whose equality and hash come from the
 * wrapped function, so two wrappers of one function compare equal.
 */
package com.velrerel.velrerel.platform.view.main

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

internal class FunctionObserver
internal constructor(private val function: (Any?) -> Any?) : Observer<Any?>, FunctionAdapter {
  override fun onChanged(value: Any?) {
    function(value)
  }

  // Matches any Observer with an equal function delegate, not only instances of this class.
  override fun equals(other: Any?): Boolean =
    other is Observer<*> && other is FunctionAdapter && getFunctionDelegate() == other.getFunctionDelegate()

  override fun hashCode(): Int = getFunctionDelegate().hashCode()

  override fun getFunctionDelegate(): Function<*> = function
}
