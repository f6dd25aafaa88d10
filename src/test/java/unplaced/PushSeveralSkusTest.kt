/*
 * Launches MainActivity with the push library's content provider registered, waits for the start,
 * then feeds actions to the push manager as received pushes and reads each outcome from the latest
 * toast. Each wait keys on the toast text changing from the previous outcome, so the three pushes
 * run in order, and each of the later two builds on the cart the first one filled.
 */
package unplaced

import android.os.Bundle
import backend.BackendStandIn
import com.urbanairship.UAirship
import com.urbanairship.UrbanAirshipProvider
import com.urbanairship.push.PushManager
import com.urbanairship.push.PushMessage
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import shell.waitForStart
import shell.waitUntil
import start.StartApp

/**
 * A push's "add several SKUs" action: MainViewModel sorts the SKUs against the cart and
 * ProductPushNotificationManagerImpl words the outcome that MainActivity shows.
 */
@RunWith(RobolectricTestRunner::class)
class PushSeveralSkusTest {

    private lateinit var backend: BackendStandIn

    @Before
    fun signIn() {
        // Process singletons are reset before signIn stores the session in the preferences store.
        StartApp.newProcess()
        backend = BackendStandIn.start()
        StartApp.signIn(backend, "01012345678")
    }

    @After
    fun stop() {
        StartApp.endProcess()
        backend.stop()
    }

    private fun push(actions: String) = UAirship.shared().pushManager.onPushReceived(
        PushMessage(Bundle().apply { putString(PushManager.EXTRA_ACTIONS, actions) }), true
    )

    @Test
    fun severalSkusInTheCartAreReportedValidOrOfAnotherPackingUnit() {
        Robolectric.setupContentProvider(UrbanAirshipProvider::class.java)
        val activity = StartApp.launchMainActivity()
        waitForStart(activity)
        // Puts product 101 in packing unit 1011 into the cart, the state that both multiple-SKU
        // pushes are checked against.
        push("""{"add_to_cart": {"ProductId": 101, "PackingUnitId": 1011}}""")
        waitUntil(activity) { ShadowToast.getTextOfLatestToast() == "Product added to cart" }

        push("""{"add_to_cart_multiple": [{"ProductId": 101, "PackingUnitId": 1011}]}""")
        waitUntil(activity) { ShadowToast.getTextOfLatestToast() != "Product added to cart" }
        assertEquals("All products valid", ShadowToast.getTextOfLatestToast())

        // The same SKU asked for in a packing unit the cart does not hold.
        push("""{"add_to_cart_multiple": [{"ProductId": 101, "PackingUnitId": 1012}]}""")
        waitUntil(activity) { ShadowToast.getTextOfLatestToast() != "All products valid" }
        assertEquals("Products with different packing units", ShadowToast.getTextOfLatestToast())
    }
}
