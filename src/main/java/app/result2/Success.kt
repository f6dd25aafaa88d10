/*
 * Success case of CoroutinesHelpers; value is another name for data.
 */
package app.result2

class Success(val data: Any?) : CoroutinesHelpers() {
    val value: Any?
        get() = data
}
