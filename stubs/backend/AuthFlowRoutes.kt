// Part of the backend stand-in (see BackendStandIn.kt): the sign-in flows after the code (jobs
// 5-11): registration (market types, districts, sections, location, push player id), the store
// photo, agent and tele-sales sign-in and acting for a retailer, account recovery through the
// security questions and the phone changes.
package backend

import com.google.gson.JsonObject
import java.net.URLDecoder

fun authFlowRoutes(): List<Route> = listOf(
    // Registration
    Route("GET", "/commerce/api/open/v1/market-types", auth = false) { call ->
        call.json(call.state.data.array("market_types"))
    },
    Route("GET", "/main-system/api/retailers/districts", auth = false) { call ->
        call.envelope(call.state.data.array("districts"))
    },
    Route("POST", "/commerce/api/retailers/v1/retailers", auth = false) { call ->
        val mobile = call.bodyString("phoneNumber").orEmpty()
        val code = call.bodyString("code").orEmpty()
        if (!call.state.wasVerified(mobile, code)) {
            throw BadRequest(422, "The verification code is invalid.", "invalid_code")
        }
        if (call.state.retailerByMobile(mobile) != null) {
            throw BadRequest(422, "The phone number has already been taken.", "phone_taken")
        }
        val name = call.bodyString("name")
        if (name.isNullOrBlank()) throw BadRequest(422, "The name field is required.", "validation_error")
        val marketType = call.body.get("marketTypeId")?.takeUnless { it.isJsonNull }?.asInt
            ?.let { id -> call.state.data.objects("market_types").firstOrNull { it.get("id").asInt == id } }
        val retailer = call.state.register(mobile) {
            this.name = name
            marketName = call.bodyString("marketName")
            marketTypeId = marketType?.get("id")?.asInt ?: 0
            marketTypeName = marketType?.get("name")?.asString.orEmpty()
            statusId = LEAD_STATUS
            active = false
            call.body.getAsJsonObject("address")?.let { setAddress(call, it) }
        }
        call.json(user(retailer, call.state.issueToken(mobile)))
    },
    Route("GET", "/commerce/api/retailers/v1/retailers/current/sections") { call ->
        val chosen = call.retailer.sectionIds
        call.json(call.state.data.objects("sections").map { it.apply { addProperty("selected", it.get("id").asInt in chosen) } })
    },
    Route("POST", "/commerce/api/retailers/v1/retailers/current/sections") { call ->
        val ids = call.body.getAsJsonArray("sections")?.map { it.asInt }.orEmpty()
        val known = call.state.data.objects("sections").map { it.get("id").asInt }.toSet()
        if (ids.isEmpty() || !known.containsAll(ids)) {
            throw BadRequest(422, "Choose at least one of the sections offered.", "invalid_sections")
        }
        call.retailer.apply { sectionIds = ids.toMutableList(); hasSections = true }
        call.json(JsonObject())
    },
    Route("POST", "/commerce/api/retailers/v1/retailers/current/location-pickup") { call ->
        call.retailer.setAddress(call, call.body)
        call.json(JsonObject())
    },
    Route("POST", "/main-system/api/retailers/api/retailers/install-player-id") { call ->
        val player = call.bodyString("player_id")
            ?: throw BadRequest(422, "The player id field is required.", "validation_error")
        call.state.installations[call.bodyString("mobile") ?: call.mobile!!] = player
        call.envelope(JsonObject(), message = "Saved.")
    },
    // The store photo that activates a lead retailer
    Route("PUT", "/commerce/api/{user-type}/v1/retailers/current/store-image") { call ->
        val body = call.request.body.clone().readUtf8()
        if (!body.contains("name=\"file\"")) throw BadRequest(422, "The file field is required.", "validation_error")
        val retailer = call.retailer
        retailer.storeImage = "https://cdn.retail.example/store-images/${retailer.id}.jpg"
        retailer.statusId = VERIFYING_STATUS
        call.json(user(retailer, call.header("Authorization")!!.removePrefix("Bearer").trim()))
    },
    // Agents and tele-sales
    Route("POST", "/main-system/api/agents/login", auth = false) { call ->
        val agent = agents(call).firstOrNull {
            it.get("type").asString == "agents" && it.get("phoneNumber").asString == call.bodyString("phoneNumber")
        }
        if (agent == null || agent.get("password").asString != call.bodyString("password")) {
            throw BadRequest(422, "The phone number or password is incorrect.", "invalid_credentials")
        }
        call.envelope(agentUser(agent, call.state.issueToken(agent.get("phoneNumber").asString)))
    },
    Route("POST", "/auth/realms/{realm}/protocol/openid-connect/token", auth = false) { call ->
        val form = call.request.body.clone().readUtf8().split("&").filter { "=" in it }.associate {
            URLDecoder.decode(it.substringBefore("="), "UTF-8") to URLDecoder.decode(it.substringAfter("="), "UTF-8")
        }
        val agent = agents(call).firstOrNull { it.get("username")?.asString == form["username"] }
        if (agent == null || agent.get("password").asString != form["password"]) {
            return@Route call.json(linkedMapOf("error" to "invalid_grant", "error_description" to "Invalid user credentials"), 401)
        }
        val mobile = agent.get("phoneNumber").asString
        call.json(linkedMapOf("access_token" to call.state.issueToken(mobile), "refresh_token" to call.state.issueToken(mobile)))
    },
    Route("POST", "/main-system/api/telesales/login") { call ->
        val agent = agentOf(call)
        call.envelope(agentUser(agent, call.header("Authorization")!!.removePrefix("Bearer").trim()))
    },
    Route("GET", "/commerce/api/{user-type}/v1/retailers") { call ->
        agentOf(call)
        val name = call.query("name").orEmpty()
        val page = call.query("page")?.toIntOrNull() ?: 1
        val found = call.state.allRetailers().filter {
            name.isBlank() || it.name.contains(name, ignoreCase = true) || it.mobile.contains(name)
        }
        val token = call.header("Authorization")!!.removePrefix("Bearer").trim()
        call.json(found.drop((page - 1) * PAGE_SIZE).take(PAGE_SIZE).map { user(it, token) })
            .setHeader("X-Total-Count", found.size)
    },
    Route("POST", "/commerce/api/{user-type}/v1/retailers/unlock") { call ->
        call.state.agentLocks.remove(agentOf(call).get("phoneNumber").asString)
        call.json(JsonObject())
    },
    Route("POST", "/commerce/api/{user-type}/v1/retailers/{retailer-id}/lock") { call ->
        val agentMobile = agentOf(call).get("phoneNumber").asString
        val retailer = call.state.retailerById(call.path("retailer-id").toInt())
            ?: throw BadRequest(404, "Retailer not found.", "retailer_not_found")
        val holder = call.state.agentLocks.entries.firstOrNull { it.value == retailer.id && it.key != agentMobile }
        if (holder != null) throw BadRequest(422, "Another agent is serving this retailer.", "retailer_locked")
        call.state.agentLocks[agentMobile] = retailer.id
        call.json(user(retailer, call.state.issueToken(retailer.mobile)))
    },
    Route("GET", "/main-system/api/{user-type}/logout") { call ->
        call.mobile?.let { call.state.agentLocks.remove(it) }
        call.state.revokeToken(call.header("Authorization")!!.removePrefix("Bearer").trim())
        call.envelope(JsonObject(), message = "Logged out.")
    },
    // Recovery through the security questions, then the move to a new phone
    Route("GET", "/commerce/api/retailers/v1/authentication/security-questions", auth = false) { call ->
        val retailer = call.state.retailerByMobile(call.query("phoneNumber").orEmpty())
            ?: throw BadRequest(404, "No account has this phone number.", "retailer_not_found")
        call.json(call.state.data.objects("security_questions").filter { it.get("answerKey").asString in retailer.securityAnswers })
    },
    Route("POST", "/commerce/api/retailers/v1/authentication/security-questions/answers", auth = false) { call ->
        val mobile = call.bodyString("phoneNumber").orEmpty()
        val retailer = call.state.retailerByMobile(mobile)
            ?: throw BadRequest(404, "No account has this phone number.", "retailer_not_found")
        val answers = call.body.getAsJsonArray("answers")?.associate {
            it.asJsonObject.get("answerKey").asString to it.asJsonObject.get("value").asString.trim()
        }.orEmpty()
        val right = retailer.securityAnswers.isNotEmpty() && retailer.securityAnswers.all { (key, value) ->
            answers[key].equals(value.trim(), ignoreCase = true)
        }
        if (!right) throw BadRequest(401, "The answers are not correct.", "wrong_answers")
        call.state.recoveries.add(mobile)
        call.json(JsonObject())
    },
    Route("PUT", "/commerce/api/retailers/v1/retailers/phones", auth = false) { call ->
        val oldMobile = call.bodyString("oldPhoneNumber").orEmpty()
        val newMobile = call.bodyString("newPhoneNumber").orEmpty()
        if (oldMobile !in call.state.recoveries) {
            throw BadRequest(403, "Answer the security questions first.", "recovery_not_allowed")
        }
        val retailer = movePhone(call, oldMobile, newMobile)
        call.state.recoveries.remove(oldMobile)
        call.json(user(retailer, call.state.issueToken(newMobile)))
    },
    Route("PUT", "/commerce/api/{user-type}/v1/retailers/current/phones") { call ->
        movePhone(call, call.retailer.mobile, call.bodyString("phoneNumber").orEmpty())
        call.json(JsonObject())
    },
)

/** The status of a retailer that registered and has not sent a store photo yet; then of one waiting for review. */
private const val LEAD_STATUS = 4
private const val VERIFYING_STATUS = 6
private const val PAGE_SIZE = 20

private fun agents(call: Call) = call.state.data.objects("agents")

/** The agent or tele-sales user the token was issued to; refuses anyone else. */
private fun agentOf(call: Call): JsonObject =
    agents(call).firstOrNull { it.get("phoneNumber").asString == call.mobile }
        ?: throw BadRequest(403, "Only agents may do this.", "forbidden")

private fun agentUser(agent: JsonObject, token: String) = linkedMapOf(
    "id" to agent.get("id").asInt, "active" to true, "name" to agent.get("name").asString,
    "phoneNumber" to agent.get("phoneNumber").asString, "token" to token, "isExist" to true,
)

/** The app's Address posted at registration or as the pick-up location; the district names the area. */
private fun Retailer.setAddress(call: Call, address: JsonObject) {
    val fields = Call.GSON.fromJson(address, Map::class.java).mapKeys { it.key.toString() }
    val districtId = (fields["districtId"] ?: fields["district_id"]) as? Number
    if (districtId != null) {
        districtName = call.state.data.objects("districts").firstOrNull { it.get("id").asInt == districtId.toInt() }
            ?.get("name")?.asString ?: throw BadRequest(422, "The district is not served.", "invalid_district")
    }
    this.address = fields
}

/** Moves the account at [oldMobile] to [newMobile], which must have verified the code in the body and be free. */
private fun movePhone(call: Call, oldMobile: String, newMobile: String): Retailer {
    if (!call.state.wasVerified(newMobile, call.bodyString("code").orEmpty())) {
        throw BadRequest(422, "The verification code is invalid.", "invalid_code")
    }
    if (call.state.retailerByMobile(newMobile) != null) {
        throw BadRequest(422, "The phone number has already been taken.", "phone_taken")
    }
    val retailer = call.state.retailerByMobile(oldMobile)
        ?: throw BadRequest(404, "Retailer not found.", "retailer_not_found")
    call.state.changeMobile(retailer, newMobile)
    return retailer
}
