package auth

import android.app.Activity
import android.net.Uri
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
            firstEditText.setText(phone)
            secondEditText.setText(password)
            loginButton.performClick()
        }
    }
}
