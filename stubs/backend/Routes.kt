// Part of the backend stand-in (see BackendStandIn.kt): routing of requests to handlers, and the
// request and response helpers the handlers share.
package backend

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.RecordedRequest

/**
 * One endpoint: [pattern] is the path with `{name}` segments (`{user-type}` stands for retailers,
 * agents or telesales); a leading `*` lets one extra first segment stand before it (hosts such as
 * "host/marketplace" put their own prefix on the path). [auth] asks for a token the server issued.
 */
class Route(
    val method: String,
    pattern: String,
    val auth: Boolean = true,
    val handler: (Call) -> MockResponse,
) {
    /** Routes with an optional first segment are tried after the exact ones. */
    val prefixed = pattern.startsWith("*")

    /** How many `{name}` segments the path has: a literal path such as m2m/initiate wins over {payment_method}/initiate. */
    val wildcards = pattern.count { it == '{' }
    private val names = ArrayList<String>()
    private val regex = Regex(
        (if (prefixed) "(?:/[^/]+)?" else "") +
            Regex("\\{([a-zA-Z_-]+)}").replace(pattern.removePrefix("*")) { match ->
                names.add(match.groupValues[1])
                if (match.groupValues[1] == "user-type") "(retailers|agents|telesales)" else "([^/]+)"
            } + "/?"
    )

    fun matches(call: Call): Boolean {
        if (call.method != method) return false
        val match = regex.matchEntire(call.path) ?: return false
        call.pathParams = names.zip(match.groupValues.drop(1)).toMap()
        return true
    }
}

/** Refuses a request with [status] and the error body the app reads (see [Call.error]). */
class BadRequest(val status: Int, message: String, val code: String) : Exception(message)

/** Answers a request with [response], a refusal whose body a route builds itself. */
class Refused(val response: MockResponse) : Exception()

class Call(val request: RecordedRequest, val state: BackendState) {
    private val url: HttpUrl = ("http://stand-in" + (request.path ?: "/")).toHttpUrl()
    val method: String = request.method ?: "GET"
    val path: String = url.encodedPath
    var pathParams: Map<String, String> = emptyMap()

    fun path(name: String): String = pathParams.getValue(name)
    fun query(name: String): String? = url.queryParameter(name)
    fun queries(name: String): List<String> = url.queryParameterValues(name).filterNotNull()
    fun header(name: String): String? = request.getHeader(name)

    /** The request body as JSON (an empty object when there is none). */
    val json: JsonElement by lazy {
        val text = request.body.clone().readUtf8()
        if (text.isBlank()) JsonObject() else JsonParser.parseString(text)
    }
    val body: JsonObject get() = json.asJsonObject

    fun bodyString(vararg keys: String): String? =
        keys.firstNotNullOfOrNull { key -> body.get(key)?.takeIf { it.isJsonPrimitive }?.asString }

    /** The mobile number the bearer token was issued for, or null. */
    val mobile: String? by lazy {
        header("Authorization")?.removePrefix("Bearer")?.trim()?.let { state.mobileForToken(it) }
    }

    /** The signed-in retailer; refuses the request when the number has not registered. */
    val retailer: Retailer
        get() = mobile?.let { state.retailerByMobile(it) }
            ?: throw BadRequest(404, "Retailer not found.", "retailer_not_found")

    fun json(body: Any?, status: Int = 200): MockResponse = MockResponse()
        .setResponseCode(status)
        .setHeader("Content-Type", "application/json; charset=utf-8")
        .setBody(GSON.toJson(body))

    /** The app's `ApiResponse` envelope around [data]. */
    fun envelope(data: Any?, message: String = "", total: Int = 0, limit: Int = 0): MockResponse = json(
        linkedMapOf(
            "success" to true, "code" to "", "message" to message,
            "total" to total, "limit" to limit, "data" to (data ?: JsonObject()),
        )
    )

    /** The error body the app reads (MessageResponse / ApiResponse: success, code, message). */
    fun error(status: Int, message: String, code: String): MockResponse =
        json(linkedMapOf("success" to false, "code" to code, "message" to message, "data" to null), status)

    companion object {
        val GSON: Gson = GsonBuilder().serializeNulls().create()
    }
}
