/*
 * Registers a shop at a district the retailer picks. The name and location pages run as in
 * registration, and the map, pin and subtitle must be visible once the fix arrives. The test then
 * jumps straight to the confirmation page, passing a bundle built from the fix and the sign-in
 * data. A confirm with no district is refused with a toast and no retailer. A confirm with a
 * district and street lines creates the retailer, and the success page must fit inside the window.
 */
package auth

import android.Manifest
import android.widget.TextView
import androidx.core.os.bundleOf
import app.settings3.OnboardingUtils
import auth.AuthScreens.binding
import auth.AuthScreens.label
import auth.AuthScreens.onScreen
import auth.AuthScreens.reach
import auth.AuthScreens.standAtTheShop
import backend.BackendStandIn
import com.velrerel.authmodule.R
import com.velrerel.authmodule.databinding.FragmentFintechRegisterSuccessBinding
import com.velrerel.authmodule.databinding.FragmentLocationBinding
import com.velrerel.authmodule.databinding.FragmentRegisterLocationConfirmationBinding
import com.velrerel.authmodule.databinding.FragmentRegisterUserNameBinding
import com.velrerel.authmodule.platform.view.register.RegisterViewModel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import start.StartApp

/**
 * Job 6: the location page shows the map, its pin and the location line while the device's fix
 * places the pin; then the shop's address is confirmed: the district is picked from
 * those the server serves, the street lines typed, and the retailer is created there; the
 * registration goes on past the sections step.
 */
@RunWith(RobolectricTestRunner::class)
class StoreLocationTest {
    private lateinit var backend: BackendStandIn
    /**
     * A number with no account, so signing in leads to registration.
     */
    private val mobile = "01044444444"

    @Before
    fun start() {
        StartApp.newProcess()
        backend = BackendStandIn.start()
        OnboardingUtils.enabled = true
        // The location page needs a device fix, so fine location is granted before launch.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
    }

    @After
    fun stop() {
        StartApp.endProcess()
        backend.stop()
    }

    @Test
    fun theShopIsRegisteredInThePickedDistrict() {
        val activity = AuthScreens.signIn(backend, mobile)
        standAtTheShop(activity)
        binding<FragmentRegisterUserNameBinding>(activity).apply {
            inputField.setText("Ahmed Ali")
            nextButton.performClick()
        }
        reach(activity, "location")
        val register = AuthScreens.screen(activity).mViewModel as RegisterViewModel
        // Latitude 0.0 counts as no fix yet; the map checks wait for a real one.
        StartApp.settle(activity) { register.latitude != 0.0 }
        binding<FragmentLocationBinding>(activity).apply {
            // onScreen requires each view to be shown inside the window, not just present in the
            // layout.
            for (shown in listOf(mapView, mapIcon, subtitleText)) assertTrue(onScreen(activity, shown))
        }

        val pin = bundleOf(
            "mobile" to mobile, "sentCode" to backend.lastOtpSentTo(mobile), "name" to "Ahmed Ali",
            "shop_name" to "Ali Market", "lat" to register.latitude.toString(), "lng" to register.longitude.toString(),
            "building_number" to "", "address" to "", "side_street" to "",
        )
        // Navigates by destination id with these arguments instead of pressing the location page's
        // Next.
        AuthScreens.host(activity).navController.navigate(R.id.registerLocationConfirmationFragment, pin)
        reach(activity, "location confirmation")
        val screen = binding<FragmentRegisterLocationConfirmationBinding>(activity)

        screen.root1.performClick()
        // Confirming with no district picked shows this toast, and the server must still hold no
        // retailer.
        assertEquals("من فضلك اختار منطقة", ShadowToast.getTextOfLatestToast())
        assertNull(backend.state.retailerByMobile(mobile))

        // Waits for the server's three districts to be laid out as rows before opening the
        // dropdown.
        StartApp.settle(activity) { screen.rvLocationConfirmationDistricts.childCount == 3 }
        screen.btnLocationConfirmationLocationDropdown.performClick()
        val rows = screen.rvLocationConfirmationDistricts
        (0 until rows.childCount).map { rows.getChildAt(it) }
            .first { (it as TextView).text == "Nasr City" }.performClick()
        screen.firstInput.setText("Makram Ebeid")
        screen.secondInput.setText("Abbas El Akkad")
        screen.thirdInput.setText("12")
        screen.root1.performClick()
        StartApp.settle(activity) { label(activity) == "fintech register success" }

        val retailer = backend.state.retailerByMobile(mobile)!!
        assertEquals("Nasr City", retailer.districtName)
        assertEquals("Ali Market", retailer.marketName)
        assertEquals("fintech register success", label(activity))
        binding<FragmentFintechRegisterSuccessBinding>(activity).apply {
            assertEquals("Your store is registered", successMessage.text.toString())
            val onScreen = IntArray(2).also { successValue.getLocationInWindow(it) }
            // The value needs a height and must end within the decor view. For example, a top at y
            // 1700 with height 80 gives 1780, which must not exceed the window height.
            assertTrue(successValue.height > 0 && onScreen[1] + successValue.height <= activity.window.decorView.height)
        }
    }
}
