/*
 * Implements the cash request repository by forwarding each call to the remote data source with
 * its arguments unchanged. Only the V2 confirmation adds work: the page mapper converts its remote
 * result into page data.
 */
package emoney.cashrequest

import app.cashin.finalpage.NormeTecPageMapper
import com.velrerel.basemodule.models.emoney.request.ConfirmCashRequest
import com.velrerel.basemodule.models.emoney.request.ReviewCashInV2Request
import com.velrerel.emoneymodule.core.data.remote.cashrequest.CashRequestRemoteDataSrc
import com.velrerel.emoneymodule.core.data.repo.cashrequest.CashRequestRepo

internal class CashRequestRepoImpl(
    private val cashRequestRemoteDataSrc: CashRequestRemoteDataSrc,
    private val normeTecPageMapper: NormeTecPageMapper
) : CashRequestRepo {

    override suspend fun confirmCashRequest(
        request: ConfirmCashRequest,
        source: String,
        channel: String
    ) = cashRequestRemoteDataSrc.confirmCashRequest(request, source, channel)

    /**
     * Runs the remote V2 confirmation first, then passes its result and the reference number to
     * toPageData. A null reference number is passed as an empty string.
     */
    override suspend fun confirmCashRequestV2(
        request: ConfirmCashRequest,
        source: String,
        channel: String,
        referenceNumber: String?
    ) = normeTecPageMapper.toPageData(
        cashRequestRemoteDataSrc.confirmCashRequestV2(
            request,
            source,
            channel
        ), referenceNumber.orEmpty()
    )

    override suspend fun getCollectionDates(id: Int) = cashRequestRemoteDataSrc.getCollectionDates(id)

    override suspend fun reviewCashRequest(id: Int) = cashRequestRemoteDataSrc.reviewCashRequest(id)

    /**
     * This overload is chosen by argument type. An Int id and a ReviewCashInV2Request go to
     * different remote calls.
     */
    override suspend fun reviewCashRequest(request: ReviewCashInV2Request) =
        cashRequestRemoteDataSrc.reviewCashRequest(request)
}
