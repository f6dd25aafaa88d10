/*
 * Holds whether the banner is shown and its optional banner data.
 */
package app.onboarding.banner

import com.velrerel.basemodule.models.onboarding.MPHomePageBanner

data class MPHomeOnBoardingBannerUiState(
    val showBanner: Boolean,
    val mpHomepageBanner: MPHomePageBanner?
)
