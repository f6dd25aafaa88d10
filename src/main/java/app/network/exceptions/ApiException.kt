/*
 * Defines a closed set of API failures, each with a string code, so callers can handle an error
 * either by its code or by its type.
 */
package app.network.exceptions

sealed class ApiException constructor(
    val code: String
) : Throwable() {
    data object UnauthorizedException : ApiException(code = "unauthorized")
    /**
     * The code is the status as text: 404 gives "404", and null gives "null".
     */
    data class HttpStatusException(val statusCode: Int?) : ApiException(code = "$statusCode")
    data class NotFoundException(val errorMessage: String?) : ApiException(code = "not_found")
    data class BadRequestException(val errorMessage: String?) : ApiException(code = "bad_request")
    data class AccessDeniedException(val errorMessage: String?) : ApiException(code = "access_denied")
    data object InternalServerErrorException : ApiException(code = "internal_server_error")
    data object ServiceUnavailableException : ApiException(code = "service_unavailable")
    data object NetworkException : ApiException(code = "network_error")
    data object UnknownException : ApiException(code = "unknown")
    data object JobCancellationException : ApiException(code = "")
}
