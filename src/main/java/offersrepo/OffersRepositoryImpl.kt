/*
 * Each call reads the user type from local storage at call time and hands it to the remote source
 * with the caller's arguments. Nothing is cached or mapped.
 */
package offersrepo

import com.velrerel.basemodule.base.core.data.local.LocalDataSource
import com.velrerel.basemodule.models.ApiResponse
import com.velrerel.offermodule.core.data.models.offers.FlashOfferResponse
import com.velrerel.offermodule.core.data.models.offers.FlashOfferV2
import com.velrerel.offermodule.core.data.models.target.TargetOffer
import com.velrerel.offermodule.core.data.remote.offers.OffersRemoteDataSource
import com.velrerel.offermodule.core.data.repo.offers.OffersRepository

/** The offers module's flash and target offers, asked for as the signed-in user type. */
class OffersRepositoryImpl(
    private val remoteDataSource: OffersRemoteDataSource,
    private val localDataSource: LocalDataSource
) : OffersRepository {

    /**
     * isPelteTia goes to the remote unchanged, after the user type.
     */
    override suspend fun getFlashOfferDetails(offerId: Int, isPelteTia: Boolean): FlashOfferV2 =
        remoteDataSource.getFlashOfferDetails(offerId, localDataSource.getUserType(), isPelteTia)

    /**
     * Flash offers come a page at a time, while target offers below take no page.
     */
    override suspend fun getFlashOffers(page: Int): ApiResponse<FlashOfferResponse> =
        remoteDataSource.getFlashOffers(page, localDataSource.getUserType())

    override suspend fun getTargetOffers(): List<TargetOffer> =
        remoteDataSource.getTargetOffers(localDataSource.getUserType())
}
