/*
 * Fetches the cash-in eligibility entity from the remote source and converts it to the domain
 * model with the injected mapper. Nothing is cached or caught, so each call reaches the remote
 * source and its exceptions propagate to the suspending caller.
 */
package app.emoney.eligibility2

import com.velrerel.basemodule.models.emoney.response.CashinEligibilityResponseEntity
import com.velrerel.emoneymodule.core.data.remote.checkeligibility.CheckEligibilityRemoteDataSrc
import com.velrerel.emoneymodule.core.data.repo.checkeligibility.CheckEligibilityRepo
import com.velrerel.emoneymodule.core.domain.cashrequest.model.CashinEligibility
import eligibility.CashinEligibilityMapper

class CheckEligibilityRepository(
  private val checkEligibilityRemoteDataSrc: CheckEligibilityRemoteDataSrc,
  private val cashinEligibilityResponseMapper: CashinEligibilityMapper
) : CheckEligibilityRepo {
  override suspend fun checkEligibility(): CashinEligibility? {
    val response: CashinEligibilityResponseEntity = checkEligibilityRemoteDataSrc.checkEligibility()
    return cashinEligibilityResponseMapper.toCashinEligibility(response)
  }
}
