package remote

import com.velrerel.credit.core.data.remote.credit.CreditApiInterface
import com.velrerel.talabatbase.core.remote.credit.CreditRemoteDataSourceImpl
import com.velrerel.credit.core.data.remote.credit.CreditRemoteDataSource as CreditRemote

/** The credit line's calls: the balance and onboarding toggle of the base, and the history pages. */
class CreditRemoteDataSource(
    private val creditApiInterface: CreditApiInterface
) : CreditRemoteDataSourceImpl(creditApiInterface), CreditRemote {

    override suspend fun creditTransactions(page: Int, userType: String) =
        creditApiInterface.creditTransactions(userType = userType, page = page)
}
