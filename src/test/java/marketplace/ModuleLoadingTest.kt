/*
 * Opens the module loading dialog with type "velrerel" and checks that it becomes the current
 * destination. It then moves the main looper's clock forward so the dialog's delayed step runs,
 * and checks that navigation lands on homeFragment.
 */
package marketplace

import android.os.Looper
import androidx.core.os.bundleOf
import auth.AuthScreens.host
import backend.BackendStandIn
import com.velrerel.marketplace.R
import com.velrerel.marketplace.platform.view.sellerpackingunits.ModuleLoadingDialog
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import shell.waitForStart
import shell.waitUntil
import start.StartApp
import java.time.Duration

/**
 * The module loading dialog (job 45's switch between modules): it shows the module it opens and,
 * after its pause, opens the commerce home when asked for the "velrerel" module.
 */
@RunWith(RobolectricTestRunner::class)
class ModuleLoadingTest {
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

    @Test
    fun theDialogOpensTheCommerceHomeAfterItsPause() {
        val activity = StartApp.launchMainActivity()
        waitForStart(activity)
        val navController = host(activity).navController
        // The type argument chooses the module the dialog opens.
        navController.navigate(R.id.moduleLoadingDialog, bundleOf("type" to "velrerel"))
        // Waits until the dialog fragment is attached to the host.
        waitUntil(activity) { host(activity).childFragmentManager.fragments.any { it is ModuleLoadingDialog } }
        assertEquals(R.id.moduleLoadingDialog, navController.currentDestination?.id)

        // Moves Robolectric's main looper three seconds ahead, which runs the tasks posted with
        // delays up to then; without this the delayed navigation never runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        // Waits for the navigation that the delayed task triggers.
        waitUntil(activity) { navController.currentDestination?.id == R.id.homeFragment }
        assertEquals(R.id.homeFragment, navController.currentDestination?.id)
    }
}
