/*
 * Wraps a Kotlin lambda as a LiveData Observer whose equals and hashCode come from the wrapped
 * function, so two wrappers around the same function instance compare equal and hash alike.
 */
package com.velrerel.marketplace.platform.view.categorySkus

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

class FunctionObserver<T> (
    private val function: (T) -> Unit
) : Observer<T>, FunctionAdapter {

    override fun onChanged(value: T) = function(value)

    override fun getFunctionDelegate(): kotlin.Function<*> = function

    override fun equals(other: Any?): Boolean = other is Observer<*>
            && other is FunctionAdapter
            && functionDelegate == other.functionDelegate

    override fun hashCode(): Int = functionDelegate.hashCode()
}
