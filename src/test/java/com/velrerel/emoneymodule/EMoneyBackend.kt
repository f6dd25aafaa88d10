package com.velrerel.emoneymodule

import android.os.Looper
import app.network.ApiClient
import app.prefs.AppPreferences
import app.prefs.shared.PreferencesImpl
import backend.BackendStandIn
import org.junit.rules.ExternalResource
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The backend stand-in for an e-money test, with [mobile] signed in as the app stores a session. */
class EMoneyBackend(val mobile: String = "01012345678") : ExternalResource() {
    lateinit var server: BackendStandIn
    val context get() = RuntimeEnvironment.getApplication()

    override fun before() {
        server = BackendStandIn.start()
        ApiClient.client = null
        PreferencesImpl.setInstance(null)
        AppPreferences(context).setJwtToken(server.issueToken(mobile))
    }

    override fun after() = server.stop()

    /** Runs the main looper until [read] gives a value (the call's answer arrived). */
    fun <T> await(read: () -> T?): T {
        val end = System.currentTimeMillis() + 15_000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            read()?.let { return it }
            Thread.sleep(20)
        }
        throw AssertionError("no answer")
    }
}
