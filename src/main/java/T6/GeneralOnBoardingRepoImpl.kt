/*
 * Serves onboarding status and records onboarding steps as seen, combining a remote data source
 * with flags kept in app preferences. Reads go through getGeneralOnBoarding, which either returns
 * the stored response or fetches and stores a fresh one, so later non-forced reads see it. Writes
 * call the remote source first; updateGeneralOnboarding and setInstantCashInOnBoardingSeen then
 * set a local flag, which is skipped when the remote call throws.
 */
package T6

import app.prefs.AppPreferences
import app.printer.state.PrinterState

import com.velrerel.basemodule.models.emoney.request.OnboardingType
import com.velrerel.basemodule.models.emoney.request.UpdateGeneralOnBoardingRequest
import com.velrerel.basemodule.models.emoney.request.UpdateOnBoardingSeenRequest
import com.velrerel.basemodule.models.emoney.response.GeneralOnBoardingResponse
import com.velrerel.emoneymodule.core.data.remote.onboarding.GeneralOnBoardingRemoteDataSrc
import com.velrerel.emoneymodule.core.data.repo.onboarding.GeneralOnBoardingRepo

class GeneralOnBoardingRepoImpl(private val generalOnBoardingRemoteDataSrc: GeneralOnBoardingRemoteDataSrc, private val sharedPrefHelper: AppPreferences) : GeneralOnBoardingRepo{

    /**
     * May return null; getGeneralOnBoarding passes that result through unchanged.
     */
    private  fun getCachedResponse() :  GeneralOnBoardingResponse?{
       return sharedPrefHelper.getGeneralOnBoardingStatus()
    }



    /**
     * Maps an onboarding type string to its local preference flag. A string that fromValue cannot
     * map returns early, and types with empty branches change nothing locally. Any exception is
     * swallowed, so a failing local write never fails the remote update that already went through.
     */
    private fun markOnboardingSeen (type : String){
        try {
            val onboardingType = OnboardingType.fromValue(type) ?: return
            when(onboardingType){
                OnboardingType.CONTACT_LIST_ONBOARDING -> {
                    sharedPrefHelper.markCashinInstantOnboardingViewed()
                }
                OnboardingType.AGGREGATE_REPORTS_ONBOARDING -> {
                }
                OnboardingType.CASH_IN_INSTANT_ONBOARDING -> {
                }
                OnboardingType.BANK_TRANSFER_ONBOARDING -> {
                    sharedPrefHelper.markBankTransferOnboardingDetails()
                }
                OnboardingType.BANK_TRANSFER_CASH_IN_METHOD_ONBOARDING -> {
                    sharedPrefHelper.markBankTransferCashInOnboardingB()
                }
                OnboardingType.BANK_TRANSFER_ACCOUNT_LISTING_ONBOARDING -> {
                    sharedPrefHelper.markBankTransferCashInOnboardingA()
                }
                OnboardingType.BANK_TRANSFER_PENDING_TRANSACTION_ONBOARDING -> {
                    sharedPrefHelper.markBankTransferCashInOnboardingC()
                }
                OnboardingType.INSTANT_PLUS_LIMIT_CHANGE_ONBOARDING -> {
                }
                OnboardingType.INSTANT_PLUS_HOME_ONBOARDING -> {
                }

                OnboardingType.NFC_SERVICE_ONBOARDING -> {
                }


            }

        } catch (ex: Exception) {
        }
    }

    /**
     * When forceRefresh is true or the printer is not ready, the remote response is fetched and
     * stored before it is returned; a throwing fetch leaves the stored value as it was.
     */
    override suspend fun getGeneralOnBoarding(forceRefresh: Boolean): GeneralOnBoardingResponse? {

        // Without a forced refresh, the cached status is served while the printer is ready.
        if (!forceRefresh && PrinterState.instance.isReady) {
            return getCachedResponse() // cache-first
        }

        val response = generalOnBoardingRemoteDataSrc.getGeneralOnBoarding()
        sharedPrefHelper.setGeneralOnboardingStatus(response)
        return response
    }
    override suspend fun setInstantCashInOnBoardingSeen() {
        generalOnBoardingRemoteDataSrc.setInstantCashInOnBoardingSeen()
        sharedPrefHelper.setAggregateOnboardingViewed(true)
    }



    override suspend fun updateGeneralOnboarding(request: UpdateGeneralOnBoardingRequest) {
        generalOnBoardingRemoteDataSrc.updateGeneralOnboarding(request)

        // This runs only after the remote update returns, so the local flag is never set ahead of
        // the server.
        markOnboardingSeen(request.type)

    }

    /**
     * These three calls update only the remote source and keep no local flag.
     */
    override suspend fun updateMiteDexOnboardingSeen() {
        generalOnBoardingRemoteDataSrc.updateMiteDexOnboardingSeen()
    }

    override suspend fun updateNfcOnboardingSeen() {
        generalOnBoardingRemoteDataSrc.updateNfcOnboardingSeen()
    }

    override suspend fun updateOnboardingSeen(request: UpdateOnBoardingSeenRequest) {
        generalOnBoardingRemoteDataSrc.updateOnboardingSeen(request)

    }

}
