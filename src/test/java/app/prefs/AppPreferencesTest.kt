/*
 * Exercises AppPreferences on a Robolectric application, and each test resets the shared
 * preferences instance first. It checks the token round trip through BearerTokenProvider, how
 * saveCountry derives the country id, language, currency and phone length, and how the celebration
 * map reads back.
 */
package app.prefs

import app.network.auth.BearerTokenProvider
import app.prefs.shared.PreferencesImpl
import com.velrerel.basemodule.models.RemoteCountry
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class AppPreferencesTest {
    private val context get() = RuntimeEnvironment.getApplication()

    @Before
    fun freshStore() {
        PreferencesImpl.setInstance(null)
    }

    @Test
    fun theTokenStoredAtLoginIsSentAsBearerUntilLogout() {
        val prefs = AppPreferences(context)
        prefs.jwtToken = "abc"
        // A separate provider instance reads the stored token and prefixes it with "Bearer ".
        assertEquals("Bearer abc", BearerTokenProvider(context).getAuthenticationToken())
        prefs.clear()
        assertEquals("Bearer ", BearerTokenProvider(context).getAuthenticationToken())
    }

    @Test
    fun aNewCountryPicksItsLanguageAndCurrencyButSavingItAgainKeepsTheUsersLanguage() {
        val prefs = AppPreferences(context)
        prefs.setLanguageCode("en")
        val morocco = RemoteCountry(identifier = "MA", currencyAr = "AR-DH", currencyFr = "DH", currencyEn = "MAD", maxPhoneNumberDigits = 10, catalogBaseUrl = null, marketPlaceBaseUrl = null)
        prefs.saveCountry(morocco)
        // The identifier is stored lower-cased: "MA" reads back as "ma".
        assertEquals("ma", prefs.getCountryIdentifier())
        // The first save of this country replaces the earlier "en" with "fr", and the currency
        // follows as the French field, "DH".
        assertEquals("fr", prefs.getLanguageCode())
        assertEquals("DH", prefs.getCurrency())
        assertEquals(10, prefs.getValidMobileLength())

        prefs.setLanguageCode("ar")
        // Saving the same country again keeps the user's "ar", and the currency switches to the
        // Arabic field.
        prefs.saveCountry(morocco)
        assertEquals("ar", prefs.getLanguageCode())
        assertEquals("AR-DH", prefs.getCurrency())
    }

    @Test
    fun aCountrySentWithoutMaxPhoneDigitsIsSavedAndKeepsTheStoredLength() {
        val prefs = AppPreferences(context)
        prefs.saveCountry(RemoteCountry(identifier = "MA", maxPhoneNumberDigits = 10, catalogBaseUrl = null, marketPlaceBaseUrl = null))
        prefs.saveCountry(RemoteCountry(identifier = "EG", countryMobileCode = "+20", maxPhoneNumberDigits = null, catalogBaseUrl = null, marketPlaceBaseUrl = null))
        assertEquals("eg", prefs.getCountryIdentifier())
        // A null maxPhoneNumberDigits keeps the earlier 10, while the identifier still updates.
        assertEquals(10, prefs.getValidMobileLength())
    }

    @Test
    fun aSeenCelebrationIsFoundByItsTargetIdAfterReadingBack() {
        val prefs = AppPreferences(context)
        prefs.setCelebrationViewedByUser(hashMapOf("7" to true))
        // Keys are strings, so the entry is read back by "7".
        assertEquals(true, prefs.getCelebrationViewedByUser()["7"])
    }
}
