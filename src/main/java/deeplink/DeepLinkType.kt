package deeplink

/**
 * The screens a shared link (https://velrerel.page.link/<type>) opens by its first segment alone.
 * The value is the screen's deep-link name, which MainActivity opens as myApp://<value>.
 */
enum class DeepLinkType(val value: String) {
    HOME("homeFragment"),
    MARKETPLACE_HOME("marketPlaceHomeFragment"),
    PROFILE("profileFragment"),
    WALLET("walletFragment"),
    NOTIFICATIONS("notificationFragment"),
    NEW_HELP("newHelpFragment");

    companion object {
        @JvmStatic
        fun fromValue(value: String?): DeepLinkType? = values().firstOrNull { it.value == value }
    }
}
