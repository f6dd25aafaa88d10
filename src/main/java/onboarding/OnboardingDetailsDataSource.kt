package onboarding

import com.velrerel.marketplace.platform.view.core.data.models.mponboardingdetails.MpOnboardingDetails

/** Remote source of the marketplace intro's details (its pages and voice-over). */
interface OnboardingDetailsDataSource {
    suspend fun getMpOnboardingDetails(userType: String): MpOnboardingDetails
}
