/*
 * Wraps a lambda as a LiveData Observer whose equality and hash both come from that lambda.
 */
package com.velrerel.emoneymodule.platform.view.cashin.digitalwallet.base

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

// Observer that forwards values to a function and is compared by that function
internal class FunctionObserver<T>(private val function: (arg: T) -> Unit) :
    Observer<T>, FunctionAdapter {
    override fun getFunctionDelegate(): Function<*> = function

    override fun equals(other: Any?): Boolean {
        // Equal only to another Observer that also implements FunctionAdapter and wraps an equal
        // function delegate.
        return other is Observer<*> && other is FunctionAdapter && getFunctionDelegate() == other.getFunctionDelegate()
    }

    override fun hashCode(): Int = getFunctionDelegate().hashCode()

    override fun onChanged(t: T) {
        return function(t)
    }
}
