package start

import android.content.Intent
import android.net.Uri
import app.prefs.AppPreferences
import app.settings3.OnboardingUtils
import com.velrerel.basemodule.models.RemoteCountry
import com.velrerel.velrerel.platform.view.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The rules the start routes by: the onboarding flag the splash reads, and the screen a launch intent names. */
@RunWith(RobolectricTestRunner::class)
class StartRoutingTest {

    @Test
    fun onboardingIsDoneOnlyOnceACountryIsSaved() {
        OnboardingUtils.enabled = true
        // A first-time user: the splash sends them on to choose a country.
        assertFalse(OnboardingUtils.isOnboardingDone())
        AppPreferences(RuntimeEnvironment.getApplication()).saveCountry(
            RemoteCountry(identifier = "EG", catalogBaseUrl = null, marketPlaceBaseUrl = null)
        )
        // With a country chosen, the splash sends a signed-out user to sign in.
        assertTrue(OnboardingUtils.isOnboardingDone())
    }

    @Test
    fun aLaunchIntentNamesItsScreenAsAMyAppLink() {
        val brand = Intent().putExtra("type", "brand").putExtra("id", "7").putExtra("categoryId", "3")
        assertEquals("myApp://brand?id=7&categoryId=3", MainActivity.linkOf(brand).toString())

        // A KYC application opens the KYC screen whatever else the notification carries.
        val kyc = Intent().putExtra("type", "brand").putExtra("kyc_application_id", "42")
        assertEquals("myApp://kycApplicationFragment?applicationId=42", MainActivity.linkOf(kyc).toString())

        val view = Intent(Intent.ACTION_VIEW, Uri.parse("myapp://landingFragment"))
        assertEquals("myapp://landingFragment", MainActivity.linkOf(view).toString())

        // A plain launch, or a notification without a type, names no screen.
        assertNull(MainActivity.linkOf(Intent()))
        assertNull(MainActivity.linkOf(Intent().putExtra("id", "7")))
    }
}
