/*
 * Adapts a (Any?) -> Unit lambda to a LiveData Observer whose equality and hash come from the
 * wrapped function. Two wrappers around the same lambda therefore count as one observer, for
 * example when removing it.
 */
package com.velrerel.emoneymodule.platform.view.cashin.cmi

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

private class FunctionObserver(private val function: (Any?) -> Unit) :
    Observer<Any?>, FunctionAdapter {

    override fun onChanged(value: Any?) {
        function.invoke(value)
    }

    override fun getFunctionDelegate(): Function<*> = function

    override fun equals(other: Any?): Boolean {
        if (other is Observer<*> && other is FunctionAdapter)
            return getFunctionDelegate() == other.getFunctionDelegate()
        return false
    }

    override fun hashCode(): Int {
        return getFunctionDelegate().hashCode()
    }

}
