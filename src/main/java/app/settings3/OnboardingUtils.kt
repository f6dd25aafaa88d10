package app.settings3

/**
 * Process-wide mutable values; any caller can reassign them at runtime.
 */
object OnboardingUtils {
    var enabled: Boolean = true
    var cartTag: String = "cart"
    var marketplaceCartTag: String = "marketplace_cart"
    var collectionsTag: String = "collections"

    /** A country is chosen (AppPreferences.saveCountry turns the onboarding off). */
    fun isOnboardingDone(): Boolean = !enabled
}
