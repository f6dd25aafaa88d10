/*
 * Turns any throwable from a network call into an ApiException. The throwable is first normalised
 * by HttpErrorException.from. It is then matched in order: I/O failure, coroutine cancellation,
 * then HTTP status. For 400, 403 and 404, the server's message is read from the JSON error body
 * through parseErrorResponse.
 */
package errormapping

import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.velrerel.basemodule.data.exceptionhandler.DefaultExceptionHandler
import com.velrerel.basemodule.models.MessageResponse
import com.newrelic.agent.android.instrumentation.GsonInstrumentation
import app.network.exceptions.ApiException
import network.HttpErrorException
import java.io.IOException
import java.util.concurrent.CancellationException

class HttpErrorHandler: DefaultExceptionHandler {

    /**
     * An IOException while reading the error body, or a body that is empty or not valid JSON,
     * yields an empty MessageResponse so mapping still returns an ApiException.
     */
    private fun parseErrorResponse(exception: HttpErrorException): MessageResponse {
        return try {
            val gson = Gson()
            GsonInstrumentation.fromJson(gson, exception.response()?.errorBody()?.charStream(), MessageResponse::class.java)
                ?: MessageResponse()
        } catch (e: IOException) {
            MessageResponse()
        } catch (e: JsonParseException) {
            MessageResponse()
        }
    }

    override fun handleException(throwable: Throwable?): ApiException {
        // Retrofit's HttpException is handled as the HttpErrorException it stands for.
        @Suppress("NAME_SHADOWING")
        val throwable = throwable?.let { HttpErrorException.from(it) }
        // A null throwable stays null after the let, matches no type branch and becomes
        // UnknownException.
        return when (throwable) {
            is IOException -> ApiException.NetworkException
            is CancellationException -> ApiException.JobCancellationException
            is HttpErrorException -> when (throwable.code()) {
                // Only these three statuses read the error body, which can be read just once; any
                // unlisted status, such as 409, becomes HttpStatusException carrying that code.
                400 -> ApiException.BadRequestException(parseErrorResponse(throwable).message)
                401 -> ApiException.UnauthorizedException
                403 -> ApiException.AccessDeniedException(parseErrorResponse(throwable).message)
                404 -> ApiException.NotFoundException(parseErrorResponse(throwable).message)
                500 -> ApiException.InternalServerErrorException
                503 -> ApiException.ServiceUnavailableException
                else -> ApiException.HttpStatusException(throwable.code())
            }
            else -> ApiException.UnknownException
        }
    }
}
