package auth

import android.widget.TextView
import androidx.core.os.bundleOf
import app.settings3.OnboardingUtils
import auth.AuthScreens.binding
import auth.AuthScreens.label
import auth.AuthScreens.reach
import backend.BackendStandIn
import com.velrerel.authmodule.R
import com.velrerel.authmodule.databinding.FragmentFintechRegisterSuccessBinding
import com.velrerel.authmodule.databinding.FragmentRegisterLocationConfirmationBinding
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import start.StartApp

/**
 * Job 6: after the pin is placed, the shop's address is confirmed: the district is picked from
 * those the server serves, the street lines typed, and the retailer is created there; the
 * registration goes on past the sections step.
 */
@RunWith(RobolectricTestRunner::class)
class StoreLocationTest {
    private lateinit var backend: BackendStandIn
    private val mobile = "01044444444"

    @Before
    fun start() {
        StartApp.newProcess()
        backend = BackendStandIn.start()
        OnboardingUtils.enabled = true
    }

    @After
    fun stop() {
        StartApp.endProcess()
        backend.stop()
    }

    @Test
    fun theShopIsRegisteredInThePickedDistrict() {
        val activity = AuthScreens.signIn(backend, mobile)
        val pin = bundleOf(
            "mobile" to mobile, "sentCode" to backend.lastOtpSentTo(mobile), "name" to "Ahmed Ali",
            "shop_name" to "Ali Market", "lat" to "30.0561", "lng" to "31.3301",
            "building_number" to "", "address" to "", "side_street" to "",
        )
        AuthScreens.host(activity).navController.navigate(R.id.registerLocationConfirmationFragment, pin)
        reach(activity, "location confirmation")
        val screen = binding<FragmentRegisterLocationConfirmationBinding>(activity)

        screen.root1.performClick()
        assertEquals("من فضلك اختار منطقة", ShadowToast.getTextOfLatestToast())
        assertNull(backend.state.retailerByMobile(mobile))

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
            assertTrue(successValue.height > 0 && onScreen[1] + successValue.height <= activity.window.decorView.height)
        }
    }
}
