/*
 * Runs each repository call through the coroutine provider and hands the outcome to a callback.
 * General onboarding results are filtered to shown entries, mapped by OnBoardingResponseMapper and
 * sorted by rank, and a failure becomes an empty list. A successful marketplace update also
 * rewrites the locally saved marketplace response so the updated sections are hidden. It then
 * clears the cached onboarding API response, and only after that does the callback run. All other
 * results reach the callback unchanged.
 */
package com.velrerel.basemodule.base.core.domain.onboarding

import com.velrerel.basemodule.base.core.data.repo.onboarding.OnBoardingRepository
import com.velrerel.basemodule.data.remote.coroutines.CoroutinesProvider
import com.velrerel.basemodule.domin.apicache.ApiCacheUseCase
import com.velrerel.basemodule.models.onboarding.BaseOnBoardingDetails
import com.velrerel.basemodule.models.onboarding.MarketPlaceOnBoardingResponse
import com.velrerel.basemodule.models.onboarding.OnBoardingResponse
import app.result2.ErrorResult as Failure
import app.result2.CoroutinesHelpers as Result
import app.result2.Success

class OnBoardingUseCaseImpl(
    private val repo: OnBoardingRepository,
    private val clearApiCacheUseCase: ApiCacheUseCase,
    private val coroutines: CoroutinesProvider
) : OnBoardingUseCase {

    override fun getGeneralOnBoarding(
        types: List<OnBoardingType>,
        callback: (List<BaseOnBoardingDetails>) -> Unit
    ) {
        coroutines.request(request = { repo.getGeneralOnBoarding(types) }
        ) {
            handleGeneralOnBoardingResult(callback, it)
        }
    }

    override fun getMPGeneralOnBoarding(
        types: List<MarketPlaceOnBoardingType>,
        callback: (Result) -> Unit
    ) {
        coroutines.request(request = { repo.getMPGeneralOnBoarding(types) }) {
            passThroughMPResult(callback, it)
        }
    }

    override fun getMPOnBoardingResponse(): MarketPlaceOnBoardingResponse? {
        return repo.getMPOnBoardingResponse()
    }

    override fun saveMPOnBoardingResponse(response: MarketPlaceOnBoardingResponse?) {
        repo.saveMPOnBoardingResponse(response)
    }

    override fun updateBoarding(types: List<OnBoardingType>, callback: (Result) -> Unit) {
        coroutines.request(request = { repo.updateBoarding(types) }) {
            passThroughBoardingResult(callback, it)
        }
    }

    override fun updateMPOnBoarding(
        types: List<MarketPlaceOnBoardingType>,
        callback: (Result) -> Unit
    ) {
        coroutines.request(request = { repo.updateMPOnBoarding(types) }) {
            handleMPUpdateResult(types, callback, it)
        }
    }

    @Suppress("UNCHECKED_CAST")
    private fun handleGeneralOnBoardingResult(
        callback: (List<BaseOnBoardingDetails>) -> Unit,
        result: Result
    ) {
        when (result) {
            is Success -> {
                // The check show == true drops entries whose show is false or null. Example:
                // home_coupon (rank 2), home_digital_payment (rank 0) and home_credit (rank 1)
                // come out as digital payment, credit, coupon. Ties keep the mapper's order. The
                // unchecked cast relies on the repository data being an ArrayList of
                // OnBoardingResponse.
                callback(
                    OnBoardingResponseMapper.mapToDetails(
                        (result.data as ArrayList<OnBoardingResponse>).filter { it.show == true },
                        repo.getCurrency()
                    ).sortedWith(OnBoardingRankComparator()) as List<BaseOnBoardingDetails>
                )
            }
            // A failed request simply shows no onboarding.
            is Failure -> {
                callback(emptyList())
            }
        }
    }

    /**
     * The saved response is only rewritten when one exists. The onboarding endpoint's cache entry
     * is cleared even when nothing was saved.
     */
    private fun refreshCacheAfterUpdate(types: List<MarketPlaceOnBoardingType>) {
        getMPOnBoardingResponse()?.let {
            saveMPOnBoardingResponse(it.withSectionsDisabled(types))
        }
        clearApiCacheUseCase.clearApiCache("v1/retailers/current/onboarding")
    }

    private fun passThroughBoardingResult(callback: (Result) -> Unit, result: Result) {
        callback(result)
    }

    private fun handleMPUpdateResult(
        types: List<MarketPlaceOnBoardingType>,
        callback: (Result) -> Unit,
        result: Result
    ) {
        // Local state is updated before the callback, so a caller reading getMPOnBoardingResponse
        // inside the callback already sees the hidden sections. A failure leaves both the saved
        // response and the cache untouched.
        if (result is Success) {
            refreshCacheAfterUpdate(types)
        }
        callback(result)
    }

    /**
     * Returns a copy in which each listed section has isShow set to false. Sections that are not
     * listed, and sections that are null, stay as they were.
     */
    private fun MarketPlaceOnBoardingResponse.withSectionsDisabled(
        types: List<MarketPlaceOnBoardingType>
    ): MarketPlaceOnBoardingResponse {
        val preferredDeliveryDateOnBoarding = if (
            types.contains(MarketPlaceOnBoardingType.PREFERRED_DELIVERY_DATE)
        ) {
            this.preferredDeliveryDateOnBoarding?.copy(isShow = false)
        } else {
            this.preferredDeliveryDateOnBoarding
        }
        val mpTopNav = if (types.contains(MarketPlaceOnBoardingType.MP_TOP_NAV)) {
            this.mpTopNav?.copy(isShow = false)
        } else {
            this.mpTopNav
        }
        val mpHomePageBanner = if (types.contains(MarketPlaceOnBoardingType.MP_HOME_PAGE_BANNER)) {
            this.mpHomePageBanner?.copy(isShow = false)
        } else {
            this.mpHomePageBanner
        }

        return copy(
            preferredDeliveryDateOnBoarding = preferredDeliveryDateOnBoarding,
            mpTopNav = mpTopNav,
            mpHomePageBanner = mpHomePageBanner
        )
    }

    private fun passThroughMPResult(
        callback: (Result) -> Unit,
        result: Result
    ) {
        callback(result)
    }

    /**
     * Orders details by the rank of their type. A detail with no type has a null rank, which
     * compareValues places before any rank. Anything that is not a BaseOnBoardingDetails fails the
     * cast.
     */
    internal class OnBoardingRankComparator : Comparator<Any> {
        override fun compare(o1: Any?, o2: Any?): Int {
            val first = o1 as BaseOnBoardingDetails
            val second = o2 as BaseOnBoardingDetails

            return compareValues(first.type?.rank, second.type?.rank)
        }
    }

}
