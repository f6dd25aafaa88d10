/*
 * Keeps one FirebaseAnalytics handle, the current user id and the names of every user property set
 * so far, so a reset can remove them all. init must run first: until then every Firebase call is
 * skipped by the null-safe calls, though the id and property names are still recorded. Screen
 * events are not forwarded.
 */
package app.analytics

import android.content.Context
import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics
import com.velrerel.basemodule.analytics.AnalyticsProvider

object FirebaseAnalyticsProvider : AnalyticsProvider {

    private var firebaseAnalytics: FirebaseAnalytics? = null
    private var currentUserId: String? = null

    // Names of the user properties set so far, so they can be cleared on reset.
    private val trackedUserPropertyNames = mutableListOf<String>()

    override fun init(applicationContext: Context) {
        firebaseAnalytics = FirebaseAnalytics.getInstance(applicationContext)
    }

    override fun getCurrentUserId(): String? {
        return currentUserId
    }

    override fun identifyUser(userId: String, props: Map<String, String>) {
        firebaseAnalytics?.setUserId(userId)
        // Names are appended with no de-duplication, so identifying twice with the same key lists
        // that key twice.
        trackedUserPropertyNames.addAll(props.keys.toList())
        currentUserId = userId
        props.forEach { (key, value) ->
            firebaseAnalytics?.setUserProperty(key, value)
        }
    }

    override fun logEvent(eventName: String, bundle: Bundle) {
        firebaseAnalytics?.logEvent(eventName, bundle)
    }

    override fun resetUserData() {
        // reset user id
        currentUserId = null
        firebaseAnalytics?.setUserId(null)
        // reset user properties
        trackedUserPropertyNames.forEach {
            // Setting a user property to null removes it in Firebase Analytics.
            firebaseAnalytics?.setUserProperty(it, null)
        }
        trackedUserPropertyNames.clear()
    }

    override fun screenEvent(screenName: String, props: Map<String, String>) {
        // Screen events are not forwarded to Firebase.
    }
}
