// Stand-in for the app's backend servers (the hosts AppConfig and the Retrofit interfaces name),
// which can't be had: a small HTTPS server on loopback (OkHttp's MockWebServer with its own
// Dispatcher) that does the server's work from the requests, with its data in stubs/backend/data.
//
// How the app reaches it: start() points the JVM's standard network settings at it, so every
// https://<any app host>/... request made by the app's own OkHttp/Retrofit clients arrives here
// unchanged: https.proxyHost/https.proxyPort name this server as the HTTPS proxy (it answers the
// CONNECT and then speaks TLS for the requested host, with a certificate made for that host name by
// its own certificate authority), and javax.net.ssl.trustStore names a trust store that holds the
// JDK's authorities plus that one. Start it before the app builds its clients; stop() restores the
// previous settings.
package backend

import java.io.File
import java.math.BigInteger
import java.net.InetAddress
import java.net.Socket
import java.security.KeyStore
import java.security.MessageDigest
import java.security.Principal
import java.security.PrivateKey
import java.security.cert.X509Certificate
import java.util.Locale
import java.util.concurrent.ConcurrentHashMap
import javax.net.ssl.SSLContext
import javax.net.ssl.SSLEngine
import javax.net.ssl.X509ExtendedKeyManager
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import okhttp3.mockwebserver.SocketPolicy
import okhttp3.tls.HeldCertificate

class BackendStandIn private constructor(val data: BackendData) {

    /** Everything the server has done: retailers, codes sent, tokens issued, orders. */
    val state = BackendState(data)

    private val server = MockWebServer()
    private val routes: List<Route> = (authRoutes() + authFlowRoutes() + homeRoutes() + catalogRoutes() + eMoneyRoutes() + shellRoutes() + cartRoutes() + orderRoutes() + offerRoutes() + walletRoutes() + helpRoutes() + eMoneyPaymentRoutes() + eMoneyCashInRoutes() + eMoneyReportRoutes() + eMoneyCreditRoutes() + eMoneyBulkRoutes() + eMoneySettingsRoutes() + eMoneyHistoryRoutes() + eMoneyLoansRoutes() + marketplaceRoutes() + eMoneyDevicesRoutes() + eMoneyTransferRoutes() + eMoneyWalletCollectionRoutes() + handshakeRoutes() + kycRoutes() + sellerOrderRoutes()).sortedWith(compareBy({ it.prefixed }, { it.wildcards }))
    private val savedSettings = HashMap<String, String?>()

    val port: Int get() = server.port

    /** The server's own address: an HTTPS proxy through which any https://<host>/ reaches it. */
    val url: String get() = "http://$LOOPBACK:$port"

    /** Every SMS the server "sent", oldest first. */
    val sentSms: List<SentSms> get() = state.sentSms.toList()

    /** The code in the last SMS sent, to any number. */
    val lastOtp: String? get() = state.sentSms.lastOrNull()?.code

    /** The code in the last SMS sent to [mobile]. */
    fun lastOtpSentTo(mobile: String): String? = state.sentSms.lastOrNull { it.mobile == mobile }?.code

    /** Signs [mobile] in without the SMS round trip (for tests that start signed in); returns the token. */
    fun issueToken(mobile: String): String = state.issueToken(mobile)

    /** Every request served, oldest first, as "METHOD /path". */
    val requests: List<String> get() = state.requestLog.toList()

    private fun startServer() {
        server.dispatcher = object : Dispatcher() {
            override fun peek(): MockResponse =
                MockResponse().apply { socketPolicy = SocketPolicy.UPGRADE_TO_SSL_AT_END }

            override fun dispatch(request: RecordedRequest): MockResponse = serve(request)
        }
        server.protocolNegotiationEnabled = false
        server.useHttps(sslContext().socketFactory, true)
        server.start(InetAddress.getByName(LOOPBACK), 0)
        pointJvmAtServer()
    }

    fun stop() {
        savedSettings.forEach { (key, value) ->
            if (value == null) System.clearProperty(key) else System.setProperty(key, value)
        }
        savedSettings.clear()
        // sockets are closed first; under load a call still being answered can outlast shutdown's wait
        try { server.shutdown() } catch (e: java.io.IOException) { if (e.message?.startsWith("Gave up") != true) throw e }
    }

    private fun serve(request: RecordedRequest): MockResponse {
        if (request.method == "CONNECT") {
            tunnelHost.set(request.requestLine.split(" ")[1].substringBefore(":"))
            return MockResponse().apply { socketPolicy = SocketPolicy.UPGRADE_TO_SSL_AT_END }
        }
        val call = Call(request, state)
        state.requestLog.add("${call.method} ${call.path}")
        val route = routes.firstOrNull { it.matches(call) }
        if (route == null) {
            System.err.println("Backend stand-in: no route for ${call.method} ${call.path}")
            return call.error(404, "No route for ${call.method} ${call.path}", "not_found")
        }
        if (route.auth && call.mobile == null) {
            return call.error(401, "Unauthenticated.", "unauthenticated")
        }
        return try {
            route.handler(call)
        } catch (e: BadRequest) {
            call.error(e.status, e.message ?: "", e.code)
        } catch (e: Refused) {
            e.response
        } catch (e: RuntimeException) {
            System.err.println("Backend stand-in: ${call.method} ${call.path} failed: $e")
            call.error(500, "Server error.", "server_error")
        }
    }

    private fun pointJvmAtServer() {
        val settings = mapOf(
            "https.proxyHost" to LOOPBACK,
            "https.proxyPort" to port.toString(),
            "javax.net.ssl.trustStore" to trustStore().absolutePath,
            "javax.net.ssl.trustStorePassword" to STORE_PASSWORD,
            "javax.net.ssl.trustStoreType" to "PKCS12",
        )
        settings.forEach { (key, value) ->
            savedSettings[key] = System.getProperty(key)
            System.setProperty(key, value)
        }
    }

    /**
     * TLS for whichever host the client tunnelled to, each host with a certificate of its own (the
     * CONNECT that names the host and the handshake run on one server thread).
     */
    private fun sslContext(): SSLContext {
        val keyManager = object : X509ExtendedKeyManager() {
            private val held = ConcurrentHashMap<String, HeldCertificate>()
            private fun certificateFor(host: String) = held.getOrPut(host) {
                inRootLocale {
                    HeldCertificate.Builder()
                        .signedBy(authority)
                        .commonName(host)
                        .addSubjectAlternativeName(host)
                        .build()
                }
            }

            /** The host this connection asked the proxy for (CONNECT runs on the same thread). */
            private fun alias(keyType: String?) =
                (tunnelHost.get() ?: LOOPBACK).takeIf { keyType == "EC" }

            override fun chooseServerAlias(keyType: String?, issuers: Array<out Principal>?, socket: Socket?) = alias(keyType)

            override fun chooseEngineServerAlias(keyType: String?, issuers: Array<out Principal>?, engine: SSLEngine?) = alias(keyType)

            override fun getCertificateChain(alias: String): Array<X509Certificate> =
                arrayOf(certificateFor(alias).certificate, authority.certificate)

            override fun getPrivateKey(alias: String): PrivateKey = certificateFor(alias).keyPair.private
            override fun getServerAliases(keyType: String?, issuers: Array<out Principal>?) = null
            override fun getClientAliases(keyType: String?, issuers: Array<out Principal>?) = null
            override fun chooseClientAlias(keyType: Array<out String>?, issuers: Array<out Principal>?, socket: Socket?) = null
        }
        return SSLContext.getInstance("TLS").apply { init(arrayOf(keyManager), null, null) }
    }

    companion object {
        private val tunnelHost = ThreadLocal<String>()
        const val LOOPBACK = "127.0.0.1"
        private const val STORE_PASSWORD = "stand-in"
        private const val AUTHORITY_PROPERTY = "backend.standin.authority"

        /**
         * One authority per JVM (kept in a system property, so every class loader sees the same
         * one): clients built while an earlier server ran keep trusting the next one.
         */
        /**
         * Certificates write their dates with the default locale's digits, and the app switches the
         * default to the retailer's language (Arabic digits break them): they are made under
         * Locale.ROOT.
         */
        private fun <T> inRootLocale(make: () -> T): T = synchronized(Locale::class.java) {
            val saved = Locale.getDefault()
            Locale.setDefault(Locale.ROOT)
            try {
                make()
            } finally {
                Locale.setDefault(saved)
            }
        }

        private val authority: HeldCertificate by lazy {
            System.getProperty(AUTHORITY_PROPERTY)?.let { return@lazy HeldCertificate.decode(it) }
            val made = inRootLocale {
                HeldCertificate.Builder()
                    .certificateAuthority(0)
                    .commonName("Backend stand-in authority")
                    .serialNumber(BigInteger.valueOf(System.nanoTime()))
                    .build()
            }
            System.setProperty(AUTHORITY_PROPERTY, made.certificatePem() + made.privateKeyPkcs8Pem())
            made
        }

        /** The JDK's authorities plus the stand-in's, written once per authority. */
        private fun trustStore(): File {
            val digest = MessageDigest.getInstance("SHA-256").digest(authority.certificate.encoded)
            val name = digest.take(8).joinToString("") { "%02x".format(it) }
            val file = File(System.getProperty("java.io.tmpdir"), "backend-stand-in-$name.p12")
            if (file.exists()) return file
            val store = KeyStore.getInstance("PKCS12").apply { load(null, null) }
            val jdk = File(System.getProperty("java.home"), "lib/security/cacerts")
            if (jdk.exists()) {
                val cacerts = KeyStore.getInstance(KeyStore.getDefaultType())
                jdk.inputStream().use { cacerts.load(it, null) }
                for (alias in cacerts.aliases()) store.setCertificateEntry(alias, cacerts.getCertificate(alias))
            }
            store.setCertificateEntry("backend-stand-in", authority.certificate)
            val partial = File(file.path + ".tmp")
            partial.outputStream().use { store.store(it, STORE_PASSWORD.toCharArray()) }
            partial.renameTo(file)
            file.deleteOnExit()
            return file
        }

        /** Starts a server with the data files in [dataDir] (default: stubs/backend/data). */
        @JvmStatic
        @JvmOverloads
        fun start(dataDir: File = BackendData.defaultDir()): BackendStandIn =
            BackendStandIn(BackendData(dataDir)).apply { startServer() }
    }
}

/** An SMS the server sent: the number, the text and the code in it. */
data class SentSms(val mobile: String, val text: String, val code: String)
