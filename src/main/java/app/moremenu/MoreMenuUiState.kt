package app.moremenu

import com.velrerel.basemodule.models.contactus.ContactUsResponse
import app.menu.model.MenuItemModel

/**
 * Both flags and menuItems are var, so they can change without copying.
 */
data class MoreMenuUiState(
    var menuItems: List<MenuItemModel> = emptyList(),
    val countryFlag: String = "",
    val countryName: String = "",
    val contactUsResponse: ContactUsResponse? = null,
    val showMPOnboardingCard: Boolean = false,

    // Whether the onboarding banner is shown
    var showKnowMoreMPOnboardingBanner: Boolean = true,

    // Whether the contact card offers the social channels
    val showSocialChannels: Boolean = true,
)
