/*
 * Lets the fragment pass a lambda that takes a nullable value wherever a LiveData Observer is
 * needed. onChanged forwards each value to the lambda, and equals and hashCode are both taken from
 * that lambda.
 */
package com.velrerel.emoneymodule.platform.view.cashRequestAmount

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

/**
 * Observer that forwards each value to the wrapped function; equality follows that function.
 */
internal class ObserverWrapper<T>(private val observer: (T?) -> Unit) : Observer<T>, FunctionAdapter {

    override fun getFunctionDelegate(): Function<*> = observer

    override fun equals(other: Any?): Boolean {
        // A match needs only some Observer that also implements FunctionAdapter, not necessarily
        // another ObserverWrapper.
        return other is Observer<*> &&
                other is FunctionAdapter
                && getFunctionDelegate() == other.getFunctionDelegate()
    }

    override fun hashCode(): Int {
        return getFunctionDelegate().hashCode()
    }

    /**
     * The non-null T is handed to a parameter typed T?, so the lambda has to handle null itself.
     */
    override fun onChanged(value: T) {
        return observer.invoke(value)
    }
}
