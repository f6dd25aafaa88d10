/*
 * Exposes money-to-money operations through callbacks instead of suspend functions. Each method
 * hands a block to the coroutines provider along with the caller's callback, and the block's
 * return value is what the provider reports. Confirmation and cash-detail lookups pass the
 * repository result through the page mapper before returning it, while configuration and sharing
 * return the repository result unmapped.
 */
package m2m

import app.normetec.NormeTecPageMapper
import com.velrerel.basemodule.data.remote.coroutines.CoroutinesProvider
import com.velrerel.basemodule.models.emoney.request.CashInOperationInitiateRequest
import com.velrerel.emoneymodule.core.data.repo.m2m.M2MRepo
import com.velrerel.emoneymodule.core.domain.m2m.M2MUseCase
import com.velrerel.emoneymodule.core.domain.transactionhistory.models.CashType
import app.result2.RequestResult

class M2MUseCaseImpl(private val repo: M2MRepo,
                     private val m2mFinalPageMapper: NormeTecPageMapper,
                     private val coroutinesProvider: CoroutinesProvider) : M2MUseCase {

    /**
     * get M2M configurations
     */
    override fun getM2MConfiguration(callback: (RequestResult) -> Unit) {
        coroutinesProvider.request({
            repo.getM2MConfiguration()
        }, callback)
    }

    /**
     * initiate m2m transaction
     */
    override fun confirmM2MTransaction(paymentMethod: String,
                                       m2mAccount: String?,
                                       pin: String?,
                                       request: CashInOperationInitiateRequest,
                                       callback: (RequestResult) -> Unit) {
        coroutinesProvider.request({
            // Payment method, account and PIN go to the repository unchanged, so a null account or
            // PIN is passed through as is.
            val result = repo.confirmM2MTransaction(paymentMethod, m2mAccount, pin, request)
            // The cash type is fixed at CASH_OUT here whatever the payment method, so the mapper
            // always builds the page for that type.
            m2mFinalPageMapper.mapTransaction(result, CashType.CASH_OUT)
        }, callback)
    }

    /**
     * share money to money transaction
     */
    override fun shareM2MTransaction(transactionId: Long, callback: (RequestResult) -> Unit) {
        coroutinesProvider.request({ repo.shareM2MTransaction(transactionId) }, callback)
    }

    /**
     * get MM cash details using transaction id
     */
    override fun getCashDetails(transactionId: Long,
                                type: CashType,
                                callback: (RequestResult) -> Unit) {
        coroutinesProvider.request({
            val result = repo.getCashDetails(transactionId, type)
            // The caller's type drives both steps: a CASH_OUT request fetches CASH_OUT details and
            // the mapper builds a CASH_OUT page from them.
            m2mFinalPageMapper.mapTransaction(result, type)
        }, callback)
    }
}
