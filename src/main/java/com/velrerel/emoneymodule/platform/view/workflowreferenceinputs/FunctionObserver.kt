/*
 * Wraps a function as a lifecycle Observer whose equality and hash come from that function, so two
 * wrappers of one function compare equal.
 */
package com.velrerel.emoneymodule.platform.view.workflowreferenceinputs

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

/**
 * An Observer that forwards every change to the wrapped function.
 */
private class FunctionObserver<T : Any?>(private val function: (T) -> Unit) :
    Observer<T>, FunctionAdapter {
    override fun onChanged(t: T) {
        function.invoke(t)
    }

    override fun getFunctionDelegate(): Function<*> = function

    /**
     * Equal to any Observer that is also a FunctionAdapter with an equal delegate, whatever its
     * concrete class.
     */
    override fun equals(other: Any?): Boolean =
        other is Observer<*> && other is FunctionAdapter && getFunctionDelegate() == other.getFunctionDelegate()

    override fun hashCode(): Int =
        getFunctionDelegate().hashCode()
}
