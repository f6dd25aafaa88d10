/*
 * Gives Retrofit calls a result that never throws. The factory claims only methods typed
 * Call<ApiResult<X>>, lets the converter read bodies as X, and wraps each call in ApiResultCall.
 * That wrapper turns both a response and a transport failure into a successful Response holding
 * Success or Error, so a caller branches on the ApiResult instead of catching. Only enqueue works;
 * execute throws.
 */
package network

/** The outcome of a call: its data, or the failure (an HttpErrorException, an IOException, ...). */
sealed class ApiResult<out T> {
    data class Success<out T>(val data: T) : ApiResult<T>()
    data class Error(val error: Any?) : ApiResult<Nothing>()
}

/**
 * Lets a Retrofit interface return [ApiResult]: a 2xx answer is its body as Success, an HTTP
 * error (as an HttpErrorException) or a failed call is Error.
 */
object ApiResultCallAdapterFactory : retrofit2.CallAdapter.Factory() {
    /**
     * Returning null for any other return type lets Retrofit ask the next registered adapter
     * factory.
     */
    override fun get(returnType: java.lang.reflect.Type, annotations: Array<out Annotation>, retrofit: retrofit2.Retrofit): retrofit2.CallAdapter<*, *>? {
        if (getRawType(returnType) != retrofit2.Call::class.java) return null
        val resultType = getParameterUpperBound(0, returnType as java.lang.reflect.ParameterizedType)
        if (getRawType(resultType) != ApiResult::class.java) return null
        // For Call<ApiResult<List<Order>>>, bodyType is List<Order>, and responseType hands it to
        // the converter.
        val bodyType = getParameterUpperBound(0, resultType as java.lang.reflect.ParameterizedType)
        return object : retrofit2.CallAdapter<Any, retrofit2.Call<ApiResult<Any>>> {
            override fun responseType() = bodyType
            override fun adapt(call: retrofit2.Call<Any>): retrofit2.Call<ApiResult<Any>> = ApiResultCall(call)
        }
    }
}

private class ApiResultCall(private val delegate: retrofit2.Call<Any>) : retrofit2.Call<ApiResult<Any>> {
    override fun enqueue(callback: retrofit2.Callback<ApiResult<Any>>) = delegate.enqueue(object : retrofit2.Callback<Any> {
        override fun onResponse(call: retrofit2.Call<Any>, response: retrofit2.Response<Any>) {
            // A missing body, as in a 204 answer, becomes Unit, so Success never holds null.
            val body = response.body() ?: Unit
            callback.onResponse(this@ApiResultCall, retrofit2.Response.success(
                if (response.isSuccessful) ApiResult.Success(body) else ApiResult.Error(HttpErrorException(response))))
        }

        // The failure goes to onResponse, not onFailure, as an Error holding the Throwable.
        override fun onFailure(call: retrofit2.Call<Any>, t: Throwable) =
            callback.onResponse(this@ApiResultCall, retrofit2.Response.success(ApiResult.Error(t)))
    })

    override fun execute(): retrofit2.Response<ApiResult<Any>> = throw UnsupportedOperationException("ApiResult calls are suspending")
    override fun clone(): retrofit2.Call<ApiResult<Any>> = ApiResultCall(delegate.clone())
    override fun isExecuted() = delegate.isExecuted
    override fun cancel() = delegate.cancel()
    override fun isCanceled() = delegate.isCanceled
    override fun request(): okhttp3.Request = delegate.request()
    override fun timeout(): okio.Timeout = delegate.timeout()
}
