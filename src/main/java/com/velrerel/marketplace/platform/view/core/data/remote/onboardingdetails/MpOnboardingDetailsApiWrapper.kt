/*
 * Adapts MpOnboardingDetailsApiInterface to OnboardingDetailsDataSource, relying on the
 * interface's default marketplace host.
 */
package com.velrerel.marketplace.platform.view.core.data.remote.onboardingdetails

import onboarding.OnboardingDetailsDataSource

import com.velrerel.marketplace.platform.view.core.data.models.mponboardingdetails.MpOnboardingDetails

class MpOnboardingDetailsApiWrapper(
    private val apiInterface: MpOnboardingDetailsApiInterface
) : OnboardingDetailsDataSource {

    /**
     * Exceptions from the request propagate unchanged to the caller.
     */
    override suspend fun getMpOnboardingDetails(userType: String): MpOnboardingDetails {
        return apiInterface.getMpOnboardingDetails(userType = userType)
    }
}
