package network

import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.velrerel.basemodule.models.MessageResponse
import okhttp3.ResponseBody
import retrofit2.HttpException
import retrofit2.Response

/**
 * A server's error answer: Retrofit's HttpException with the error body read out (without
 * consuming it, so later readers still get it). CoroutinesProviderImpl hands failed calls on in
 * this form.
 */
class HttpErrorException(response: Response<*>) : HttpException(response) {
    val code: Int
        get() = code()

    val errorCode: Int
        get() = code()

    val statusCode: Int
        get() = code()

    fun errorCode(): Int = code()

    val response: Response<*>?
        get() = response()

    val body: ResponseBody?
        get() = response()?.errorBody()

    fun errorBody(): ResponseBody? = response()?.errorBody()

    /** The HTTP status code, as the profile's phone-change code page compares it (422, 401). */
    val error: Int
        get() = code()

    /**
     * The error body as text, or "" when there is none; read when the error is made, so a screen's
     * own reader still finds it after the base screen's error handler consumed the body.
     */
    private val errorText: String = response.errorBody()?.source()?.let { source ->
        source.request(Long.MAX_VALUE)
        source.buffer.clone().readUtf8()
    }.orEmpty()

    /** The error body as text (see errorText). */
    fun errorData(): String = errorText

    /** The server's message ("msg", "message" or "error_description"), null when there is none. */
    val errorMessage: String? by lazy {
        try {
            Gson().fromJson(errorText, MessageResponse::class.java)?.message?.takeIf { it.isNotEmpty() }
        } catch (e: JsonSyntaxException) {
            null
        }
    }

    companion object {
        /** Retrofit's HttpException in this form; any other failure stays as it is. */
        @JvmStatic
        fun from(error: Throwable): Throwable =
            if (error is HttpException && error !is HttpErrorException) error.response()?.let { HttpErrorException(it) } ?: error
            else error
    }
}
