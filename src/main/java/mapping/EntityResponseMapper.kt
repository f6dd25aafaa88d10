package mapping

import retrofit2.HttpException
import retrofit2.Response

/** A successful answer as it came, headers kept (the paged lists read their page count there); one with no body is an error. */
class EntityResponseMapper {
    fun <T> map(response: Response<T>): Response<T> {
        if (response.body() == null) throw HttpException(response)
        return response
    }
}
