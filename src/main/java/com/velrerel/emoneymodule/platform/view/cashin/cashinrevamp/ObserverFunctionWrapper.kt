/*
 * Adapts a function into a LiveData Observer. Equality and hash come from the wrapped callback, so
 * two wrappers of one function count as the same observer.
 */
package com.velrerel.emoneymodule.platform.view.cashin.cashinrevamp

import androidx.lifecycle.Observer

internal class ObserverFunctionWrapper(private val callback: (Any?) -> Unit) : Observer<Any?> {

    override fun onChanged(value: Any?) {
        callback.invoke(value)
    }

    override fun equals(other: Any?): Boolean =
        other is ObserverFunctionWrapper && callback == other.callback

    override fun hashCode(): Int = callback.hashCode()
}
