/*
 * Opens each extra-device onboarding screen after a signed-in start and checks what the user sees.
 * The introduction is reached by deep link and checked through its toolbar title and back button.
 * The steps screen is reached through the e-money home's generated direction, given two steps and
 * a type. The test listens on the host's fragment manager for the completion result. open wraps
 * sign-in, launch and the final endProcess so each test only drives its screen.
 */
package emoney.onboarding

import android.net.Uri
import android.view.View
import android.widget.TextView
import androidx.navigation.fragment.NavHostFragment
import app.content.ImageSource
import app.content.TextSource
import auth.AuthScreens.host
import com.velrerel.emoneymodule.EMoneyBackend
import com.velrerel.emoneymodule.R
import com.velrerel.emoneymodule.core.entity.extradeviceonboarding.OnBoardingStep
import com.velrerel.emoneymodule.databinding.FragmentOnBoardingExtraDevicesIntroductionBinding
import com.velrerel.emoneymodule.platform.view.emoneymain.EMoneyMainFragmentDirections
import com.velrerel.emoneymodule.platform.view.onboardingExtraDevices.introduction.OnBoardingIntroductionFragment
import com.velrerel.emoneymodule.platform.view.onboardingExtraDevices.onboarding.OnBoardingStepsFragment
import com.velrerel.velrerel.platform.view.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import shell.waitForStart
import shell.waitUntil
import start.StartApp

/**
 * The extra device onboarding (jobs 57, 81): the e-money introduction
 * (myApp://onBoardingIntroductionFragment) titles its top bar and goes back from it; the steps
 * (the e-money home's toEMoneyOnBoardingSteps) walk the steps given, each labelling Next, and Next on the last
 * one closes the steps and reports them completed.
 */
@RunWith(RobolectricTestRunner::class)
class ExtraDevicesOnboardingScreenTest {
    @get:Rule
    val backend = EMoneyBackend(mobile = "01055555555")

    private fun open(block: (MainActivity, NavHostFragment) -> Unit) {
        StartApp.signIn(backend.server, backend.mobile, id = 1002)
        try {
            val activity = StartApp.launchMainActivity() as MainActivity
            waitForStart(activity)
            block(activity, host(activity))
        } finally {
            StartApp.endProcess()
        }
    }

    @Test
    fun theIntroductionTitlesItsTopBarAndItsBackGoesBack() = open { activity, host ->
        activity.navController().navigate(Uri.parse("myApp://onBoardingIntroductionFragment"))
        // Matches only an introduction with a created view, so the lookup turns null once back has
        // removed the screen.
        fun screen() = host.childFragmentManager.fragments.filterIsInstance<OnBoardingIntroductionFragment>().firstOrNull { it.view != null }
        waitUntil(activity) { screen() != null }
        // The binding is cast to the introduction's own binding type to reach its toolbar.
        val toolbar = (screen()!!.binding() as FragmentOnBoardingExtraDevicesIntroductionBinding).toolbar
        assertEquals("Use e-money on this device", toolbar.findViewById<TextView>(R.id.toolbar_title).text.toString())

        toolbar.findViewById<View>(R.id.back_button).performClick()
        waitUntil(activity) { screen() == null }
        // Passes for any destination other than the introduction; it does not fix where back
        // leads.
        assertTrue(activity.navController().currentDestination?.id != R.id.onBoardingIntroductionFragment)
    }

    @Test
    fun nextWalksTheStepsAndTheLastOneReportsThemCompleted() = open { activity, host ->
        val steps = arrayOf(
            OnBoardingStep("Next", TextSource.LiteralText("Scan"), image = ImageSource.DrawableResource(R.drawable.ic_close)),
            OnBoardingStep("Done", TextSource.LiteralText("Approve"), image = ImageSource.DrawableResource(R.drawable.ic_close)),
        )
        // Filled by the listener below; stays null until the steps report completion.
        var completed: String? = null
        // Registered on the host's child fragment manager before navigating, with the activity as
        // lifecycle owner, so the result sent from the last step has a listener waiting.
        host.childFragmentManager.setFragmentResultListener("request_onboarding_steps_completed", activity) { _, result ->
            completed = result.getString("key_onboarding_type")
        }
        // The e-money host is opened and settled first, so the action from
        // EMoneyMainFragmentDirections is used while the graph's current destination is the
        // e-money one.
        activity.navController().navigate(Uri.parse("myApp://eMoneyHostFragment"))
        StartApp.settle(activity)
        activity.navController().navigate(EMoneyMainFragmentDirections.toEMoneyOnBoardingSteps(steps, "devices"))
        fun screen() = host.childFragmentManager.fragments.filterIsInstance<OnBoardingStepsFragment>().firstOrNull { it.view != null }
        // The first step's label is Next, so the screen counts as ready only once that label
        // shows.
        waitUntil(activity) { screen()?.binding()?.nextButton?.text?.toString() == "Next" }
        val binding = screen()!!.binding()
        // Skip shows on the first step; the checks after Next show it hidden on the last.
        assertTrue(binding.skipButton.visibility == View.VISIBLE)

        binding.nextButton.performClick()
        // Next moves the pager to index 1, the last of the two steps, whose label is Done.
        waitUntil(activity) { binding.nextButton.text.toString() == "Done" }
        assertEquals(1, binding.pager.currentItem)
        assertFalse(binding.skipButton.visibility == View.VISIBLE)
        binding.nextButton.performClick()
        // Next on the last step sends the result under key_onboarding_type, carrying the type
        // given to the direction, devices.
        waitUntil(activity) { completed != null }
        assertEquals("devices", completed)
        // Closing is awaited after the result, since the screen may still be on top when the
        // listener fires.
        waitUntil(activity) { screen() == null }
        assertTrue(screen() == null)
    }
}
