package emoney.home

import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import auth.AuthScreens.host
import backend.BackendStandIn
import com.velrerel.emoneymodule.R
import com.velrerel.emoneymodule.platform.view.dalrero.DalreRoFragment
import com.velrerel.emoneymodule.platform.view.emoneymain.EMoneyMainFragment
import com.velrerel.emoneymodule.platform.view.offers.newoffers.NewEMoneyOffersDialogFragment
import com.velrerel.emoneymodule.platform.view.pincode.verify.VerifyPinCodeFragment
import com.velrerel.emoneymodule.platform.view.servicedetails.ServiceDetailsFragment
import com.velrerel.emoneymodule.platform.view.workflowreferenceinputs.WorkflowReferenceInputsFragment
import com.velrerel.emoneymodule.platform.view.host.EMoneyHostFragment
import com.velrerel.velrerel.platform.view.main.MainActivity
import shell.find
import shell.waitForStart
import shell.waitUntil
import start.StartApp

/** The e-money home as the start shows it to a signed-in e-money retailer, and its taps. */
object EMoneyHomeScreens {
    /** Signs [mobile] in as the e-money retailer, starts the app and waits until the home shows its balance and services. */
    fun start(backend: BackendStandIn, mobile: String): MainActivity {
        StartApp.signIn(backend, mobile, id = 1002)
        val activity = StartApp.launchMainActivity() as MainActivity
        waitForStart(activity)
        waitUntil(activity) { home(activity)?.let { !it.binding().balanceText.text.isNullOrEmpty() && it.viewModel().servicesCategories.value != null } == true }
        // The home's new-offers popup comes once; back closes it.
        fun offers() = host(activity).childFragmentManager.fragments.any { it is NewEMoneyOffersDialogFragment && it.view != null }
        waitUntil(activity) { offers() }
        if (offers()) activity.onBackPressedDispatcher.onBackPressed()
        waitUntil(activity) { !offers() }
        return activity
    }

    fun home(activity: MainActivity): EMoneyMainFragment? =
        host(activity).childFragmentManager.fragments.filterIsInstance<EMoneyHostFragment>().firstOrNull()
            ?.childFragmentManager?.fragments?.filterIsInstance<EMoneyMainFragment>()?.firstOrNull { it.view != null }

    /** Scrolls the catalogue until the service named [name] shows, and taps it. */
    fun tapService(activity: MainActivity, name: String) {
        val list = home(activity)!!.binding().servicesRecyclerView
        waitUntil(activity) { find(list, name) != null || run { list.scrollBy(0, 100); false } }
        row(find(list, name)!!).performClick()
    }

    /** The list row (a RecyclerView's item view) that holds [view]. */
    private fun row(view: View): View = generateSequence(view) { it.parent as? View }.first { it.parent is RecyclerView }

    /**
     * Taps the service named [service], its first biller and, in the biller's selling schemes, the
     * one named [scheme]; returns once that scheme's reference screen shows.
     */
    fun openScheme(activity: MainActivity, service: String, scheme: String): WorkflowReferenceInputsFragment {
        tapService(activity, service)
        return pickScheme(activity, scheme)
    }

    /** On a service's billers, taps the first biller and, in its selling schemes, the one named [scheme]. */
    fun pickScheme(activity: MainActivity, scheme: String): WorkflowReferenceInputsFragment {
        fun screen(): Fragment? = host(activity).childFragmentManager.fragments.lastOrNull()
        waitUntil(activity) { (screen() as? ServiceDetailsFragment)?.binding()?.brandsList?.childCount == 1 }
        (screen() as ServiceDetailsFragment).binding().brandsList.getChildAt(0).performClick()
        waitUntil(activity) { (screen() as? DalreRoFragment)?.binding()?.sellingSchemesRV?.let { find(it, scheme) } != null }
        row(find((screen() as DalreRoFragment).binding().sellingSchemesRV, scheme)!!).performClick()
        waitUntil(activity) { screen() is WorkflowReferenceInputsFragment }
        return screen() as WorkflowReferenceInputsFragment
    }

    /** Types [pin] into the PIN check the confirm opened. */
    fun typePin(activity: MainActivity, pin: String) {
        fun field(view: View): EditText? = view as? EditText
            ?: (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { field(group.getChildAt(it)) } }
        fun check() = host(activity).childFragmentManager.fragments.filterIsInstance<VerifyPinCodeFragment>().firstOrNull { it.view != null }
        waitUntil(activity) { check() != null }
        field(check()!!.requireView())!!.setText(pin)
    }

    /** Once the home shows, taps its Add balance and waits for the cash-in options. */
    fun openCashInOptions(activity: MainActivity) {
        waitUntil(activity) { home(activity)?.viewModel()?.ixraVik?.value != null }
        tapAddBalance(activity)
        waitUntil(activity) { activity.navController().currentDestination?.id == R.id.cashInOptionsFragment }
    }

    /** Taps the balance card's Add balance. */
    fun tapAddBalance(activity: MainActivity) = home(activity)!!.requireView().findViewById<View>(R.id.emoneyCashInButton).performClick()

    /** Taps the balance card's Transfer to a merchant. */
    fun tapMerchantTransfer(activity: MainActivity) =
        home(activity)!!.requireView().findViewById<View>(R.id.emoneyMerchantTransferButton).performClick()
}
