/*
 * Serves onboarding content by calling the remote source with the locally stored user type. The
 * marketplace onboarding response is kept in local storage, so it can be read later without a
 * network call. getMPGeneralOnBoarding fetches and saves in one step, while
 * getMPOnBoardingResponse only reads what was last saved.
 */
package onboarding2

import com.velrerel.basemodule.base.core.data.local.LocalDataSource
import com.velrerel.basemodule.base.core.data.remote.onboarding.OnBoardingRemoteDataSource
import com.velrerel.basemodule.base.core.data.repo.onboarding.OnBoardingRepository
import com.velrerel.basemodule.base.core.domain.onboarding.MarketPlaceOnBoardingType
import com.velrerel.basemodule.base.core.domain.onboarding.OnBoardingType
import com.velrerel.basemodule.models.onboarding.MarketPlaceOnBoardingResponse
import com.velrerel.basemodule.models.onboarding.OnBoardingResponse
import retrofit2.Response

class OnBoardingRepositoryImpl(
    private val remoteDataSource: OnBoardingRemoteDataSource,
    private val localDataSource: LocalDataSource
) : OnBoardingRepository {
    override suspend fun getGeneralOnBoarding(params: List<OnBoardingType>): ArrayList<OnBoardingResponse> =
        remoteDataSource.getGeneralOnBoarding(localDataSource.getUserType(), params)

    override suspend fun updateBoarding(params: List<OnBoardingType>) {
        remoteDataSource.updateBoarding(localDataSource.getUserType(), params)
    }


    override suspend fun getMPGeneralOnBoarding(params: List<MarketPlaceOnBoardingType>): MarketPlaceOnBoardingResponse? {
        val response =
            remoteDataSource.getMPGeneralOnBoarding(localDataSource.getUserType(), params)
        // The fetched response is passed to saveMPOnBoarding even when it is null.
        // saveMPOnBoardingResponse differs here, since it skips null.
        localDataSource.saveMPOnBoarding(response)
        return response
    }

    override fun getMPOnBoardingResponse() = localDataSource.mPOnBoarding
    override fun saveMPOnBoardingResponse(response: MarketPlaceOnBoardingResponse?) {
        // A null response is ignored, so this call leaves whatever was stored before untouched.
        response?.let {
            localDataSource.saveMPOnBoarding(it)
        }
    }

    override suspend fun updateMPOnBoarding(params: List<MarketPlaceOnBoardingType>): Response<Unit> =
        remoteDataSource.updateMPOnBoarding(localDataSource.getUserType(), params)

    /**
     * Reads the app currency from local storage only.
     */
    override fun getCurrency() = localDataSource.currentAppCurrency
}
