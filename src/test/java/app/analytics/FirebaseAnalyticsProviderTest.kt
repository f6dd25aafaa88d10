package app.analytics

import com.google.firebase.analytics.FirebaseAnalytics
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class FirebaseAnalyticsProviderTest {

    @Test
    fun resettingTheUserClearsTheIdAndEveryPropertyItSet() {
        val context = RuntimeEnvironment.getApplication()
        FirebaseAnalyticsProvider.init(context)
        FirebaseAnalyticsProvider.identifyUser("42", mapOf("country" to "EG", "user_type" to "retailer"))
        val analytics = FirebaseAnalytics.getInstance(context)
        assertEquals("42", analytics.userId)
        assertEquals(mapOf("country" to "EG", "user_type" to "retailer"), analytics.userProperties)

        FirebaseAnalyticsProvider.resetUserData()

        assertNull(FirebaseAnalyticsProvider.getCurrentUserId())
        assertNull(analytics.userId)
        assertTrue(analytics.userProperties.isEmpty())
    }
}
