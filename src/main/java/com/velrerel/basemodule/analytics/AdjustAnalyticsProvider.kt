/*
 * Sends app events to Adjust as one implementation of AnalyticsProvider. init builds a production
 * config with an app token from native code and the Facebook app ID, then sets the initialized
 * flag only if the SDK starts. Until then, logEvent, identifyUser and resetUserData do nothing.
 * logEvent renames seller events to ecom or marketplace variants, looks up a token, and may send a
 * second unique event, with the bundle values attached to both. identifyUser stores the ID that
 * every event later carries as its callback ID.
 */
package com.velrerel.basemodule.analytics

import android.content.Context
import android.net.Uri
import android.os.Build
import android.os.Bundle
import tracking.AdjustEventTokens
import app.res.ResourceIdTable
import app.settings3.AppConfig
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustConfig
import com.adjust.sdk.AdjustDeeplink
import com.adjust.sdk.AdjustEvent
import com.adjust.sdk.LogLevel
import com.google.firebase.crashlytics.FirebaseCrashlytics
import java.io.Serializable
import java.util.Locale

object AdjustAnalyticsProvider: AnalyticsProvider {
    /**
     * Set by identifyUser and cleared by resetUserData; it is null until a user is identified.
     */
    private var userId: String? = null
    private var initialized = false
    override fun init(applicationContext: Context) {
        try {
            // The first access to Keys loads the native library, so an error from loading it or
            // from reading the key is caught below and leaves initialized false.
            val yourAppToken = Keys.appKey()
            val environment = AdjustConfig.ENVIRONMENT_PRODUCTION
            val config = AdjustConfig(applicationContext, yourAppToken, environment)
            val id = applicationContext.getString(ResourceIdTable.facebookAppId)
            config.setFbAppId(id)
            config.setLogLevel(LogLevel.VERBOSE) // Set log level
            Adjust.initSdk(config)
            initialized = true
        } catch (ex: Throwable) {
            FirebaseCrashlytics.getInstance().recordException(ex)
        }
    }
    /**
     * Clears every global callback parameter, which removes user_id and all props that
     * identifyUser added.
     */
    override fun resetUserData() {
        if (!initialized) return
        userId = null
        Adjust.removeGlobalCallbackParameters()
    }

    fun resolveDeeplink(uri: Uri?, context: Context, handleResolveLink: ((String) -> Unit)) {
        if (uri == null || uri.toString().isEmpty()) return
        val adjustDeeplink = AdjustDeeplink(uri)
        Adjust.processAndResolveDeeplink(adjustDeeplink, context) { resolvedLink ->
            handleResolveLink(buildDeeplink(resolvedLink.toString()))
        }
    }
    /**
     * Only four names can produce a unique twin. The two final-page events also need source flow
     * or SOURCE_REVIEW in any case and a status without failed, so source Flow with status
     * payment_failed gives null.
     */
    private fun resolveUniqueEventName(
        eventName: String,
        bundle: Bundle
    ): String? {
        val source = bundle.getString("source").orEmpty()
        val isValidSource = source.equals("flow", ignoreCase = true) ||
                source.equals("SOURCE_REVIEW", ignoreCase = true)
        val status = bundle.getString("status").orEmpty()
        val isFailed = status.contains("failed", ignoreCase = true)

        return when (eventName) {
            "transaction_final_page" -> {
                if (isValidSource && !isFailed) "transaction_final_page_unique" else null
            }
            "cashin_final_page_displayed" -> {
                if (isValidSource && !isFailed) "cashin_final_page_displayed_unique" else null
            }
            "ConfirmOrder_mp" -> "ConfirmOrder_mp_unique"
            "ConfirmOrder_ecom" -> "ConfirmOrder_ecom_unique"
            else -> null
        }
    }

    private fun resolveSellerEventName(
        eventName: String,
        bundle: Bundle
    ): String {
        // The check on the literal null string catches seller names that were written into the
        // bundle as text.
        val sellerName = bundle.getString("seller_name")
        // Blank, missing, the literal "null" or "velrerel" sellers count as ecom; any other name is
        // marketplace.
        val isEcom = sellerName.isNullOrEmpty()
                || sellerName.equals("null", ignoreCase = true)
                || sellerName.equals("velrerel", ignoreCase = true)

        // Lowercasing with Locale.ROOT lets ConfirmOrder and confirmorder both map, for example
        // view_seller with seller Acme becomes view_seller_mp; unmatched names are returned
        // unchanged, in their original case.
        return when (eventName.lowercase(Locale.ROOT)) {
            "view_seller"    -> if (isEcom) "view_seller_ecom" else "view_seller_mp"
            "view_section"   -> if (isEcom) "view_section_ecom" else "view_section_mp"
            "view_category"  -> if (isEcom) "view_category_ecom" else "view_category_mp"
            "update_cart"    -> if (isEcom) "update_cart_ecom" else "update_cart_mp"
            "confirmorder"   -> if (isEcom) "ConfirmOrder_ecom" else "ConfirmOrder_mp"
            "reviewcart"     -> if (isEcom) "ReviewCart_ecom" else "ReviewCart_mp"
            "go_to_cart"     -> if (isEcom) "go_to_cart_ecom" else "go_to_cart_mp"
            else             -> eventName
        }
    }

    override fun getCurrentUserId(): String? {
        return userId
    }
    /**
     * Each prop also becomes a global callback parameter, so it is attached to every later event
     * until resetUserData.
     */
    override fun identifyUser(userId: String, props: Map<String, String>) {
        if (!initialized) return
        this.userId = userId
        Adjust.addGlobalCallbackParameter("user_id", userId)
        props.forEach { (k, v) -> Adjust.addGlobalCallbackParameter(k, v) }
    }
    /**
     * Screen events are accepted but not sent to Adjust.
     */
    override fun screenEvent(screenName: String, props: Map<String, String>) {
    }
    /**
     * Keeps only the path, without its leading slash, and the query; the original scheme and host
     * are dropped.
     */
    private fun buildDeeplink(inputUrl: String): String {
        val uri = Uri.parse(inputUrl)
        val pathWithoutFirstSlash = (uri.path ?: "").removePrefix("/")
        val query = uri.query
        val customScheme = "myapp://$pathWithoutFirstSlash"
        return if (query.isNullOrEmpty()) {
            customScheme
        } else {
            "$customScheme?$query"
        }
    }
    override fun logEvent(eventName: String, bundle: Bundle) {
        if (!initialized) return
        // Non-release builds use the local token map below, and release builds use
        // AdjustEventTokens.
        val raw = if (AppConfig.isNotRelease()) eventTokens else AdjustEventTokens.tokens()
        val resolvedEventName = resolveSellerEventName(eventName, bundle)
        // An event name without a token is dropped, and its unique twin is then not sent either.
        val baseToken = raw[resolvedEventName] ?: return
        val uniqueName = resolveUniqueEventName(resolvedEventName, bundle)
        val uniqueToken = uniqueName?.let { raw[it] }
        val adjEvent = AdjustEvent(baseToken).apply {
            // The callback ID is null when no user has been identified.
            setCallbackId(getCurrentUserId())
        }
        val adjEventUnique = uniqueToken?.let { token ->
            AdjustEvent(token).apply {
                setCallbackId(getCurrentUserId())
            }
        }
        // Each value is read as Serializable; values that cannot be read that way come back null
        // and are skipped, and the rest are attached as strings to both events.
        bundle.keySet().forEach { key ->
            val value = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                bundle.getSerializable(key, Serializable::class.java)
            } else {
                @Suppress("DEPRECATION")
                bundle.getSerializable(key)
            }
            value?.toString()?.let { stringValue ->
                adjEvent.addCallbackParameter(key, stringValue)
                adjEventUnique?.addCallbackParameter(key, stringValue)
            }
        }
        // The base event is tracked first, then the unique event if there is one, and both carry
        // identical parameters.
        Adjust.trackEvent(adjEvent)
        adjEventUnique?.let { Adjust.trackEvent(it) }
    }

    /**
     * Looked up only in non-release builds, keyed by the resolved event names.
     */
    private val eventTokens: Map<String, String> = mapOf(
        "opening_homepage"  to "qb3kcq",
        "sign_up"           to "4vuorb",
        "transaction_final_page" to "wm5rj3",
        "cashin_final_page_displayed" to "438bv7",
        "OF_view_offers_page" to "pqcrrn",
        "open_selling_schema_review_page" to "vc17e9",
        "open_service"  to "nyxj93",
        "open_txn_history"  to "k5i8zt",
        "opening_mp_homepage"   to "bfjyq6",
        "view_all_sellers"  to "nf6rh5",
        "view_seller_mp"    to "72py8f",
        "view_seller_ecom"  to "shk9gq",
        "view_section_mp"   to "zfoyam",
        "view_section_ecom" to "ahbgkx",
        "view_category_mp"  to "dexnuy",
        "view_category_ecom" to "w48yn4",
        "update_cart_mp"    to "mxwxv5",
        "update_cart_ecom"  to "vomaj9",
        "ConfirmOrder_mp"   to "go663f",
        "ConfirmOrder_ecom" to "qaa7ys",
        "go_to_cart_mp" to "tbfh24",
        "go_to_cart_ecom" to "rxux5n",
        "ReviewCart_mp" to "1col1n",
        "ReviewCart_ecom" to "4932la",
        "opening_ecom_homepage" to "1br2j7",
        "transaction_final_page_unique" to "q9r27z",
        "cashin_final_page_displayed_unique" to "dfx1x3",
        "ConfirmOrder_mp_unique" to "ls7d2y",
        "ConfirmOrder_ecom_unique" to "1esh2v",

        )



    /**
     * Loads a different native library for release and non-release builds; appKey is implemented
     * in whichever library was loaded.
     */
    object Keys {
        init {
            if (AppConfig.isNotRelease()) {
                System.loadLibrary("adjust-native-lib-testing")
            } else {
                System.loadLibrary("adjust-native-lib-full")
            }
        }

        external fun appKey(): String

    }
}
