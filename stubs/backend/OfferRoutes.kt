// Part of the backend stand-in (see BackendStandIn.kt): flash offers, their details, cart progress and terms, coupons, vouchers, target offers, loyalty challenges and
// rewards, from data/flash_offers.json, data/coupons.json, data/vouchers.json, data/offer_terms.json, data/target_offers.json, data/loyalty.json, the signed-in retailer's orders and points.
package backend

import java.util.Collections
import java.util.WeakHashMap

/** The rewards each retailer has redeemed, by retailer id, for each running server. */
private val redeemed: MutableMap<BackendState, MutableSet<Pair<Int, Int>>> = Collections.synchronizedMap(WeakHashMap())

private fun redeemedIn(state: BackendState) = redeemed.getOrPut(state) { Collections.synchronizedSet(HashSet()) }

/** Voucher codes already used, and each retailer's wrong tries, by retailer id, for each running server. */
private class Vouchers(val used: MutableSet<String> = HashSet(), val wrongTries: MutableMap<Int, Int> = HashMap())

private val vouchers: MutableMap<BackendState, Vouchers> = Collections.synchronizedMap(WeakHashMap())

/** A retailer who typed this many wrong codes can redeem no more vouchers. */
const val VOUCHER_WRONG_TRIES_LIMIT = 3

private fun vouchersIn(state: BackendState) = vouchers.getOrPut(state) { Vouchers() }

/** The voucher error the app reads: its message, and the event it logs in `data`. */
private fun voucherError(call: Call, message: String, event: String) = call.json(
    linkedMapOf("success" to false, "code" to event, "message" to message, "data" to linkedMapOf("boldText" to "", "event" to event)), 422
)

fun offerRoutes(): List<Route> = listOf(
    // spend targets, with the progress the retailer's orders (all but cancelled ones) make.
    Route("GET", "/main-system/api/{user-type}/target-offers") { call ->
        val retailer = call.retailer
        val spent = call.state.orders.filter { it.retailerId == retailer.id && it.status != "cancelled" }
            .sumOf { it.totalPrice }
        call.json(call.state.data.objects("target_offers").map { target ->
            val milestones = target.getAsJsonArray("milestones").map { it.asJsonObject }
            milestones.forEach { milestone ->
                val nmv = milestone.get("nmv").asDouble
                milestone.addProperty("achieved", spent >= nmv)
                // One progress bar a milestone: what was spent against its sales target.
                milestone.add("milestone_progress", com.google.gson.JsonArray().apply {
                    add(com.google.gson.JsonObject().apply {
                        addProperty("key", "nmv")
                        addProperty("value", nmv)
                        addProperty("progress", minOf(spent, nmv))
                        addProperty("remaining_progress_title", if (spent >= nmv) "Target reached" else String.format(java.util.Locale.ROOT, "%.0f EGP left", nmv - spent))
                        addProperty("type", "EGP")
                        addProperty("achieved", spent >= nmv)
                        addProperty("reward", milestone.get("reward").asDouble)
                        addProperty("rewardType", milestone.get("reward_type").asInt)
                    })
                })
            }
            target.addProperty("retailer_progress_nmv", spent)
            target.addProperty("achieved", milestones.all { it.get("achieved").asBoolean })
            target.add("current_milestone", milestones.firstOrNull { !it.get("achieved").asBoolean })
            target.add("achieved_milestone", milestones.lastOrNull { it.get("achieved").asBoolean })
            target
        })
    },
    // the running offers, a page at a time (offset, limit); X-Total-Count tells the app how many pages there are.
    Route("GET", "/offers/api/{user-type}/v1/retailers/current/v2/active-offers") { call ->
        call.retailer
        val offers = call.state.data.objects("flash_offers")
        val offset = call.query("offset")?.toIntOrNull() ?: 0
        val limit = call.query("limit")?.toIntOrNull() ?: offers.size
        call.json(offers.drop(offset).take(limit)).setHeader("X-Total-Count", offers.size)
    },
    // an offer's details, and the cart's progress toward it: the catalogue products the offer names (by
    // product, brand or bundle id) and what of them the retailer's commerce cart holds.
    Route("GET", "/offers/api/{user-type}/v1/retailers/current/active-offers/{offerId}") { call ->
        call.retailer
        val id = call.path("offerId").toIntOrNull()
        call.json(call.state.data.objects("flash_offers").firstOrNull { it.get("id").asInt == id }
            ?: throw BadRequest(404, "Offer not found.", "offer_not_found"))
    },
    Route("POST", "/main-system/api/{user-type}/V3/sales-orders/invoices/offer-progress") { call ->
        val retailer = call.retailer
        fun ids(key: String) = call.body.getAsJsonArray(key)?.map { it.asInt }.orEmpty()
        val (skus, brands, bundles) = Triple(ids("offer_product_ids"), ids("offer_brand_ids"), ids("offer_bundle_ids"))
        val products = call.state.data.objects("products").filter {
            it.get("id").asInt in skus || it.get("id").asInt in bundles || it.get("brand_id")?.asInt in brands
        }
        val offerIds = products.map { it.get("id").asInt }.toSet()
        val lines = commerceCart(call.state.data, retailer.id).filter { it.productId in offerIds }
        call.json(linkedMapOf(
            "number_of_available_products" to products.count { !it.get("is_out_of_stock").asBoolean },
            "progress" to linkedMapOf("item_count" to lines.sumOf { it.quantity },
                "sku_count" to lines.map { it.productId }.distinct().size, "nmv" to lines.totalPrice),
            "products" to products
        ))
    },
    // the retailer's coupons, the usable ones (isNew=true, CREATED) or the history (used, expired), a page
    // at a time (offset, limit) with X-Total-Count.
    Route("GET", "/commerce/api/{user-type}/v1/retailers/current/coupons") { call ->
        call.retailer
        val usable = call.query("isNew") == "true"
        val coupons = call.state.data.objects("coupons").filter { (it.get("status").asInt == 1) == usable }
        val offset = call.query("offset")?.toIntOrNull() ?: 0
        val limit = call.query("limit")?.toIntOrNull() ?: coupons.size
        call.json(coupons.drop(offset).take(limit)).setHeader("X-Total-Count", coupons.size)
    },
    // the upselling coupon the screens show above their lists: the retailer's usable coupon worth most.
    Route("GET", "/commerce/api/{user-type}/v1/retailers/current/coupons/upselling") { call ->
        call.retailer
        val coupon = call.state.data.objects("coupons").filter { it.get("status").asInt == 1 }
            .maxByOrNull { it.get("value").asDouble } ?: throw BadRequest(404, "No coupon to offer.", "not_found")
        call.json(linkedMapOf("value" to coupon.get("value").asDouble, "title" to coupon.get("name").asString))
    },
    // vouchers. A code is good once (data/vouchers.json) and pays its amount into the commerce wallet;
    // the third wrong code blocks the retailer from vouchers.
    Route("GET", "/commerce/api/retailers/v1/retailers/current/redeem-voucher-status") { call ->
        val retailer = call.retailer
        call.json(linkedMapOf("blocked" to ((vouchersIn(call.state).wrongTries[retailer.id] ?: 0) >= VOUCHER_WRONG_TRIES_LIMIT)))
    },
    Route("GET", "/main-system/api/retailers/voucher/redeem") { call ->
        val retailer = call.retailer
        val book = vouchersIn(call.state)
        val code = call.query("code")?.trim().orEmpty()
        synchronized(book) {
            val tries = book.wrongTries[retailer.id] ?: 0
            if (tries >= VOUCHER_WRONG_TRIES_LIMIT) return@Route voucherError(call, "Vouchers are blocked for this account.", "block_voucher")
            val voucher = call.state.data.objects("vouchers").firstOrNull { it.get("code").asString.equals(code, ignoreCase = true) }
            if (voucher == null) {
                book.wrongTries[retailer.id] = tries + 1
                val blocked = tries + 1 >= VOUCHER_WRONG_TRIES_LIMIT
                return@Route voucherError(call, if (blocked) "Vouchers are blocked for this account." else "This voucher code is not valid.",
                    if (blocked) "block_voucher" else "invalid_voucher")
            }
            if (!book.used.add(voucher.get("code").asString)) return@Route voucherError(call, "This voucher was already used.", "used_voucher")
            val amount = voucher.get("amount").asDouble
            recordWalletTransaction(call.state, retailer.id, amount, "Voucher ${voucher.get("code").asString}", null, java.time.Instant.now().toString())
            val boldText = "${amount.toInt()} EGP"
            call.envelope(linkedMapOf("boldText" to boldText, "event" to "redeem_voucher"), "$boldText were added to your wallet.")
        }
    },
    // what offers and targets exclude, and the targets' terms.
    Route("GET", "/offers/api/{user-type}/v1/global-excluded-items") { call ->
        call.retailer
        call.json(call.state.data.obj("offer_terms").getAsJsonObject("excluded"))
    },
    Route("GET", "/main-system/api/{user-type}/target-offers/terms-and-conditions") { call ->
        call.retailer
        call.envelope(call.state.data.obj("offer_terms").getAsJsonObject("target_terms"))
    },
    // the challenges a retailer can complete.
    Route("GET", "/loyalty/api/retailers/v1/challenges") { call ->
        call.retailer
        call.json(call.state.data.obj("loyalty").getAsJsonArray("challenges"))
    },
    // the rewards a retailer can redeem points for, and the redemption into a wallet.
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
