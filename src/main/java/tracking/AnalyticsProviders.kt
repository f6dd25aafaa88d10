package tracking

import app.analytics.FirebaseAnalyticsProvider
import com.velrerel.basemodule.analytics.AdjustAnalyticsProvider
import com.velrerel.basemodule.analytics.AnalyticsProvider
import com.velrerel.basemodule.analytics.TelnoTecAnalyticsProvider

/**
 * The analytics backends that the app's dispatcher reports to, the same three that
 * VelrerelRetailerApp initialises.
 */
object AnalyticsProviders {
    fun defaultProviders(): List<AnalyticsProvider> =
        listOf(FirebaseAnalyticsProvider, TelnoTecAnalyticsProvider, AdjustAnalyticsProvider)
}
