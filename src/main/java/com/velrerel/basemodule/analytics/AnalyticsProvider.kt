/*
 * Contract each analytics backend implements: set up with the application context, log events and
 * screens, and attach, clear and report a user identity.
 */
package com.velrerel.basemodule.analytics

import android.content.Context
import android.os.Bundle

interface AnalyticsProvider {
    fun init(applicationContext: Context)
    fun logEvent(eventName: String, bundle: Bundle)
    fun screenEvent(screenName: String, props: Map<String, String>)
    fun identifyUser(userId: String, props: Map<String, String>)
    fun resetUserData()
    fun getCurrentUserId(): String?
}
