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
import com.velrerel.emoneymodule.platform.view.review.ReviewFragment
import com.velrerel.emoneymodule.platform.view.transactionhistory.TransactionHistoryFragment
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.semantics.SemanticsProperties
import shell.nodes
import shell.tap
import shell.texts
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
        tapScheme(activity, scheme)
        waitUntil(activity) { screen() is WorkflowReferenceInputsFragment }
        return screen() as WorkflowReferenceInputsFragment
    }

    /** On a service's billers, taps the first biller and, in its selling schemes, the one named [scheme]. */
    fun tapScheme(activity: MainActivity, scheme: String) {
        fun screen(): Fragment? = host(activity).childFragmentManager.fragments.lastOrNull()
        waitUntil(activity) { (screen() as? ServiceDetailsFragment)?.binding()?.brandsList?.childCount == 1 }
        (screen() as ServiceDetailsFragment).binding().brandsList.getChildAt(0).performClick()
        waitUntil(activity) { (screen() as? DalreRoFragment)?.binding()?.sellingSchemesRV?.let { find(it, scheme) } != null }
        row(find((screen() as DalreRoFragment).binding().sellingSchemesRV, scheme)!!).performClick()
    }

    /** The review page, while the review is the screen shown. */
    fun reviewPage(activity: MainActivity): ComposeView? =
        (host(activity).childFragmentManager.fragments.lastOrNull() as? ReviewFragment)?.binding()?.reviewComposeView

    /**
     * Waits until the review page shows texts starting with every one of [shown] and its Confirm is enabled within the
     * page's height, and taps it; returns the texts the page showed.
     */
    fun confirmReview(activity: MainActivity, vararg shown: String): List<String> {
        fun confirm() = nodes(reviewPage(activity)).firstOrNull { "Confirm transaction" in texts(it) }
        fun showsAll() = texts(reviewPage(activity)).let { seen -> shown.all { s -> seen.any { it.startsWith(s) } } }
        waitUntil(activity) { showsAll() && confirm()?.config?.contains(SemanticsProperties.Disabled) == false }
        val page = reviewPage(activity)!!
        val seen = texts(page)
        assert(showsAll()) { "the review shows $seen" }
        val button = confirm()!!.boundsInRoot
        assert(button.height > 0 && button.bottom <= page.height) { "Confirm at $button in a page ${page.height} px tall" }
        tap(page, "Confirm transaction")
        return seen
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

    /** Taps the home's loans entry, then the loans page's History, and waits for the history. */
    fun openHistory(activity: MainActivity) {
        fun screen(): Fragment? = host(activity).childFragmentManager.fragments.lastOrNull()
        waitUntil(activity) { home(activity)?.binding()?.loansButton?.visibility == View.VISIBLE }
        home(activity)!!.binding().loansButton.performClick()
        waitUntil(activity) { screen()?.view?.findViewById<View>(R.id.historyButton)?.isShown == true }
        screen()!!.requireView().findViewById<View>(R.id.historyButton).performClick()
        waitUntil(activity) { (screen() as? TransactionHistoryFragment)?.view != null }
    }

    /** Taps the balance card's Transfer to a merchant. */
    fun tapMerchantTransfer(activity: MainActivity) =
        home(activity)!!.requireView().findViewById<View>(R.id.emoneyMerchantTransferButton).performClick()
}
