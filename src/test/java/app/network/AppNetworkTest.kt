/*
 * Builds OkHttp clients with the app's AuthHeaderInterceptor and a refresh interceptor, points
 * them at a loopback HTTPS MockWebServer, and reads back what the server recorded to check
 * headers, URL and retries. Setup order matters: the server must start before its port can go into
 * AppConfig.marketplaceUrl, and the client that trusts the server's own certificate is then built
 * and installed as ApiClient.client. The dispatcher answers the token path with refreshAnswer,
 * which a test may replace before its first call. A request with "Bearer fresh" gets 200 "ok" and
 * anything else gets 401. Teardown puts back the saved marketplace URL and clears
 * ApiClient.client.
 */
package app.network

import app.network.auth.BearerTokenProvider
import app.prefs.AppPreferences
import app.prefs.shared.PreferencesImpl
import app.settings3.AppConfig
import app.util.AuthErrorCodes
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import okhttp3.tls.HandshakeCertificates
import okhttp3.tls.HeldCertificate
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The headers every call carries and the token refresh on 401, against a loopback HTTPS peer. */
@RunWith(RobolectricTestRunner::class)
class AppNetworkTest {
    private val context get() = RuntimeEnvironment.getApplication()
    private val server = MockWebServer()
    private lateinit var prefs: AppPreferences
    private lateinit var trusting: OkHttpClient
    /**
     * Captured when the test object is built, before startPeer overwrites it, so stopPeer can
     * restore it.
     */
    private val releaseMarketplaceUrl = AppConfig.marketplaceUrl
    /**
     * A var: the dispatcher reads it on each token request, so a test that reassigns it before
     * calling changes how the refresh is answered.
     */
    private var refreshAnswer = MockResponse().setBody("""{"token":"fresh"}""")

    @Before
    fun startPeer() {
        val certificate = HeldCertificate.Builder().addSubjectAlternativeName("localhost").build()
        server.useHttps(HandshakeCertificates.Builder().heldCertificate(certificate).build().sslSocketFactory(), false)
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse = when {
                // Checked first, so the refresh request gets refreshAnswer whatever Authorization
                // header it carries.
                request.path!!.endsWith("/v1/retailers/current/token") -> refreshAnswer
                // Worked path: the cart call with "Bearer stale" gets 401, and only the retry
                // after a refresh stored "fresh" gets 200.
                request.getHeader("Authorization") == "Bearer fresh" -> MockResponse().setBody("ok")
                else -> MockResponse().setResponseCode(401)
            }
        }
        server.start()
        AppConfig.marketplaceUrl = "localhost:${server.port}/marketplace"
        val clientCertificates = HandshakeCertificates.Builder().addTrustedCertificate(certificate.certificate).build()
        trusting = OkHttpClient.Builder()
            .sslSocketFactory(clientCertificates.sslSocketFactory(), clientCertificates.trustManager)
            .build()
        // Installed globally so code that reads ApiClient.client also trusts the loopback
        // certificate; stopPeer sets it back to null.
        ApiClient.client = trusting
        PreferencesImpl.setInstance(null)
        prefs = AppPreferences(context)
        // Every test starts from "stale", a token the dispatcher refuses, so any 200 shows a
        // refresh took place.
        prefs.jwtToken = "stale"
    }

    @After
    fun stopPeer() {
        server.shutdown()
        AppConfig.marketplaceUrl = releaseMarketplaceUrl
        ApiClient.client = null
    }

    /**
     * cacheEnabled feeds both cache flags of each interceptor, and 300 is the max-age seen later
     * in Cache-Control. The header interceptor is added first, so the request already carries its
     * headers when the refresh interceptor receives it.
     */
    private fun client(cacheEnabled: Boolean, retry: Boolean): OkHttpClient {
        val token = BearerTokenProvider(context)
        return trusting.newBuilder()
            .addInterceptor(AuthHeaderInterceptor(token, cacheEnabled, 300, cacheEnabled, prefs, false, "cart", ApiDomain.MARKETPLACE_DOMAIN))
            .addInterceptor(TokenRefreshInterceptor(retry, context, prefs, token, cacheEnabled, 300, cacheEnabled, false, "cart", ApiDomain.MARKETPLACE_DOMAIN))
            .build()
    }

    private fun get(client: OkHttpClient) =
        client.newCall(Request.Builder().url("https://${AppConfig.marketplaceUrl}/api/retailers/v1/cart").build()).execute()

    @Test
    fun everyCallCarriesTheSessionCountryLanguageAndDomainAndCachingAddsTheDomainToTheUrl() {
        prefs.setLanguageCode("en")
        get(client(cacheEnabled = false, retry = false)).close()
        // takeRequest yields requests in arrival order, so this is the call just made.
        val plain = server.takeRequest()
        assertEquals("Bearer stale", plain.getHeader("Authorization"))
        assertEquals("EG", plain.getHeader("Country"))
        assertEquals("en", plain.getHeader("language"))
        assertEquals("marketplace", plain.getHeader("X-DOMAIN"))
        assertEquals("cart", plain.getHeader("moduleId"))
        assertEquals("no-cache, private", plain.getHeader("Cache-Control"))
        // Without caching, the domain travels only as a header; the cached call below also puts it
        // in the query.
        assertNull(plain.requestUrl!!.queryParameter("X-DOMAIN"))

        get(client(cacheEnabled = true, retry = false)).close()
        val cached = server.takeRequest()
        // 300 is the max-age passed in client(...).
        assertEquals("public, max-age=300", cached.getHeader("Cache-Control"))
        assertEquals("marketplace", cached.requestUrl!!.queryParameter("X-DOMAIN"))
    }

    @Test
    fun anUnauthorizedCallRefreshesTheTokenStoresItAndIsRetriedOnceWithIt() {
        // One call for the caller, though three requests reach the server.
        val response = get(client(cacheEnabled = false, retry = true))
        assertEquals(200, response.code)
        assertEquals("ok", response.body!!.string())
        // The refreshed token is written back to preferences, not only used for the retry.
        assertEquals("fresh", prefs.jwtToken)
        assertEquals("Bearer stale", server.takeRequest().getHeader("Authorization"))
        // The token path is appended under the "/marketplace" path taken from the marketplace URL.
        assertEquals("/marketplace/api/retailers/v1/retailers/current/token", server.takeRequest().path)
        assertEquals("Bearer fresh", server.takeRequest().getHeader("Authorization"))
    }

    @Test
    fun aRefusedRefreshEndsTheSessionWithTheRefreshFailureCodeAndNoRetry() {
        // The token endpoint now refuses with the code the interceptor treats as a failed refresh.
        refreshAnswer = MockResponse().setResponseCode(AuthErrorCodes.refreshFailureCode)
        val response = get(client(cacheEnabled = false, retry = true))
        // The caller gets sessionExpiredCode, not the refresh failure code the server sent.
        assertEquals(AuthErrorCodes.sessionExpiredCode, response.code)
        assertEquals("stale", prefs.jwtToken)
        // The cart call and the refresh only; the cart call is not retried.
        assertEquals(2, server.requestCount)
    }

    @Test
    fun aRefusedRefreshOnTheSuperAppHomeHandsBackAReadableResponse() {
        refreshAnswer = MockResponse().setResponseCode(AuthErrorCodes.refreshFailureCode)
        val token = BearerTokenProvider(context)
        val client = trusting.newBuilder()
            .addInterceptor(AuthHeaderInterceptor(token, false, 300, false, prefs, false, "cart", ApiDomain.MARKETPLACE_DOMAIN))
            .addInterceptor(com.velrerel.superapp.view.TokenRefreshInterceptorFirst(true, context, prefs, token, false, 300, false, false, "cart", ApiDomain.MARKETPLACE_DOMAIN))
            .build()
        val response = get(client)
        assertEquals(AuthErrorCodes.expiredTokenCode, response.code)
        assertEquals("", response.body!!.string())
    }

    @Test
    fun aRefreshWithoutATokenOnTheCartHandsBackTheUnauthorizedStatusWithAReadableBody() {
        // A successful refresh whose JSON carries no token.
        refreshAnswer = MockResponse().setBody("{}")
        val token = BearerTokenProvider(context)
        val client = trusting.newBuilder()
            .addInterceptor(AuthHeaderInterceptor(token, false, 300, false, prefs, false, "cart", ApiDomain.MARKETPLACE_DOMAIN))
            .addInterceptor(com.velrerel.cartandcheckout.platform.view.TertiaryRefreshingTokenInterceptor(true, context, prefs, token, false, 300, false, false, "cart", ApiDomain.MARKETPLACE_DOMAIN))
            .build()
        val response = get(client)
        assertEquals(401, response.code)
        assertEquals("", response.body!!.string())
    }
}
