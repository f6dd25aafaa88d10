package mapping

import com.velrerel.basemodule.models.ApiResponse
import com.velrerel.talabatbase.core.models.CreditBalanceResponse
import mappers.LoanMapper
import retrofit2.HttpException
import retrofit2.Response

/** The credit balance answer's body with its loans mapped; an error answer is thrown as HttpException. */
class CreditBalanceMapper(private val loanMapper: LoanMapper) {
    fun map(response: Response<ApiResponse<CreditBalanceResponse>>): ApiResponse<CreditBalanceResponse> {
        val body = response.body()
        if (!response.isSuccessful || body == null) throw HttpException(response)
        body.data.loans = loanMapper.map(body.data.loans)
        return body
    }
}
