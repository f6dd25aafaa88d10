package auth

import android.app.Activity
import android.content.Context
import android.location.Location
import android.location.LocationManager
import android.net.Uri
import android.view.View
import android.widget.EditText
import androidx.fragment.app.FragmentActivity
import androidx.navigation.fragment.NavHostFragment
import backend.BackendStandIn
import com.velrerel.authmodule.databinding.FragmentAgentsLoginViewpagerBinding
import com.velrerel.authmodule.databinding.FragmentGenerateCodeBinding
import com.velrerel.authmodule.databinding.FragmentLoginAsAgentBinding
import com.velrerel.authmodule.databinding.FragmentLandingBinding
import com.velrerel.authmodule.databinding.FragmentVerifyCodeBinding
import com.velrerel.authmodule.platform.view.loginregister.agentlogin.agentlogin.AgentLoginFragment
import com.velrerel.basemodule.base.platform.view.BaseFragment
import org.junit.Assert.assertTrue
import org.robolectric.Shadows.shadowOf
import start.StartApp

/** The screen MainActivity shows and the sign-in steps from the start, as a user goes through them. */
object AuthScreens {
    fun host(activity: Activity) =
        (activity as FragmentActivity).supportFragmentManager.fragments.filterIsInstance<NavHostFragment>().single()

    fun screen(activity: Activity) = host(activity).childFragmentManager.primaryNavigationFragment as BaseFragment<*, *>

    @Suppress("UNCHECKED_CAST")
    fun <B> binding(activity: Activity) = screen(activity).mViewDataBinding as B

    fun label(activity: Activity) = host(activity).navController.currentDestination?.label.toString()

    /** Runs the app until the screen labelled [wanted] shows. */
    fun reach(activity: Activity, wanted: String) = StartApp.settle(activity) { label(activity) == wanted }

    /** From a cold start: Egypt, the number, the code the server texted; returns on the screen after the code. */
    fun signIn(backend: BackendStandIn, mobile: String): Activity {
        val activity = StartApp.launchMainActivity()
        StartApp.settle(activity) {
            label(activity) == "landing" && binding<FragmentLandingBinding>(activity).countriesRecyclerView.childCount > 1
        }
        binding<FragmentLandingBinding>(activity).apply {
            countriesRecyclerView.getChildAt(0).performClick()
            confirmButton.performClick()
        }
        reach(activity, "generate code")
        binding<FragmentGenerateCodeBinding>(activity).apply {
            codeInput.setText(mobile)
            generateButton.performClick()
        }
        reach(activity, "verify code")
        binding<FragmentVerifyCodeBinding>(activity).otpView.setText(backend.lastOtpSentTo(mobile)!!)
        StartApp.settle(activity) { label(activity) != "verify code" }
        return activity
    }

    /** Opens the agents' sign-in (myApp://agentsLoginViewPagerFragment) after the start. */
    fun openAgentsLogin(): Activity {
        val activity = StartApp.launchMainActivity()
        StartApp.settle(activity)
        host(activity).navController.navigate(Uri.parse("myApp://agentsLoginViewPagerFragment"))
        reach(activity, "agents login")
        return activity
    }

    /** The sign-in pager's page [index], once shown. */
    inline fun <reified F : BaseFragment<*, *>> page(activity: Activity, index: Int): F {
        val pager = screen(activity)
        (pager.mViewDataBinding as FragmentAgentsLoginViewpagerBinding).viewPager.currentItem = index
        StartApp.settle(activity) { pager.childFragmentManager.fragments.any { it is F && it.view != null } }
        return pager.childFragmentManager.fragments.filterIsInstance<F>().single()
    }

    /** Types the agent's phone and [password] on the agent tab and taps sign in. */
    fun signInAsAgent(activity: Activity, password: String, phone: String = "01200000001") {
        val agentPage = page<AgentLoginFragment>(activity, 0)
        (agentPage.mViewDataBinding as FragmentLoginAsAgentBinding).apply {
            typeInto(activity, firstEditText, phone)
            typeInto(activity, secondEditText, password)
            loginButton.performClick()
        }
    }

    /** Whether [view] shows with some height inside the window. */
    fun onScreen(activity: Activity, view: View): Boolean {
        val top = IntArray(2).also(view::getLocationInWindow)[1]
        return view.isShown && view.height > 0 && top >= 0 && top + view.height <= activity.window.decorView.height
    }

    /** Taps [field], which must be on screen, and types [text] into it. */
    fun typeInto(activity: Activity, field: EditText, text: String) {
        assertTrue("${field.hint} is not on screen", onScreen(activity, field))
        field.performClick()
        field.setText(text)
    }

    /** The device stands at the shop: its GPS has a fix there. */
    fun standAtTheShop(activity: Activity) {
        val locations = activity.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        shadowOf(locations).setLocationEnabled(true)
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        shadowOf(locations).simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
            latitude = 30.0561; longitude = 31.3301; time = System.currentTimeMillis()
        })
    }
}
