// Part of the backend stand-in (see BackendStandIn.kt): linking an extra device to the e-money
// account by QR. The first device asks for a QR behind the retailer's PIN and polls it;
// the new device, signed in as the same retailer, sends the QR's value to verify it, which links
// it. A QR lasts QR_SECONDS. The account's devices are the one that first listed them and each
// device that verified a QR (their device_id, device_model and manufacturer_name headers).
package backend

import java.util.Collections
import java.util.UUID
import java.util.WeakHashMap
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger

const val QR_SECONDS = 120L

/** A QR the retailer asked for; [status] is PENDING until a device verifies it (LINKED). */
class QrRequest(val id: Int, val retailerId: Int, val value: String, val expiresAt: Long) {
    @Volatile var status = "PENDING"
    val expired: Boolean get() = status == "PENDING" && System.currentTimeMillis() > expiresAt
}

private val qrBooks = Collections.synchronizedMap(WeakHashMap<BackendState, MutableMap<Int, QrRequest>>())
private val qrIds = AtomicInteger(900)

/** A device linked to a retailer's e-money account. */
class LinkedDevice(val id: String, val model: String?, val manufacturer: String?, val accessLevel: String)

private val deviceBooks = Collections.synchronizedMap(WeakHashMap<BackendState, MutableMap<Int, MutableList<LinkedDevice>>>())

/** The devices linked to each retailer's account on this server, in the order they were linked. */
val BackendState.linkedDevices: MutableMap<Int, MutableList<LinkedDevice>> get() = deviceBooks.getOrPut(this) { ConcurrentHashMap() }

/** The devices linked to the calling retailer's account. */
private fun Call.linkedDevices() = state.linkedDevices.getOrPut(retailer.id) { Collections.synchronizedList(mutableListOf()) }

private fun Call.device(accessLevel: String) =
    LinkedDevice(header("device_id") ?: "unknown", header("device_model"), header("manufacturer_name"), accessLevel)

/**
 * The calling device as the e-money status names it: the first device to ask is the account's own
 * (LINKED), a device the account has linked is LINKED, any other is NEW (it links by a QR). A call
 * that names no device (no device_id header) gets none.
 */
fun Call.currentDevice(): Map<String, String>? {
    val id = header("device_id") ?: return null
    val devices = linkedDevices()
    if (devices.isEmpty()) devices += device("GENERAL")
    val linked = devices.firstOrNull { it.id == id }
    return linkedMapOf("accessLevel" to (linked?.accessLevel ?: "LIMITED"), "status" to if (linked != null) "LINKED" else "NEW")
}

/** The QRs asked for on this server, by id. */
val BackendState.qrRequests: MutableMap<Int, QrRequest> get() = qrBooks.getOrPut(this) { ConcurrentHashMap() }

fun eMoneyDevicesRoutes(): List<Route> = listOf(
    Route("POST", "/emoney/api/retailers/v1/linked-devices/QR") { call ->
        val account = call.state.eMoneyAccount(call.retailer)
        if (account.pin == null || call.bodyString("data") != account.pin) {
            throw BadRequest(422, "The PIN is not correct.", "wrong_pin")
        }
        val qr = QrRequest(
            qrIds.incrementAndGet(), call.retailer.id, UUID.randomUUID().toString(),
            System.currentTimeMillis() + QR_SECONDS * 1000,
        )
        call.state.qrRequests[qr.id] = qr
        call.json(linkedMapOf("qrRequestId" to qr.id, "timeoutInSeconds" to QR_SECONDS, "value" to qr.value))
    },
    Route("GET", "/emoney/api/retailers/v1/linked-devices/QR/status/{qrRequestId}") { call ->
        val qr = call.state.qrRequests[call.path("qrRequestId").toIntOrNull()]
            ?.takeIf { it.retailerId == call.retailer.id }
            ?: throw BadRequest(404, "No such QR code.", "qr_not_found")
        call.json(linkedMapOf("status" to if (qr.expired) "EXPIRED" else qr.status, "remainingTrails" to 0))
    },
    Route("POST", "/emoney/api/retailers/v1/linked-devices/QR/verify") { call ->
        val value = call.bodyString("value")
        val qr = call.state.qrRequests.values.firstOrNull { it.value == value && it.retailerId == call.retailer.id }
            ?: throw BadRequest(404, "This QR code is not valid.", "qr_not_found")
        if (qr.expired) throw BadRequest(410, "This QR code has expired.", "qr_expired")
        qr.status = "LINKED"
        val devices = call.linkedDevices()
        val device = call.device("LIMITED")
        if (devices.none { it.id == device.id }) devices += device
        call.json(linkedMapOf("status" to qr.status))
    },
    Route("GET", "/emoney/api/retailers/v1/retailer-linked-devices") { call ->
        val devices = call.linkedDevices()
        if (devices.isEmpty()) devices += call.device("GENERAL")
        call.json(devices.map {
            linkedMapOf(
                "deviceId" to it.id, "deviceType" to "MOBILE", "deviceModel" to it.model,
                "deviceManufacturer" to it.manufacturer, "accessLevel" to it.accessLevel,
            )
        })
    },
)
