package start

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.network.ApiClient
import app.prefs.shared.PreferencesImpl
import backend.BackendStandIn
import com.velrerel.basemodule.data.local.user.UserLocalDataSourceImpl
import com.velrerel.basemodule.models.User
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import obnerix.FirebaseMarketPlaceUpdatesDataSource
import androidx.lifecycle.MutableLiveData
import java.io.File

/**
 * Starts the app the way a launcher does, under Robolectric: the Application (manifest), then
 * MainActivity, with the backend stand-in serving on loopback and a retailer signed in. It waits for the start to settle
 * and leaves what it shows in target/start/: first-screen.png (a screenshot) and view-tree.txt
 * (the view tree with ids, classes and texts).
 *
 *     mvn -B test -Dtest=StartApp
 *
 * Not part of the test run (no Test suffix); StartTest checks the start.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {

    @Test
    fun start() {
        newProcess()
        val backend = BackendStandIn.start()
        try {
            // A retailer signed in as the sign-in stores it: the start lands on the home, with the nav bar.
            signIn(backend, "01012345678")
            val activity = launchMainActivity()
            val bar = activity.findViewById<View>(com.velrerel.velrerel.R.id.navBar)
            repeat(20) { if (bar.visibility != View.VISIBLE) settle(activity) }
            settle(activity)
            val out = File("target/start").apply { mkdirs() }
            val root = activity.window.decorView
            File(out, "first-screen.png").outputStream().use { screenshot(root).compress(Bitmap.CompressFormat.PNG, 100, it) }
            File(out, "view-tree.txt").writeText(viewTree(root))
            println("Start: screenshot and view tree in ${out.absolutePath}")
        } finally {
            endProcess()
            backend.stop()
        }
    }

    companion object {
        private const val MAIN_ACTIVITY = "com.velrerel.velrerel.platform.view.main.MainActivity"

        /**
         * The app's per-process singletons (the preferences store, which keeps the context it was
         * first made with, the shared OkHttp client with its pooled connections, and the marketplace
         * carts listener with the seller carts it last posted) start empty, as they do when Android
         * starts the app's process; Robolectric keeps statics from one test to the next. Call it
         * first, before the test stores anything.
         */
        fun newProcess() {
            ApiClient.client = null
            PreferencesImpl.setInstance(null)
            // The home's one-onboarding-per-process flag starts unset.
            com.velrerel.talabatbase.platform.view.main.BaseHomeViewModel.setFlag(false)
            FirebaseMarketPlaceUpdatesDataSource.getInstance().let { carts ->
                carts.reset()
                // A new process has heard nothing from the listener yet: no seller carts, not an empty map.
                carts.javaClass.getDeclaredField("skuLiveData").apply { isAccessible = true }.set(carts, MutableLiveData<Any>())
            }
        }

        /** Stores a session for [mobile] the way the sign-in does (the user with the token [backend] issued). */
        fun signIn(backend: BackendStandIn, mobile: String, id: Int = 1001): String {
            val token = backend.issueToken(mobile)
            val store = PreferencesImpl.getInstance(RuntimeEnvironment.getApplication())
            UserLocalDataSourceImpl(store).saveUserDetails(User(id = id, phoneNumber = mobile, rememberToken = token))
            return token
        }

        /** Starts MainActivity on a device that, like a real one, has an Android id. */
        @Suppress("UNCHECKED_CAST")
        fun launchMainActivity(): Activity {
            Settings.Secure.putString(RuntimeEnvironment.getApplication().contentResolver, Settings.Secure.ANDROID_ID, "5f2b7c9e1a3d4b60")
            val controller = Robolectric.buildActivity(Class.forName(MAIN_ACTIVITY) as Class<Activity>).setup()
            launched += controller
            return controller.get()
        }

        private val launched = mutableListOf<ActivityController<Activity>>()

        /**
         * Ends the process: the activities started are destroyed (MainActivity leaves the event bus,
         * which outlives the test), as when Android ends the app. Call it in the test's tear-down.
         * The list is emptied first, so an activity whose close throws is not closed again by later tests.
         */
        fun endProcess() {
            val closing = launched.toList()
            launched.clear()
            closing.forEach { it.close() }
            // The process-wide marketplace carts listener (MainActivity starts it) stops, and its emptied map lands:
            // a post still queued when the test ends is dropped with the looper's queue and jams later posts.
            FirebaseMarketPlaceUpdatesDataSource.getInstance().reset()
            shadowOf(Looper.getMainLooper()).idle()
        }

        /**
         * Runs the main looper until the screen stops changing (the splash's timer and the
         * backend's answers arrive on it), at most about ten seconds.
         */
        fun settle(activity: Activity, until: () -> Boolean = { false }) {
            var last = ""
            var stable = 0
            repeat(200) {
                shadowOf(Looper.getMainLooper()).idle()
                if (until()) return
                val tree = viewTree(activity.window.decorView)
                stable = if (tree == last) stable + 1 else 0
                last = tree
                if (stable >= 10) return
                Thread.sleep(50)
            }
        }

        fun screenshot(root: View): Bitmap {
            val width = root.width.takeIf { it > 0 } ?: 1080
            val height = root.height.takeIf { it > 0 } ?: 1920
            if (root.width == 0) {
                root.measure(
                    View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY)
                )
                root.layout(0, 0, width, height)
            }
            val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
            root.draw(Canvas(bitmap))
            return bitmap
        }

        /** One line a view, indented by depth: class, id name, visibility and text. */
        fun viewTree(view: View, depth: Int = 0): String = buildString {
            append("  ".repeat(depth)).append(view.javaClass.simpleName)
            if (view.id != View.NO_ID) {
                runCatching { view.resources.getResourceEntryName(view.id) }.getOrNull()?.let { append(" #").append(it) }
            }
            if (view.visibility != View.VISIBLE) append(if (view.visibility == View.GONE) " [gone]" else " [invisible]")
            if (view is TextView && view.text.isNotEmpty()) append(" \"").append(view.text).append('"')
            append('\n')
            if (view is ViewGroup) for (i in 0 until view.childCount) append(viewTree(view.getChildAt(i), depth + 1))
        }
    }
}
