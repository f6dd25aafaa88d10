/*
 * Sends analytics to the TelnoTec SDK. init removes two persisted job-queue entries from the
 * private "telnotec" preferences, then initializes the SDK with credentials from Keys, and records
 * any failure to Crashlytics instead of throwing. identifyUser and resetUserData set and clear the
 * user id and properties. logEvent turns a Bundle into a JSONObject of string values before
 * tracking it.
 */
package com.velrerel.basemodule.analytics

import android.content.Context
import android.os.Build
import android.os.Bundle
import app.settings3.AppConfig
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.telnotec.sdk.TelnoTec
import org.json.JSONObject
import java.io.Serializable

/**
 * Analytics provider backed by TelnoTec; only events named in trackedEventNames reach it, screen
 * events are dropped.
 */
object TelnoTecAnalyticsProvider : AnalyticsProvider {

    /**
     * Matching is exact and case-sensitive, so callers must pass these strings as written,
     * including the one in a different casing style.
     */
    private val trackedEventNames = listOf(
        "view_splash_screen",
        "opening_homepage",
        "top_navigation",
        "ConfirmOrder",
        "transaction_final_page",
        "live_chat_opened",
    )

    override fun init(applicationContext: Context) {
        // Each step has its own runCatching, so a failure while clearing the queues still lets
        // initialization run.
        runCatching {
            clearJobQueues(applicationContext)
        }.onFailure {
            FirebaseCrashlytics.getInstance().recordException(it)
        }
        runCatching {
            // Touching Keys here runs its init block, so a native library load failure is also
            // caught by this runCatching.
            TelnoTec.initialize(
                applicationContext,
                Keys.clientId(),
                Keys.clientSecret(),
            )
        }.onFailure {
            it.printStackTrace()
            FirebaseCrashlytics.getInstance().recordException(it)
        }
    }

    override fun screenEvent(screenName: String, props: Map<String, String>) {

    }

    /**
     * The id is set first, then each map entry becomes its own property.
     */
    override fun identifyUser(userId: String, props: Map<String, String>) {
        TelnoTec.setUserId(userId)
        props.forEach {
            TelnoTec.addProperty(it.key, it.value)
        }
    }

    override fun getCurrentUserId(): String? {
        return TelnoTec.getUserId()
    }

    override fun resetUserData() {
        TelnoTec.setUserId(null)
        // unset all properties
        val properties = TelnoTec.getProperties()
        val keys = properties.keys()
        while (keys.hasNext()) {
            TelnoTec.unsetProperty(keys.next())
        }
        TelnoTec.unsubscribeFromNotifications()
    }

    override fun logEvent(eventName: String, bundle: Bundle) {
        if (!trackedEventNames.contains(eventName)) return
        // bundle can have serializable values, convert them to a JSON object with string values
        val data = JSONObject()
        // Each value is stored as its toString(), so an Int 3 becomes "3". A null or
        // non-Serializable value gives null, and JSONObject.put with null removes the key, so that
        // key is left out.
        bundle.keySet().forEach { key ->
            data.put(
                key,
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    bundle.getSerializable(key, Serializable::class.java)
                    }
                    else{
                        bundle.getSerializable(key)
                    }?.toString(),
            )
        }
        TelnoTec.trackEvent(eventName, data)
    }

    /**
     * Callers must catch failures themselves, as init does. apply() writes asynchronously, so
     * nothing confirms the removal.
     */
    fun clearJobQueues(appContext: Context) {
        val tag = "telnotec"
        val sharedPreferences = appContext.getSharedPreferences(tag, Context.MODE_PRIVATE)
        sharedPreferences.edit().apply {
            remove("_telnotec_job_queue_DefaultTelnoTecJobQueue")
            remove("_telnotec_job_queue_TelnoTecMeasurementsApiJobQueue")
        }.apply()
    }

    // Drops the tracked events TelnoTec keeps in its preferences
    fun clearStoredTrackedEvents(context: Context) {
        val tag = "telnotec"
        // Failures are reported to Crashlytics and otherwise ignored.
        runCatching {
            val sharedPreferences = context.getSharedPreferences(tag, Context.MODE_PRIVATE)
            sharedPreferences.edit().apply {
                remove("__telnotec_stored_tracked_events")
            }.apply()
        }.onFailure {
            FirebaseCrashlytics.getInstance().recordException(it)
        }
    }

    object Keys {
        // The credentials live in a native library, picked by build type
        init {
            if (AppConfig.instance.isNotRelease())
                System.loadLibrary("wonder-push-native-lib-testing")
            else
                System.loadLibrary("wonder-push-native-lib-full")
        }

        /**
         * These can be resolved only after the init block above has loaded one of the libraries,
         * which happens on first access of Keys.
         */
        external fun clientId(): String
        external fun clientSecret(): String
    }
}
