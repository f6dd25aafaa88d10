package data.source

import com.velrerel.marketplace.platform.view.core.data.models.mponboardingdetails.MpOnboardingDetails

/** The marketplace intro's details for the signed-in user's type. */
interface OnboardingDetailsRepository {
    suspend fun fetch(): MpOnboardingDetails
}
