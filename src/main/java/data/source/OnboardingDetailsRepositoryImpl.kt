/*
 * Fetches marketplace onboarding details: the stored user type is read locally and passed to the
 * remote source, and any failure is rethrown as whatever the injected handler returns.
 */
package data.source

import com.velrerel.basemodule.base.core.data.local.LocalDataSource
import com.velrerel.basemodule.data.exceptionhandler.DefaultExceptionHandler
import com.velrerel.marketplace.platform.view.core.data.models.mponboardingdetails.MpOnboardingDetails
import errormapping.HttpErrorHandler
import onboarding.OnboardingDetailsDataSource

class OnboardingDetailsRepositoryImpl(
    private val remoteDataSrc: OnboardingDetailsDataSource,
    private val localDataSource: LocalDataSource,
    private val defaultExceptionHandler: DefaultExceptionHandler = HttpErrorHandler()
) : OnboardingDetailsRepository {

    override suspend fun fetch(): MpOnboardingDetails {
        return try {
            // This read is inside the try, so a local failure is mapped the same way as a remote
            // one.
            val userType = localDataSource.getUserType()
            remoteDataSrc.getMpOnboardingDetails(userType)
        } catch (exception: Exception) {
            throw defaultExceptionHandler.handleException(exception)
        }
    }
}
