package network

/** The outcome of a call: its data, or the failure (an HttpErrorException, an IOException, ...). */
sealed class ApiResult<out T> {
    data class Success<out T>(val data: T) : ApiResult<T>()
    data class Error(val error: Any?) : ApiResult<Nothing>()
}
