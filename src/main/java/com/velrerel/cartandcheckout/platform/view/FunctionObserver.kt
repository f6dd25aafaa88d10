/*
 * Wraps a Kotlin lambda as a LiveData Observer whose equals and hashCode follow the wrapped
 * function, so two wrappers around the same lambda instance compare equal. Any other Observer that
 * also implements FunctionAdapter is compared by its delegate as well.
 */
package com.velrerel.cartandcheckout.platform.view

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

class FunctionObserver constructor(private val function: (Any?) -> Unit) : Observer<Any>,
    FunctionAdapter {

    override fun getFunctionDelegate(): Function<*> {
        return function
    }

    override fun equals(other: Any?): Boolean {
        if (other !is Observer<*>) return false
        if (other !is FunctionAdapter) return false
        return getFunctionDelegate() == other.getFunctionDelegate()
    }

    override fun onChanged(value: Any) {
        function(value)
    }

    override fun hashCode(): Int {
        return getFunctionDelegate().hashCode()
    }
}
