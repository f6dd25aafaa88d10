/*
 * Failure case of CoroutinesHelpers; exception, throwable and ex all return error.
 */
package app.result2

class ErrorResult(val error: Throwable?) : CoroutinesHelpers() {
    val exception: Throwable?
        get() = error

    val throwable: Throwable?
        get() = error

    val ex: Throwable?
        get() = error
}
