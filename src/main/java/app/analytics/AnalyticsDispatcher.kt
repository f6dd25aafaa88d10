package app.analytics

import android.os.Bundle
import app.util.parseKeyValuePairs
import com.velrerel.basemodule.analytics.AnalyticsProvider

class AnalyticsDispatcher(private val providers: List<AnalyticsProvider>) {

    fun identifyUser2(userId: String, name: String, phone: String, referrerDetails: String) {
        val props = mutableMapOf<String, String>()
        props["first_name"] = name
        props["mobile_phone"] = phone
        // Referrer pairs are added last, so a referrer key named first_name or mobile_phone
        // overwrites the value set above.
        props.putAll(referrerDetails.parseKeyValuePairs(delimiter = "&"))
        providers.forEach { it.identifyUser(userId, props) }
    }

    fun logEvent2(eventName: String, bundle: Bundle) {
        providers.forEach { it.logEvent(eventName, bundle) }
    }

    fun logScreen(screenName: String, className: String, bundle: Bundle) {
        val props = mutableMapOf<String, String>()
        props["screen_class"] = className
        // bundle.get yields null for null values, which the template turns into the
        // text "null".
        bundle.keySet().forEach { key ->
            props[key] = "${bundle.get(key)}"
        }
        providers.forEach { it.screenEvent(screenName, props) }
    }

    /**
     * True if any single provider lacks a user id, including an empty string.
     */
    fun hasMissingUserId(): Boolean = providers.any { it.getCurrentUserId().isNullOrEmpty() }

    /** The user id the providers know, or null while any of them lacks one. */
    val currentUserId: String?
        get() = if (hasMissingUserId()) null else providers.firstOrNull()?.getCurrentUserId()
}
