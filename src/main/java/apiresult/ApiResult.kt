package apiresult

import retrofit2.Response

/** A Retrofit answer as the home screen reads it: [data] is the parsed body, null on a failed call. */
typealias ApiResult<T> = Response<T>

val <T> Response<T>.data: T?
    get() = body()
