/*
 * Maps an optional throwable to a non-null Throwable for callers.
 */
package com.velrerel.basemodule.data.exceptionhandler

interface DefaultExceptionHandler {
    fun handleException(throwable: Throwable?): Throwable

}
