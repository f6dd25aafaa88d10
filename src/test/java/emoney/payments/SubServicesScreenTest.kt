package emoney.payments

import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import app.ids.ResourceIds
import auth.AuthScreens.host
import com.velrerel.basemodule.models.emoney.EMoneyService
import com.velrerel.emoneymodule.EMoneyBackend
import com.velrerel.emoneymodule.R
import com.velrerel.emoneymodule.platform.view.servicedetails.ServiceDetailsFragment
import com.velrerel.emoneymodule.platform.view.subservices.SubServicesFragment
import com.velrerel.velrerel.platform.view.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import shell.waitForStart
import shell.waitUntil
import start.StartApp

/**
 * A service grouped by sub-service (job 61's sub-service step): the mobile top-up lists its
 * sub-services from the server, and "Vouchers" opens the service's billers for that sub-service.
 */
@RunWith(RobolectricTestRunner::class)
class SubServicesScreenTest {
    @get:Rule
    val backend = EMoneyBackend(mobile = "01055555555")

    @Test
    fun aSubServiceOpensItsBillers() {
        StartApp.signIn(backend.server, backend.mobile)
        try {
            val activity = StartApp.launchMainActivity() as MainActivity
            waitForStart(activity)
            val host = host(activity)
            fun screen(): Fragment? = host.childFragmentManager.fragments.lastOrNull()
            val topUp = EMoneyService(id = 1, name = "Mobile top-up", groupBy = "sub_service")
            activity.navController().navigate(R.id.subServicesFragment, bundleOf("service" to topUp, "ixraVik" to null))

            fun rows() = (screen() as? SubServicesFragment)?.binding()?.subServicesList
            waitUntil(activity) { rows()?.childCount == 2 }
            val names = (0 until rows()!!.childCount).map { rows()!!.getChildAt(it).findViewById<TextView>(ResourceIds.tvSubServiceName).text.toString() }
            assertEquals(listOf("Prepaid recharge", "Vouchers"), names)
            rows()!!.getChildAt(1).performClick()

            waitUntil(activity) { (screen() as? ServiceDetailsFragment)?.binding()?.brandsList?.childCount == 1 }
            assertEquals(102, screen()!!.requireArguments().getInt("subServiceId"))
            assertEquals(1, (screen() as ServiceDetailsFragment).binding().brandsList.childCount)
        } finally {
            StartApp.endProcess()
        }
    }
}
