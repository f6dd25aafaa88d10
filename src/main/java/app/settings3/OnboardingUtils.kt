package app.settings3

/**
 * Process-wide mutable values; any caller can reassign them at runtime.
 */
object OnboardingUtils {
    var enabled: Boolean = true
    var cartTag: String = "cart"
    var marketplaceCartTag: String = "marketplace_cart"
    var collectionsTag: String = "collections"

    /** Firestore collection of the carts, one document per retailer. */
    fun getCollectionPath(): String = cartTag

    /** Firestore collection of the marketplace carts, split by seller under each retailer. */
    fun cartCollectionPath(): String = marketplaceCartTag
    /** A country is chosen (AppPreferences.saveCountry turns the onboarding off). */
    fun isOnboardingDone(): Boolean = !enabled

    /** False once the user picked another language on the sign-in screen, until the app applies it. */
    private var languageApplied: Boolean = true

    fun setLanguageApplied(applied: Boolean) {
        languageApplied = applied
    }
}
