package com.velrerel.emoneymodule

import app.network.ApiClient
import app.network.ApiDomain
import app.network.AuthHeaderInterceptor
import app.network.auth.BearerTokenProvider
import app.prefs.AppPreferences
import backend.BackendStandIn
import okhttp3.OkHttpClient
import org.junit.rules.ExternalResource
import org.robolectric.RuntimeEnvironment
import retrofit2.Retrofit
import start.StartApp

/** The backend stand-in for an e-money test, with [mobile] signed in as the app stores a session. */
class EMoneyBackend(val mobile: String = "01012345678") : ExternalResource() {
    lateinit var server: BackendStandIn
    val context get() = RuntimeEnvironment.getApplication()

    override fun before() {
        server = BackendStandIn.start()
        StartApp.newProcess()
        AppPreferences(context).setJwtToken(server.issueToken(mobile))
    }

    override fun after() = server.stop()

    /**
     * The app's e-money API [type] on a client that sends the stored session as the app's header
     * interceptor does (for the data chains whose screen factory is not in the build yet).
     */
    fun <T> api(type: Class<T>): T {
        val client = OkHttpClient.Builder().addInterceptor(
            AuthHeaderInterceptor(BearerTokenProvider(context), false, 0, false, AppPreferences(context), false, "", ApiDomain.VELREREL_DOMAIN)
        ).build()
        return Retrofit.Builder().baseUrl("https://api.wallet.example/").client(client)
            .addConverterFactory(ApiClient.getJsonConverterFactory()).build().create(type)
    }
}
