// Part of the backend stand-in (see BackendStandIn.kt): what the server remembers while it runs —
// the retailers (seeded from data/retailers.json, joined by registration), the sign-in codes it
// sent, the tokens it issued, the device tokens and installations posted to it and the orders.
package backend

import java.security.SecureRandom
import java.util.Collections
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger

/** A retailer account. Field names are the data file's keys. */
class Retailer(
    var id: Int = 0,
    var mobile: String = "",
    var name: String = "",
    var marketName: String? = null,
    var marketTypeId: Int = 0,
    var marketTypeName: String = "",
    var districtName: String = "",
    var storeImage: String? = null,
    var active: Boolean = true,
    var statusId: Int = 1,
    var hasSections: Boolean = false,
    var sectionIds: MutableList<Int> = ArrayList(),
    /** Services the account has: "commerce", "fintech", "marketplace" (drive the top tabs). */
    var services: MutableList<String> = mutableListOf("commerce"),
    /** "velrerel_payments" when the e-money service is active (IxraVik.retailerServices). */
    var retailerServices: String = "",
    var emoneyStatus: String = "active",
    var balance: Double = 0.0,
    var hasPin: Boolean = false,
    var loyaltyEnabled: Boolean = true,
    var loyaltyPoints: Int = 0,
    var languageCode: String = "ar",
    /** Onboarding hints the retailer has already seen (commerce and marketplace types). */
    var seenOnboarding: MutableSet<String> = HashSet(),
    /** Answers to the security questions, by answer key (account recovery). */
    var securityAnswers: MutableMap<String, String> = HashMap(),
    /** The store's pick-up address as last posted (the app's Address). */
    var address: Map<String, Any?>? = null,
    /** Whether the retailer confirmed its delivery address (the cart's checkout asks for it until then). */
    var addressConfirmed: Boolean = true,
    /** Search keywords the retailer saved, newest first (catalogue search). */
    var searchHistory: MutableList<String> = ArrayList(),
    /** Seller search keywords the retailer saved, newest first (marketplace sellers search). */
    var sellerSearchHistory: MutableList<String> = ArrayList(),
    /** Products the retailer asked to hear of when back in stock. */
    var notifyWhenInStock: MutableSet<Int> = HashSet(),
    /** The closed or busy sellers the retailer asked to hear of, with the status it was told of. */
    var notifiedSellers: MutableMap<Int, String> = HashMap(),
    /** The mobile of the retailer who referred this one (set once, after the first order). */
    var referredBy: String? = null,
    /** Whether a product out of stock offers the marketplace sellers' offers of it (the settings' isOutOfStockNewExperianceEnabled). */
    var outOfStockSellers: Boolean = false,
)

/** An order as far as the home trackers read it; the order jobs fill in the rest. */
class Order(
    val id: Int,
    val retailerId: Int,
    var status: String = "pending",
    /** The marketplace seller the order is from; null for a commerce order. */
    var sellerId: Int? = null,
    var productsCount: Int = 0,
    var totalPrice: Double = 0.0,
    var productImages: List<String> = emptyList(),
    var deliveredAt: String? = null,
    /** When the order was placed ("yyyy-MM-dd HH:mm:ss"), the reason it was cancelled for, the stars it was given. */
    var createdAt: String = "",
    var cancelReasonId: Int? = null,
    var rating: Int? = null,
    /** The products ordered, each once (the quick reorder list reads them). */
    var productIds: List<Int> = emptyList(),
) {
    /** How the order is paid: "cash" on delivery until the retailer moves it to its credit line. */
    var paymentMethod: String = "cash"
    /** What a seller's order holds, unit by unit, as the seller's order edit reads and writes it. */
    var lines: List<CartLine> = emptyList()
    /** The delivery day a seller's order was placed for (its sla: days from the order). */
    var deliverySla: Int? = null
}

class BackendState(val data: BackendData) {
    private val random = SecureRandom()
    private val retailers = ConcurrentHashMap<String, Retailer>()
    private val codes = ConcurrentHashMap<String, String>()
    private val tokens = ConcurrentHashMap<String, String>()
    private val nextId = AtomicInteger(5000)

    val sentSms: MutableList<SentSms> = Collections.synchronizedList(ArrayList())
    val requestLog: MutableList<String> = Collections.synchronizedList(ArrayList())
    val deviceTokens = ConcurrentHashMap<String, String>()
    /** Push installation ids, by device id. */
    val installations = ConcurrentHashMap<String, String>()
    /** Resends of the current code, by number (set when a code is first asked for). */
    val resends = ConcurrentHashMap<String, Int>()
    val orders: MutableList<Order> = Collections.synchronizedList(ArrayList())
    /** The retailers' credit lines (data/wallet.json "credit", by retailer id): the loans they gain and lose stay. */
    val creditLines: com.google.gson.JsonObject by lazy { data.obj("wallet").getAsJsonObject("credit") }

    init {
        data.array("retailers").forEach { seed ->
            val retailer = Call.GSON.fromJson(seed, Retailer::class.java)
            retailers[retailer.mobile] = retailer
        }
    }

    fun retailerByMobile(mobile: String): Retailer? = retailers[mobile]

    /** Creates the account for [mobile] (registration) and returns it. */
    fun register(mobile: String, setUp: Retailer.() -> Unit): Retailer =
        Retailer(id = nextId.incrementAndGet(), mobile = mobile, addressConfirmed = false).apply(setUp).also { retailers[mobile] = it }

    /** Sends a fresh 6-digit sign-in code to [mobile] by "SMS" and remembers it. */
    fun sendCode(mobile: String): SentSms {
        val code = (100000 + random.nextInt(900000)).toString()
        codes[mobile] = code
        return SentSms(mobile, "Your verification code is $code", code).also { sentSms.add(it) }
    }

    /** Codes accepted by validate-code, by number: a later request (registration, phone change) shows it again. */
    private val verifiedCodes = ConcurrentHashMap<String, String>()

    /** Numbers whose owner answered the security questions (may move the account to a new phone). */
    val recoveries: MutableSet<String> = ConcurrentHashMap.newKeySet()

    /** The retailer each agent or tele-sales user has locked, by the agent's number. */
    val agentLocks = ConcurrentHashMap<String, Int>()

    /** True once, when [code] is the last code sent to [mobile]. */
    fun consumeCode(mobile: String, code: String): Boolean =
        codes.remove(mobile, code).also { if (it) verifiedCodes[mobile] = code }

    /** True when [code] is the code [mobile] last verified. */
    fun wasVerified(mobile: String, code: String): Boolean = verifiedCodes[mobile] == code

    fun revokeToken(token: String) {
        tokens.remove(token)
    }

    fun retailerById(id: Int): Retailer? = retailers.values.firstOrNull { it.id == id }

    fun allRetailers(): List<Retailer> = retailers.values.sortedBy { it.id }

    /** Moves [retailer]'s account to [newMobile]; the sessions of the old number go with it. */
    fun changeMobile(retailer: Retailer, newMobile: String) {
        val oldMobile = retailer.mobile
        retailers.remove(oldMobile)
        retailer.mobile = newMobile
        retailers[newMobile] = retailer
        tokens.replaceAll { _, mobile -> if (mobile == oldMobile) newMobile else mobile }
    }

    fun issueToken(mobile: String): String {
        val bytes = ByteArray(24).also { random.nextBytes(it) }
        val token = bytes.joinToString("") { "%02x".format(it) }
        tokens[token] = mobile
        return token
    }

    fun mobileForToken(token: String): String? = tokens[token]

    /** Tokens past their lifetime, by token: every route refuses them but the token refresh, which renews them. */
    private val expiredTokens = ConcurrentHashMap<String, String>()

    fun expireToken(token: String) {
        tokens.remove(token)?.let { expiredTokens[token] = it }
    }

    /** A fresh token for the owner of an expired [token], once. */
    fun renewToken(token: String): String? = expiredTokens.remove(token)?.let { issueToken(it) }

    fun ordersOf(retailer: Retailer): List<Order> = synchronized(orders) { orders.filter { it.retailerId == retailer.id } }
}
