package auth

import android.Manifest
import app.prefs.AppPreferences
import app.settings3.OnboardingUtils
import auth.AuthScreens.binding
import auth.AuthScreens.label
import auth.AuthScreens.reach
import auth.AuthScreens.standAtTheShop
import backend.BackendStandIn
import com.velrerel.authmodule.databinding.FragmentLocationBinding
import com.velrerel.authmodule.databinding.FragmentRegisterUserNameBinding
import com.velrerel.authmodule.databinding.FragmentUserMarketTypeRegistrationBinding
import com.velrerel.authmodule.platform.view.register.RegisterViewModel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import start.StartApp

/**
 * Job 5: a number with no account signs in and registers: the owner's name, the shop's location
 * from the device (a stand-in GPS fix), the market type; the server then holds the new retailer
 * and the app keeps its session.
 */
@RunWith(RobolectricTestRunner::class)
class RegistrationTest {
    private lateinit var backend: BackendStandIn
    private val mobile = "01033333333"

    @Before
    fun start() {
        StartApp.newProcess()
        backend = BackendStandIn.start()
        // Set before AuthScreens.signIn launches the activity, so the launch already sees it.
        OnboardingUtils.enabled = true
        // The location step reads the device position, so fine location must be granted on the
        // Robolectric application before the activity starts.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
    }

    @After
    fun stop() {
        StartApp.endProcess()
        backend.stop()
    }

    @Test
    fun aNewNumberRegistersTheShopWithItsMarketType() {
        val activity = AuthScreens.signIn(backend, mobile)
        assertEquals("register name", label(activity))
        standAtTheShop(activity)

        binding<FragmentRegisterUserNameBinding>(activity).apply {
            // The first Next is pressed with the name still empty, so the page must stay put and
            // show nameErrorTv.
            nextButton.performClick()
            assertEquals("register name", label(activity))
            assertTrue(nameErrorTv.isShown)
            inputField.setText("Ahmed Ali")
            nextButton.performClick()
        }
        reach(activity, "location")
        // A latitude of 0.0 is taken to mean no fix yet; Next is pressed only after the view model
        // holds one.
        StartApp.settle(activity) { (AuthScreens.screen(activity).mViewModel as RegisterViewModel).latitude != 0.0 }
        binding<FragmentLocationBinding>(activity).nextButton.performClick()

        reach(activity, "market type")
        val types = binding<FragmentUserMarketTypeRegistrationBinding>(activity).marketTypeList
        StartApp.settle(activity) { types.childCount > 0 }
        assertEquals(3, types.adapter!!.itemCount)
        assertTrue(types.getChildAt(0).height > 0)
        // No row is tapped first, so the "Grocery" asserted below is whatever type the page
        // submits by default.
        binding<FragmentUserMarketTypeRegistrationBinding>(activity).nextButton.performClick()
        // Both conditions must hold, so the asserts run only once the server has the retailer and
        // the page has moved on.
        StartApp.settle(activity) { backend.state.retailerByMobile(mobile) != null && label(activity) != "market type" }

        val retailer = backend.state.retailerByMobile(mobile)!!
        assertEquals("Ahmed Ali", retailer.name)
        assertEquals("Grocery", retailer.marketTypeName)
        // The address map stores the latitude as a string, not a number.
        assertEquals("30.0561", retailer.address!!["latitude"])
        assertEquals(mobile, AppPreferences(activity).getLoginDetails()!!.phoneNumber)
    }
}
