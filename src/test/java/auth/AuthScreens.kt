package auth

import android.app.Activity
import androidx.fragment.app.FragmentActivity
import androidx.navigation.fragment.NavHostFragment
import backend.BackendStandIn
import com.velrerel.authmodule.databinding.FragmentGenerateCodeBinding
import com.velrerel.authmodule.databinding.FragmentLandingBinding
import com.velrerel.authmodule.databinding.FragmentVerifyCodeBinding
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
}
