/*
 * Adapts the remote data source to the repo interface, passing type and request straight through.
 * Both SelnoRel calls run the remote response through the mapper. Balance inquiry drops the remote
 * result.
 */
package app.selnorel.repo

import com.velrerel.basemodule.models.emoney.request.BalanceInquiryRequest
import com.velrerel.basemodule.models.emoney.request.SelnoRelRequest
import com.velrerel.emoneymodule.core.data.remote.selnorel.SelnoRelRemoteDataSrc
import com.velrerel.emoneymodule.core.data.repo.selnorel.SelnoRelRepo
import emoney.selnorel.SelnoRelMapper

internal class SelnoRelRepoImpl(
    private val remoteDataSource: SelnoRelRemoteDataSrc,
    private val mapper: SelnoRelMapper
) : SelnoRelRepo {

    /**
     * Returns Unit, so any value the remote call yields never reaches callers.
     */
    override suspend fun balanceInquiry(type: Int, request: BalanceInquiryRequest) {
        remoteDataSource.balanceInquiry(type, request)
    }

    override suspend fun selnoRel(type: Int, request: SelnoRelRequest) =
        mapper.map(remoteDataSource.selnoRel(type, request))

    override suspend fun businessPaymentsSelnoRel(
        type: Int,
        request: SelnoRelRequest
    ) = mapper.map(
            remoteDataSource.businessPaymentsSelnoRel(
                type,
                request
            )
        )

}
