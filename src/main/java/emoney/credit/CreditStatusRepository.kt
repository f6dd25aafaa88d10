/*
 * Fetches the credit status from the remote source and returns it after mapping it through
 * CreditStatusMapper.
 */
package emoney.credit

import app.credit.CreditStatusMapper
import com.velrerel.basemodule.base.core.data.remote.emoney.credit.CreditStatusRemoteDataSrc
import com.velrerel.basemodule.base.core.data.repo.emoney.credit.CreditStatusRepo

class CreditStatusRepository(
    private val creditStatusRemoteDataSrc: CreditStatusRemoteDataSrc,
    private val creditStatusMapper: CreditStatusMapper
) : CreditStatusRepo {

    /**
     * Any exception from the remote call propagates, so the mapper only sees a returned value.
     */
    override suspend fun getCreditStatus() =
        creditStatusMapper.map(creditStatusRemoteDataSrc.getCreditStatus())

}
