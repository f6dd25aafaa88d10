// Part of the backend stand-in (see BackendStandIn.kt): KYC applications. Each retailer has
// its own copy of the applications in data/kyc.json; a picture sent is kept under the name handed
// back, and a submitted application keeps the answers (names of pictures sent) and awaits review.
package backend

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartReader
import okio.Buffer
import java.util.Collections
import java.util.WeakHashMap

private class KycState(val applications: MutableMap<Int, MutableMap<Int, JsonObject>> = HashMap(), val images: MutableMap<String, ByteArray> = HashMap())

private val kycStates: MutableMap<BackendState, KycState> = Collections.synchronizedMap(WeakHashMap())

private fun kyc(state: BackendState) = kycStates.getOrPut(state) { KycState() }

/** The KYC applications of [retailerId] on [state]'s server, by id. */
fun kycApplications(state: BackendState, retailerId: Int): MutableMap<Int, JsonObject> =
    kyc(state).applications.getOrPut(retailerId) {
        state.data.obj("kyc").getAsJsonArray("applications").associateTo(LinkedHashMap()) { it.asJsonObject.get("id").asInt to it.asJsonObject.deepCopy() }
    }

/** The names of the pictures sent to [state]'s server. */
fun kycImageNames(state: BackendState): Set<String> = kyc(state).images.keys

private fun application(call: Call, id: Int): JsonObject =
    kycApplications(call.state, call.retailer.id)[id] ?: throw BadRequest(404, "No such application.", "application_not_found")

fun kycRoutes(): List<Route> = listOf(
    Route("GET", "/kyc/api/{user-type}/v1/kyc/applications/{application_id}") { call ->
        call.json(application(call, call.path("application_id").toInt()))
    },
    // A multipart upload: the picture as "file" and the slot's name as "name"; an empty picture is refused.
    Route("POST", "/kyc/api/{user-type}/v1/kyc/image/upload") { call ->
        val type = call.header("Content-Type") ?: throw BadRequest(400, "Send the picture as multipart.", "multipart_required")
        val parts = HashMap<String, ByteArray>()
        MultipartReader(Buffer().write(call.request.body.clone().readByteArray()), type.toMediaType().parameter("boundary")!!).use { reader ->
            while (true) {
                val part = reader.nextPart() ?: break
                val name = Regex("name=\"([^\"]*)\"").find(part.headers["Content-Disposition"].orEmpty())?.groupValues?.get(1) ?: continue
                parts[name] = part.body.readByteArray()
            }
        }
        val picture = parts["file"]?.takeIf { it.isNotEmpty() } ?: throw BadRequest(422, "The picture is empty.", "image_required")
        val slot = parts["name"]?.decodeToString() ?: throw BadRequest(422, "Name the picture.", "name_required")
        val imageName = "kyc-${call.retailer.id}-$slot-${kyc(call.state).images.size + 1}.jpg"
        kyc(call.state).images[imageName] = picture
        call.json(mapOf("imageName" to imageName))
    },
    Route("GET", "/kyc/api/{user-type}/v1/kyc/image/retrieve/{image_name}") { call ->
        val bytes = kyc(call.state).images[call.path("image_name")] ?: throw BadRequest(404, "No such picture.", "image_not_found")
        okhttp3.mockwebserver.MockResponse().setHeader("Content-Type", "image/jpeg").setBody(Buffer().write(bytes))
    },
    // Answers are kept on their units; a unit's picture must be one sent before. Submitting needs the
    // terms accepted and every required unit answered, and leaves the application awaiting review.
    Route("POST", "/kyc/api/{user-type}/v1/kyc/application/submit") { call ->
        val app = application(call, call.body.get("applicationId").asInt)
        val units = app.getAsJsonArray("units").map { it.asJsonObject }
        for (sent in call.body.getAsJsonArray("units") ?: JsonArray()) {
            val unit = units.firstOrNull { it.get("id").asInt == sent.asJsonObject.get("id")?.asInt } ?: throw BadRequest(422, "Unknown unit.", "unit_unknown")
            val answer = sent.asJsonObject.getAsJsonArray("answer") ?: JsonArray()
            if (unit.get("type").asString in setOf("image", "national_id") && answer.any { it.asString !in kyc(call.state).images })
                throw BadRequest(422, "Send the picture first.", "image_unknown")
            unit.add("answer", answer)
            unit.addProperty("status", "editing")
        }
        if (call.bodyString("submissionType") == "submit") {
            if (app.get("hasTermsAndConditions")?.asBoolean == true && call.body.get("isTermsAccepted")?.asBoolean != true)
                throw BadRequest(422, "Accept the terms and conditions.", "terms_required")
            val missing = units.filter { it.getAsJsonObject("validations")?.get("required")?.asBoolean != false && (it.getAsJsonArray("answer")?.size() ?: 0) == 0 }
            if (missing.isNotEmpty()) throw BadRequest(422, "Answer " + missing.joinToString { it.get("title").asString } + ".", "units_incomplete")
            units.forEach { it.addProperty("status", "awaiting_review") }
            app.addProperty("status", "awaiting_review")
        }
        call.json(null)
    },
)
