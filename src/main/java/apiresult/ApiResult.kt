package apiresult

import retrofit2.Response

/** A Retrofit answer's parsed body as the home screen reads it, null on a failed call. */
val <T> Response<T>.data: T?
    get() = body()
