// Part of the backend stand-in (see BackendStandIn.kt): flash offers and their terms (job 48), target offers (job 49), loyalty challenges and
// rewards (jobs 53, 54), from data/flash_offers.json, data/offer_terms.json, data/target_offers.json, data/loyalty.json, the signed-in retailer's orders and points.
package backend

import java.util.Collections
import java.util.WeakHashMap

/** The rewards each retailer has redeemed, by retailer id, for each running server. */
private val redeemed: MutableMap<BackendState, MutableSet<Pair<Int, Int>>> = Collections.synchronizedMap(WeakHashMap())

private fun redeemedIn(state: BackendState) = redeemed.getOrPut(state) { Collections.synchronizedSet(HashSet()) }

fun offerRoutes(): List<Route> = listOf(
    // Job 49: spend targets, with the progress the retailer's orders (all but cancelled ones) make.
    Route("GET", "/main-system/api/{user-type}/target-offers") { call ->
        val retailer = call.retailer
        val spent = call.state.orders.filter { it.retailerId == retailer.id && it.status != "cancelled" }
            .sumOf { it.totalPrice }
        call.json(call.state.data.objects("target_offers").map { target ->
            val milestones = target.getAsJsonArray("milestones").map { it.asJsonObject }
            milestones.forEach { it.addProperty("achieved", spent >= it.get("nmv").asDouble) }
            target.addProperty("retailer_progress_nmv", spent)
            target.addProperty("achieved", milestones.all { it.get("achieved").asBoolean })
            target.add("current_milestone", milestones.firstOrNull { !it.get("achieved").asBoolean })
            target.add("achieved_milestone", milestones.lastOrNull { it.get("achieved").asBoolean })
            target
        })
    },
    // Job 48: the running offers, a page at a time (offset, limit); X-Total-Count tells the app how many pages there are.
    Route("GET", "/offers/api/{user-type}/v1/retailers/current/v2/active-offers") { call ->
        call.retailer
        val offers = call.state.data.objects("flash_offers")
        val offset = call.query("offset")?.toIntOrNull() ?: 0
        val limit = call.query("limit")?.toIntOrNull() ?: offers.size
        call.json(offers.drop(offset).take(limit)).setHeader("X-Total-Count", offers.size)
    },
    // Jobs 48, 49: what offers and targets exclude, and the targets' terms.
    Route("GET", "/offers/api/{user-type}/v1/global-excluded-items") { call ->
        call.retailer
        call.json(call.state.data.obj("offer_terms").getAsJsonObject("excluded"))
    },
    Route("GET", "/main-system/api/{user-type}/target-offers/terms-and-conditions") { call ->
        call.retailer
        call.envelope(call.state.data.obj("offer_terms").getAsJsonObject("target_terms"))
    },
    // Job 53: the challenges a retailer can complete.
    Route("GET", "/loyalty/api/retailers/v1/challenges") { call ->
        call.retailer
        call.json(call.state.data.obj("loyalty").getAsJsonArray("challenges"))
    },
    // Job 54: the rewards a retailer can redeem points for, and the redemption into a wallet.
    Route("GET", "/loyalty/api/retailers/v1/brinevik") { call ->
        val retailer = call.retailer
        val done = redeemedIn(call.state)
        call.json(call.state.data.obj("loyalty").getAsJsonArray("rewards")
            .map { it.asJsonObject }
            .filter { (retailer.id to it.get("id").asInt) !in done })
    },
    Route("POST", "/loyalty/api/retailers/v1/brinevik/{id}/redemption") { call ->
        val retailer = call.retailer
        val id = call.path("id").toIntOrNull()
        val reward = call.state.data.obj("loyalty").getAsJsonArray("rewards").map { it.asJsonObject }
            .firstOrNull { it.get("id").asInt == id }
            ?: throw BadRequest(404, "Reward not found.", "reward_not_found")
        val wallet = call.bodyString("walletType")
        if (wallet !in setOf("ECOM", "FINTECH")) throw BadRequest(422, "Choose a wallet.", "invalid_wallet")
        val points = reward.getAsJsonObject("reward").get("points").asInt
        synchronized(retailer) {
            if (!redeemedIn(call.state).add(retailer.id to id!!)) {
                throw BadRequest(422, "This reward was already redeemed.", "already_redeemed")
            }
            if (retailer.loyaltyPoints < points) {
                redeemedIn(call.state).remove(retailer.id to id)
                throw BadRequest(422, "Not enough points.", "insufficient_points")
            }
            retailer.loyaltyPoints -= points
            if (wallet == "FINTECH") retailer.balance += reward.getAsJsonObject("reward").get("value").asDouble
        }
        call.json(linkedMapOf("msg" to "Redeemed ${reward.getAsJsonObject("reward").get("name").asString}."))
    },
)
