package mapping

import retrofit2.HttpException
import retrofit2.Response

/** An error answer (not 2xx) is thrown as HttpException, so the caller gets an ErrorResult; others go to the entity mapper. */
class ErrorResponseMapper(private val entityResponseMapper: EntityResponseMapper) {
    fun <T> map(response: Response<T>): Response<T> {
        if (!response.isSuccessful) throw HttpException(response)
        return entityResponseMapper.map(response)
    }
}
