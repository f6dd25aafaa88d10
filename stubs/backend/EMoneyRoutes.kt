// Part of the backend stand-in (see BackendStandIn.kt): the e-money core —
// the credit status and onboarding hints of the e-money home,
// the PIN (created after an OTP, checked, counted when wrong and blocked after three, reset), the
// OTPs sent by SMS for PIN operations, and the retailer's e-money offers. The e-money API answers
// bare objects, not the commerce envelope.
package backend

import java.security.SecureRandom
import java.util.Collections
import java.util.WeakHashMap
import java.util.concurrent.ConcurrentHashMap

/** Wrong PINs in a row after which the PIN is blocked until it is reset. */
const val MAX_WRONG_PINS = 3

/** Seconds an e-money OTP stays valid (GenerateOtpResponse.expiresIn). */
private const val OTP_SECONDS = 90L

/** An OTP sent for one PIN operation; [verified] once the retailer typed it. */
class EMoneyOtp(val code: String, val requestId: String?, val operation: String?, val expiresAt: Long) {
    var verified = false
}

/** A confirmed payment: the scheme, the amount taken from the balance (less than 0 for a cash-out, which pays the retailer) and the balance after it. */
class EMoneyPayment(val id: Long, val schemeId: Int, val amount: Double, val balanceAfter: Double, val at: java.time.LocalDateTime = java.time.LocalDateTime.now())

/** What the e-money server keeps for one retailer besides its status (Retailer.hasPin, balance). */
class EMoneyAccount {
    var pin: String? = null
    var wrongPins = 0
    /**
     * The last wrong PIN and the token it came with. The app answers a 401 by refreshing its
     * token and sending the same request once more (PinCodeRefreshInterceptor): that same PIN
     * under a new token is the same entry and is not counted again.
     */
    var lastWrongPin: Pair<String, String?>? = null
    val blocked: Boolean get() = wrongPins >= MAX_WRONG_PINS
    var otp: EMoneyOtp? = null
    /** Offer ids the retailer redeemed, and those it was told about (the new-offer popup). */
    val redeemedOffers: MutableSet<Int> = Collections.synchronizedSet(HashSet())
    val notifiedOffers: MutableSet<Int> = Collections.synchronizedSet(HashSet())
    /** Onboarding hints seen (GeneralOnBoardingResponse): "nfc", "balance_limit". */
    val seenOnboarding: MutableSet<String> = Collections.synchronizedSet(HashSet())
    /** Confirmed payments by the app's confirmation uuid (a repeated confirmation pays once). */
    val payments: MutableMap<String, EMoneyPayment> = ConcurrentHashMap()
    /** When the retailer skipped creating its PIN (pins/skip); null until then. */
    var pinSkippedAt: java.time.LocalDateTime? = null
    /** Credit taken through e-money loans; none until a loan job adds one. */
    var loansCount = 0
}

private val accounts = Collections.synchronizedMap(WeakHashMap<BackendState, ConcurrentHashMap<Int, EMoneyAccount>>())
private val random = SecureRandom()
private val paymentIds = java.util.concurrent.atomic.AtomicLong(50_000)

/** The e-money account of [retailer] on this server (made on first use, with the seed's PIN). */
fun BackendState.eMoneyAccount(retailer: Retailer): EMoneyAccount =
    accounts.getOrPut(this) { ConcurrentHashMap() }.getOrPut(retailer.id) {
        EMoneyAccount().apply {
            pin = data.objects("retailers").firstOrNull { it.get("mobile")?.asString == retailer.mobile }
                ?.get("pin")?.asString
        }
    }

fun eMoneyRoutes(): List<Route> = listOf(
    // Home: credit status and onboarding hints
    Route("GET", "/emoney/api/retailers/v1/retailers/credit-status") { call ->
        val account = call.state.eMoneyAccount(call.retailer)
        call.json(
            linkedMapOf(
                "loansCount" to account.loansCount + call.openLoanCount(),
                "status" to if (account.loansCount + call.openLoanCount() > 0) "AVAILED" else "NOT_AVAILED",
                "availableCreditBalance" to null,
                // The loans page of version v1.0 (LoansFragment) is in the build; v1.1's compose page is not.
                "creditPageVersion" to "v1.0",
            )
        )
    },
    Route("GET", "/emoney/api/retailers/v1/retailers/onboarding") { call ->
        val seen = call.state.eMoneyAccount(call.retailer).seenOnboarding
        call.json(
            linkedMapOf(
                "isAggregateReportsOnboardingViewed" to false,
                "isCashinInstantOnboardingViewed" to false,
                // The NFC onboarding is shown while its details are there.
                "nfcOnboardingDetails" to if ("nfc" in seen) null else linkedMapOf<String, Any>(),
            )
        )
    },
    Route("PUT", "/emoney/api/retailers/v1/retailers/onboarding/nfc-service-onboarding") { call ->
        call.state.eMoneyAccount(call.retailer).seenOnboarding.add("nfc")
        call.json(null)
    },
    Route("PUT", "/emoney/api/retailers/v1/retailers/onboarding/updateOnboardingSeen") { call ->
        if (call.body.get("balanceLimitChange")?.asBoolean == true) {
            call.state.eMoneyAccount(call.retailer).seenOnboarding.add("balance_limit")
        }
        call.json(null)
    },
    // PIN and OTP
    Route("POST", "/emoney/api/retailers/v2/otps") { call -> sendOtp(call, call.bodyString("requestId"), call.bodyString("operationType")) },
    Route("POST", "/emoney/api/retailers/v1/otps") { call -> sendOtp(call, null, null) },
    Route("PUT", "/emoney/api/retailers/v2/otps") { call -> verifyOtp(call) },
    Route("PUT", "/emoney/api/retailers/v1/otps") { call -> verifyOtp(call) },
    Route("POST", "/emoney/api/retailers/v1/pins") { call ->
        val account = call.state.eMoneyAccount(call.retailer)
        val pin = call.bodyString("data").orEmpty()
        if (!Regex("\\d{4}").matches(pin)) throw BadRequest(422, "The PIN must be 4 digits.", "validation_error")
        val otp = account.otp
        // A new PIN (first one, or after a reset) is set only behind an OTP the retailer typed.
        if (otp == null || !otp.verified) throw BadRequest(403, "Verify the code sent to you first.", "otp_required")
        account.otp = null
        account.pin = pin
        account.wrongPins = 0
        account.lastWrongPin = null
        call.retailer.hasPin = true
        call.json(null, 201)
    },
    Route("PUT", "/emoney/api/retailers/v1/pins/skip") { call ->
        call.state.eMoneyAccount(call.retailer).pinSkippedAt = java.time.LocalDateTime.now()
        call.json(null)
    },
    Route("PUT", "/emoney/api/retailers/v1/pins") { call ->
        val account = call.state.eMoneyAccount(call.retailer)
        if (account.blocked) throw BadRequest(452, "Your PIN is blocked. Reset it to go on.", "pin_blocked")
        val pin = account.pin ?: throw BadRequest(422, "Create a PIN first.", "pin_not_created")
        val entered = call.bodyString("data").orEmpty()
        if (entered != pin) {
            val token = call.header("Authorization")
            val last = account.lastWrongPin
            if (last != null && last.first == entered && last.second != token) {
                account.lastWrongPin = null
            } else {
                account.wrongPins++
                account.lastWrongPin = entered to token
            }
            if (account.blocked) throw BadRequest(452, "Your PIN is blocked. Reset it to go on.", "pin_blocked")
            val left = MAX_WRONG_PINS - account.wrongPins
            return@Route call.json(
                linkedMapOf(
                    "success" to false, "code" to "wrong_pin", "message" to "Wrong PIN",
                    "details" to "$left tries left", "extraData" to account.wrongPins.toString(),
                ),
                401,
            )
        }
        account.wrongPins = 0
        account.lastWrongPin = null
        call.json(null)
    },
    // Offers: the campaigns in data/emoney_offers.json, as far as this retailer got
    Route("GET", "/emoney/api/retailers/v1/offers") { call ->
        val account = call.state.eMoneyAccount(call.retailer)
        call.json(call.state.data.objects("emoney_offers").map { offer ->
            val id = offer.get("id").asInt
            if (id in account.redeemedOffers) offer.addProperty("status", "REDEEMED")
            offer.addProperty("isNotified", id in account.notifiedOffers)
            offer
        })
    },
    Route("PUT", "/emoney/api/retailers/v1/offers/{ids}/notified") { call ->
        val account = call.state.eMoneyAccount(call.retailer)
        account.notifiedOffers.addAll(call.path("ids").split(",").mapNotNull { it.trim().toIntOrNull() })
        call.json(null)
    },
    Route("PUT", "/emoney/api/retailers/v1/offers/{offer_id}/redeem") { call ->
        val retailer = call.retailer
        val account = call.state.eMoneyAccount(retailer)
        val id = call.path("offer_id").toIntOrNull()
        val offer = call.state.data.objects("emoney_offers").firstOrNull { it.get("id").asInt == id }
            ?: throw BadRequest(404, "Offer not found.", "offer_not_found")
        if (offer.get("status").asString != "ACHIEVED") throw BadRequest(422, "Reach the offer's goal first.", "offer_not_achieved")
        if (!account.redeemedOffers.add(id!!)) throw BadRequest(422, "The offer was already redeemed.", "offer_redeemed")
        // The reward is paid into the e-money balance.
        retailer.balance += offer.get("reward").asDouble
        call.json(null)
    },
    // Payments: an amount is checked against the scheme's range and the balance
    // The services catalogue: data/services.json grouped by category
    Route("GET", "/emoney/api/retailers/v1/service-categories") { call ->
        call.json(call.state.data.objects("services").groupBy { it.get("category").asString }.entries.mapIndexed { index, (category, services) ->
            linkedMapOf("id" to index + 1, "arabicName" to category, "services" to services)
        })
    },
    Route("GET", "/emoney/api/retailers/v1/services/{serviceId}") { call ->
        call.json(call.state.data.objects("services").firstOrNull { it.get("id").asString == call.path("serviceId") }
            ?: throw BadRequest(404, "Service not found.", "service_not_found"))
    },
    // Billers' selling schemes: by brand, the retailer's most paid, one scheme's details
    Route("GET", "/emoney/api/retailers/v1/brands/{brandId}/selling-schemes") { call ->
        val brandId = call.path("brandId").toIntOrNull()
        val serviceId = call.query("serviceId")?.toIntOrNull()
        call.json(call.state.data.objects("emoney_schemes").filter {
            it.getAsJsonObject("brand").get("brandId").asInt == brandId && (serviceId == null || it.get("serviceId").asInt == serviceId)
        })
    },
    Route("GET", "/emoney/api/retailers/v1/selling-schemes/most-frequent") { call ->
        val paid = call.state.eMoneyAccount(call.retailer).payments.values.groupingBy { it.schemeId }.eachCount()
        call.json(call.state.data.objects("emoney_schemes").filter { it.get("id").asInt in paid }
            .sortedByDescending { paid[it.get("id").asInt] }
            .map { schemeDetails(call, it) })
    },
    Route("GET", "/emoney/api/retailers/v1/selling-schemes/{dalreRoId}") { call -> call.json(schemeDetails(call, scheme(call))) },
    Route("PUT", "/emoney/api/retailers/v1/selling-schemes/{dalreRoId}/limits-check") { call ->
        val scheme = scheme(call)
        val amount = call.body.get("amountToBePaid")?.takeIf { !it.isJsonNull }?.asDouble
            ?: throw BadRequest(422, "Enter the amount.", "validation_error")
        val min = scheme.get("minValue").asDouble
        val max = scheme.get("maxValue").asDouble
        val balance = call.retailer.balance
        when {
            amount < min || amount > max -> limitRefused(
                call, "The amount must be between $min and $max.", "AMOUNT_OUT_OF_RANGE", listOf("min" to min, "max" to max),
            )
            amount > balance -> limitRefused(
                call, "Your balance is too low for this amount.", "INSUFFICIENT_BALANCE", listOf("balance" to balance),
            )
            else -> call.json(null)
        }
    },
    Route("PUT", "/emoney/api/retailers/v2/selling-schemes/{dalreRoId}/reviews") { call ->
        val scheme = scheme(call)
        val amount = paymentAmount(call, scheme)
        val fee = fee(scheme, amount)
        val item = { title: String, value: Double -> linkedMapOf("title" to title, "value" to value.toString(), "type" to "currency") }
        call.json(
            linkedMapOf(
                // The total first: the review shows it in its total card and the rest as its details.
                "calculationItems" to listOf(item("Total", amount + fee), item("Amount", amount), item("Fees", fee)),
                "serviceChargeItems" to listOf(item("Fees", fee)),
                "extraMessage" to if (amount + fee > call.retailer.balance) listOf(linkedMapOf("title" to "Balance", "value" to "Your balance is too low for this payment.")) else emptyList(),
            )
        )
    },
    Route("PUT", "/emoney/api/retailers/v2/selling-schemes/{dalreRoId}/confirms/{uuid}") { call ->
        val scheme = scheme(call)
        // A bulk of vouchers (numberOfTransactions > 1) is confirmed in EMoneyBulkRoutes.
        (call.body.get("numberOfTransactions")?.asInt ?: 1).takeIf { it > 1 }?.let { return@Route confirmBulk(call, scheme, it) }
        // A collection from a customer's wallet is confirmed with the customer's code (EMoneyWalletCollectionRoutes.kt).
        walletCollection(call, scheme)?.let { return@Route it }
        val retailer = call.retailer
        val account = call.state.eMoneyAccount(retailer)
        val payment = synchronized(account) {
            account.payments[call.path("uuid")] ?: run {
                val amount = paymentAmount(call, scheme)
                // A CREDIT scheme (a customer's wallet cash-out) pays the retailer the amount less its fee.
                val total = if (scheme.get("type")?.asString == "CREDIT") -(amount - fee(scheme, amount)) else amount + fee(scheme, amount)
                if (total > retailer.balance) throw BadRequest(422, "Your balance of ${retailer.balance} does not cover this payment of $total.", "insufficient_balance")
                retailer.balance -= total
                EMoneyPayment(paymentIds.incrementAndGet(), scheme.get("id").asInt, total, retailer.balance)
                    .also { account.payments[call.path("uuid")] = it }
            }
        }
        call.json(
            linkedMapOf(
                "message" to "Paid", "status" to "success", "transactionId" to payment.id,
                "dalreRoName" to scheme.get("arabicName").asString,
                // The final page's total card.
                "totalAmount" to payment.amount.toString(), "currency" to "EGP",
                // The receipt's prints left (EMoneyPaymentRoutes counts them down as it prints).
                "printing" to linkedMapOf("isAutomatic" to false, "printingRemainingCount" to PRINT_LIMIT - (receiptsPrinted[payment.id] ?: 0)),
                "transactionData" to listOf(
                    linkedMapOf("title" to "Amount", "value" to payment.amount.toString(), "type" to "currency"),
                    linkedMapOf("title" to "Balance", "value" to payment.balanceAfter.toString(), "type" to "currency"),
                ),
            )
        )
    },
    Route("DELETE", "/emoney/api/retailers/v1/pins/reset") { call ->
        // The old PIN stops working; a new one is set through an OTP (createPin above).
        val account = call.state.eMoneyAccount(call.retailer)
        account.pin = null
        account.wrongPins = 0
        account.lastWrongPin = null
        call.retailer.hasPin = false
        call.json(null)
    },
)

private fun sendOtp(call: Call, requestId: String?, operation: String?): okhttp3.mockwebserver.MockResponse {
    val retailer = call.retailer
    val code = (100000 + random.nextInt(900000)).toString()
    call.state.eMoneyAccount(retailer).otp =
        EMoneyOtp(code, requestId, operation, System.currentTimeMillis() + OTP_SECONDS * 1000)
    call.state.sentSms.add(SentSms(retailer.mobile, "Your e-money code is $code", code))
    return call.json(linkedMapOf("expiresIn" to OTP_SECONDS))
}

private fun verifyOtp(call: Call): okhttp3.mockwebserver.MockResponse {
    val otp = call.state.eMoneyAccount(call.retailer).otp
        ?: throw BadRequest(422, "Ask for a code first.", "otp_not_requested")
    if (System.currentTimeMillis() > otp.expiresAt) throw BadRequest(422, "The code has expired.", "otp_expired")
    val requestId = call.bodyString("requestId")
    if (call.bodyString("data") != otp.code || (otp.requestId != null && otp.requestId != requestId)) {
        throw BadRequest(412, "The code is invalid.", "otp_invalid")
    }
    otp.verified = true
    return call.json(null)
}

/** The selling scheme the path names (data/emoney_schemes.json). */
private fun scheme(call: Call) = call.path("dalreRoId").toIntOrNull()
    ?.let { id -> call.state.data.objects("emoney_schemes").firstOrNull { it.get("id").asInt == id } }
    ?: throw BadRequest(404, "Selling scheme not found.", "scheme_not_found")

/** A limits refusal (428) in the shape BalanceLimitResponseError reads, with the values the retailer may use. */
private fun limitRefused(call: Call, message: String, type: String, values: List<Pair<String, Double>>) = call.json(
    linkedMapOf(
        "success" to false, "code" to "balance_limit", "message" to message, "details" to message,
        "errorType" to type, "suggestedValues" to values.map { (key, value) -> linkedMapOf("key" to key, "value" to value.toString()) },
    ),
    428,
)

/** A scheme with its service and brand (DalreRoDetailsResponse, FrequentScheme). */
private fun schemeDetails(call: Call, scheme: com.google.gson.JsonObject) = linkedMapOf(
    "service" to call.state.data.objects("services").firstOrNull { it.get("id").asInt == scheme.get("serviceId").asInt },
    "brand" to scheme.getAsJsonObject("brand"),
    "dalreRo" to scheme,
)

/** The amount a payment request names (its field differs by workflow), within the scheme's range. */
private fun paymentAmount(call: Call, scheme: com.google.gson.JsonObject): Double {
    val amount = listOf("amount", "amountToBePaid", "initialAmount", "amountAfterTax")
        .firstNotNullOfOrNull { call.body.get(it)?.takeIf { v -> !v.isJsonNull }?.asDouble }
        ?: dueBillAmount(call, scheme)
        // A voucher sold in bulk is one card at its scheme's fixed price.
        ?: scheme.takeIf { it.get("isEnableBulk")?.asBoolean == true }?.get("minValue")?.asDouble
        ?: throw BadRequest(422, "Enter the amount.", "validation_error")
    if (amount < scheme.get("minValue").asDouble || amount > scheme.get("maxValue").asDouble) {
        throw BadRequest(422, "The amount is out of the allowed range.", "amount_out_of_range")
    }
    return amount
}

/** The scheme's fee on [amount] (feePercent of it, in cents). */
private fun fee(scheme: com.google.gson.JsonObject, amount: Double): Double =
    Math.round(amount * (scheme.get("feePercent")?.asDouble ?: 0.0)) / 100.0
