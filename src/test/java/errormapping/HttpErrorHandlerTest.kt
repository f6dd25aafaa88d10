/*
 * Checks that HttpErrorHandler maps Retrofit HTTP errors by status, keeping the server's JSON
 * message for a 400, and maps a lost connection (an IOException) to the network error.
 */
package errormapping

import app.network.exceptions.ApiException
import java.io.IOException
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit2.HttpException
import retrofit2.Response

@RunWith(RobolectricTestRunner::class)
class HttpErrorHandlerTest {
    /**
     * A Retrofit HttpException around an error Response with the given status and raw body.
     */
    private fun httpError(code: Int, body: String) = HttpException(Response.error<Any>(code, body.toResponseBody()))

    @Test
    fun retrofitErrorsMapByStatusWithTheServersMessageAndAConnectionLossIsANetworkError() {
        val handler = HttpErrorHandler()
        // For example, status 409 has no specific case in these assertions and comes back as
        // HttpStatusException(409), while 401 comes back as the single UnauthorizedException
        // object.
        assertEquals(ApiException.BadRequestException("Phone taken"), handler.handleException(httpError(400, """{"message":"Phone taken"}""")))
        assertEquals(ApiException.UnauthorizedException, handler.handleException(httpError(401, "")))
        assertEquals(ApiException.HttpStatusException(409), handler.handleException(httpError(409, "")))
        assertEquals(ApiException.NetworkException, handler.handleException(IOException("offline")))
    }
}
