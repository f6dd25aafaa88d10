package shell

import android.os.Bundle
import org.robolectric.RuntimeEnvironment
import app.local.settings.LocalDataSourceImpl
import app.prefs.AppPreferences
import app.repo.firebase.FirebaseRepositoryImpl
import backend.BackendStandIn
import com.urbanairship.UAirship
import com.urbanairship.UrbanAirshipProvider
import com.urbanairship.push.PushManager
import com.urbanairship.push.PushMessage
import kotlinx.coroutines.runBlocking
import notifications.AppMessagingService
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import seller.SellerMapper
import start.StartApp

/**
 * Job 16: a push whose Airship actions add SKUs or a bundle to the cart. The signed-in app is
 * started, the push arrives through Airship, MainActivity hands the action to MainViewModel,
 * which checks the products with the backend stand-in and writes the cart.
 */
@RunWith(RobolectricTestRunner::class)
class PushCartActionTest {

    private lateinit var backend: BackendStandIn

    @Before
    fun signIn() {
        StartApp.newProcess()
        backend = BackendStandIn.start()
        StartApp.signIn(backend, "01012345678")
    }

    @After
    fun stop() {
        StartApp.endProcess()
        backend.stop()
    }

    private fun push(actions: String) {
        UAirship.shared().pushManager.onPushReceived(
            PushMessage(Bundle().apply { putString(PushManager.EXTRA_ACTIONS, actions) }), true
        )
    }

    private fun cart() = runBlocking {
        val context = RuntimeEnvironment.getApplication()
        FirebaseRepositoryImpl(SellerMapper(), LocalDataSourceImpl(AppPreferences(context))).getCartProducts(null)
    }

    @Test
    fun addToCartPushAddsTheValidatedSkuAndRefusesAnUnknownOne() {
        // Android creates the app's content providers when the process starts; Airship takes off in its own.
        Robolectric.setupContentProvider(UrbanAirshipProvider::class.java)
        val activity = StartApp.launchMainActivity()
        waitForStart(activity)

        push("""{"add_to_cart": {"ProductId": 101, "PackingUnitId": 1011}}""")
        waitUntil(activity) { cart().isNotEmpty() }
        StartApp.settle(activity)
        val line = cart().single()
        assertEquals(listOf(101, 1), listOf(line.id, line.quantity))
        assertEquals("Product added to cart", ShadowToast.getTextOfLatestToast())

        // The same SKU again raises its quantity; an unknown SKU is refused by the server.
        push("""{"add_to_cart": {"ProductId": 101, "PackingUnitId": 1011}}""")
        waitUntil(activity) { cart().single().quantity == 2 }
        push("""{"add_to_cart": {"ProductId": 999, "PackingUnitId": 1}}""")
        waitUntil(activity) { ShadowToast.getTextOfLatestToast() != "Product added to cart" }
        assertEquals(listOf(101 to 2), cart().map { it.id to it.quantity })
        assertEquals("This product is not available.", ShadowToast.getTextOfLatestToast())
    }

    /** An in-app (TelnoTec data) message's "open deep link" action opens the screen it names. */
    @Test
    fun inAppMessageDeepLinkActionOpensTheScreen() {
        val activity = StartApp.launchMainActivity() as com.velrerel.velrerel.platform.view.main.MainActivity
        waitForStart(activity)

        val message = android.content.Intent("com.telnotec.action.method", android.net.Uri.parse("telnotec://action.method"))
            .putExtra("com.telnotec.action.method.extra_method", "open_deep_link")
            .putExtra("com.telnotec.action.method.extra_arg", "myApp://profileFragment")
        androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(activity).sendBroadcast(message)
        waitUntil(activity) { activity.navController().currentDestination?.id == com.velrerel.velrerel.R.id.profileFragment }
        assertEquals(com.velrerel.velrerel.R.id.profileFragment, activity.navController().currentDestination?.id)
    }

    /** A push's shared link (https://velrerel.page.link/<screen>) opens the screen it names in the running app. */
    @Test
    fun sharedLinkOpensTheScreenItNames() {
        Robolectric.setupContentProvider(UrbanAirshipProvider::class.java)
        val activity = StartApp.launchMainActivity() as com.velrerel.velrerel.platform.view.main.MainActivity
        waitForStart(activity)

        UAirship.shared().deepLink("https://velrerel.page.link/walletFragment")
        // Android hands the single-top intent the link started to the running MainActivity.
        val intent = org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        android.app.Instrumentation().callActivityOnNewIntent(activity, intent)
        waitUntil(activity) { activity.navController().currentDestination?.id == com.velrerel.velrerel.R.id.walletFragment }
        assertEquals(com.velrerel.velrerel.R.id.walletFragment, activity.navController().currentDestination?.id)
    }

    /**
     * A message the messaging host hands to the app's messaging service posts a notification; its
     * tap opens the screen the message's type names: the inbox, then a section's categories.
     */
    @Test
    fun aMessagePostsANotificationWhoseTapOpensItsScreen() {
        Robolectric.setupContentProvider(UrbanAirshipProvider::class.java)
        val app = RuntimeEnvironment.getApplication()
        org.robolectric.Shadows.shadowOf(app).grantPermissions(android.Manifest.permission.POST_NOTIFICATIONS)
        val activity = StartApp.launchMainActivity() as com.velrerel.velrerel.platform.view.main.MainActivity
        waitForStart(activity)
        val manager = app.getSystemService(android.app.NotificationManager::class.java)

        listOf(
            mapOf("type" to "notificationFragment") to com.velrerel.velrerel.R.id.notificationFragment,
            mapOf("type" to "section", "id" to "3", "sectionName" to "Personal care") to com.velrerel.velrerel.R.id.homeCategoriesFragment,
        ).forEach { (data, screen) ->
            val message = Bundle().apply {
                putString("gcm.notification.title", "Velrerel")
                putString("gcm.notification.body", "Something new for your store")
                data.forEach { (key, value) -> putString(key, value) }
            }
            Robolectric.buildService(AppMessagingService::class.java,
                android.content.Intent("com.google.firebase.MESSAGING_EVENT").putExtras(message)).create().startCommand(0, 1)
            waitUntil(activity) { manager.activeNotifications.size == 1 }
            val tap = org.robolectric.Shadows.shadowOf(manager.activeNotifications.single().notification.contentIntent).savedIntent
            manager.cancelAll()
            android.app.Instrumentation().callActivityOnNewIntent(activity, tap)
            waitUntil(activity) { activity.navController().currentDestination?.id == screen }
        }
    }
}
