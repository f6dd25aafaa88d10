// Part of the backend stand-in (see BackendStandIn.kt): the start and the sign-in:
// remote config, countries, languages, the sign-in code (generate, resend, validate), tokens,
// device tokens and the e-money status of the current retailer.
package backend

import com.google.gson.JsonObject

/** Resends allowed for one code before the server refuses with 422. */
private const val MAX_RESENDS = 3

fun authRoutes(): List<Route> = listOf(
    Route("GET", "/commerce/api/open/v1/remote-config", auth = false) { call ->
        call.json(call.state.data.array("remote_config"))
    },
    Route("GET", "*/commerce/api/open/v1/countries", auth = false) { call ->
        call.json(call.state.data.objects("countries").map { it.apply { remove("languages") } })
    },
    Route("GET", "/commerce/api/open/v1/languages", auth = false) { call ->
        call.json(countryOf(call).getAsJsonArray("languages"))
    },
    Route("POST", "/main-system/api/retailers/auth/generate-code", auth = false) { call ->
        val mobile = checkedMobile(call, call.bodyString("mobile", "phone", "phoneNumber"))
        call.state.resends[mobile] = 0
        call.state.sendCode(mobile)
        call.envelope(linkedMapOf("mobile" to mobile), message = "The verification code was sent.")
    },
    Route("POST", "/main-system/api/retailers/auth/resend-code", auth = false) { call ->
        val mobile = checkedMobile(call, call.query("mobile"))
        val resends = call.state.resends[mobile]
            ?: throw BadRequest(422, "Ask for a code first.", "code_not_requested")
        if (resends >= MAX_RESENDS) throw BadRequest(422, "Too many attempts, try again later.", "too_many_attempts")
        call.state.resends[mobile] = resends + 1
        call.state.sendCode(mobile)
        call.envelope(linkedMapOf("mobile" to mobile), message = "The verification code was sent.")
    },
    Route("POST", "/main-system/api/retailers/auth/validate-code", auth = false) { call ->
        val mobile = call.bodyString("mobile", "phone", "phoneNumber").orEmpty()
        val code = call.bodyString("sms_code", "code").orEmpty()
        if (!call.state.consumeCode(mobile, code)) {
            throw BadRequest(422, "The verification code is invalid.", "invalid_code")
        }
        val token = call.state.issueToken(mobile)
        val retailer = call.state.retailerByMobile(mobile)
        call.envelope(if (retailer == null) newUser(mobile, token) else user(retailer, token))
    },
    // The token refresh: a valid token or an expired one is exchanged for a fresh one.
    Route("GET", "*/api/{user-type}/v1/retailers/current/token", auth = false) { call ->
        val token = call.mobile?.let { call.state.issueToken(it) }
            ?: call.header("Authorization")?.removePrefix("Bearer")?.trim()?.let { call.state.renewToken(it) }
            ?: return@Route call.error(401, "Unauthenticated.", "unauthenticated")
        call.json(linkedMapOf("token" to token))
    },
    Route("GET", "/commerce/api/retailers/v1/firebase/token") { call -> customToken(call) },
    Route("GET", "/commerce/api/{user-type}/v1/firebase/retailer/token") { call ->
        // An agent gets the token of the retailer it has locked; a retailer its own.
        val locked = call.mobile?.let { call.state.agentLocks[it] }?.let { call.state.retailerById(it) }
        if (locked != null) call.json(linkedMapOf("token" to "stand-in-custom-token:" + locked.id)) else customToken(call)
    },
    Route("POST", "/main-system/api/retailers/retailers-firebase-notifications") { call ->
        val token = call.bodyString("firebase_token")
            ?: throw BadRequest(422, "The firebase token field is required.", "validation_error")
        call.state.deviceTokens[call.header("device-token") ?: call.mobile!!] = token
        call.envelope(JsonObject(), message = "Saved.")
    },
    Route("GET", "/emoney/api/retailers/v1/retailers/current") { call -> call.json(eMoneyStatus(call.retailer, call.state.eMoneyAccount(call.retailer)) + call.instantPlusStatus() + ("currentDevice" to call.currentDevice())) },
)

/** The country named by the request's Country header (the first one when there is none). */
fun countryOf(call: Call): JsonObject {
    val countries = call.state.data.objects("countries")
    val wanted = call.header("Country") ?: call.header("country_identifier")
    return countries.firstOrNull { it.get("identifier").asString.equals(wanted, ignoreCase = true) }
        ?: countries.first()
}

/** A number the country accepts: its digits only, as many as the country's mobile numbers have. */
private fun checkedMobile(call: Call, mobile: String?): String {
    if (mobile.isNullOrBlank()) throw BadRequest(422, "The mobile field is required.", "validation_error")
    val digits = countryOf(call).get("maxPhoneNumberDigits")?.asInt ?: 11
    if (!mobile.all { it.isDigit() } || mobile.length != digits) {
        throw BadRequest(422, "The mobile must be $digits digits.", "invalid_mobile")
    }
    return mobile
}

private fun customToken(call: Call) =
    call.json(linkedMapOf("token" to "stand-in-custom-token:" + call.retailer.id))

/** The app's User for a registered retailer. */
fun user(retailer: Retailer, token: String) = linkedMapOf(
    "id" to retailer.id,
    "active" to retailer.active,
    "isOutOfService" to false,
    "name" to retailer.name,
    "phoneNumber" to retailer.mobile,
    "token" to token,
    "hasSections" to retailer.hasSections,
    "isExist" to true,
    "storeImage" to retailer.storeImage,
    "marketName" to retailer.marketName,
    "marketTypeId" to retailer.marketTypeId,
    "referrer_id" to "",
    "marketTypeName" to retailer.marketTypeName,
    "districtName" to retailer.districtName,
    "retailerStatusId" to retailer.statusId,
    "isSuperAppEnabled" to retailer.services.contains("fintech"),
    "isInaccurateLocation" to false,
)

/** The app's User for a number with no account yet: it goes on to registration. */
private fun newUser(mobile: String, token: String) = linkedMapOf(
    "id" to 0, "active" to false, "name" to "", "phoneNumber" to mobile, "token" to token,
    "hasSections" to false, "isExist" to false, "referrer_id" to "", "marketTypeName" to "", "districtName" to "",
)

/** Days after a skipped PIN before the app suggests it again (IxraVik.skipDays). */
const val PIN_SKIP_DAYS = 3

/**
 * The app's IxraVik: the retailer's e-money status and balance. The PIN may be skipped once: the app
 * suggests it again [PIN_SKIP_DAYS] after the skip, then without the skip.
 */
fun eMoneyStatus(retailer: Retailer, account: EMoneyAccount) = linkedMapOf(
    "mainSystemId" to retailer.id,
    "retailerServices" to retailer.retailerServices,
    "balance" to retailer.balance,
    "showMiteDexOptInCard" to false,
    "isMiteDexBefore" to false,
    "isPrintable" to true,
    "isLocked" to (retailer.emoneyStatus == "locked"),
    "hasPin" to retailer.hasPin,
    "pinSkipDate" to account.pinSkippedAt?.format(java.time.format.DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss")),
    "skipDays" to PIN_SKIP_DAYS,
    "allowSkip" to (account.pinSkippedAt == null),
    "status" to retailer.emoneyStatus,
    "cashInType" to "",
    "isDelinquent" to false,
    "hasPreviousApprovedCashIn" to false,
)
