/*
 * Lets callers set an amount of type T on a request without knowing its concrete class.
 */
package com.velrerel.basemodule.models.emoney.transactions

import androidx.annotation.Keep

@Keep
interface WorkflowAmountHandler<T> {

    fun setAmountValue(amount: T)
}
