package emoney.cards

import android.net.Uri
import android.os.Looper
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.navigation.fragment.NavHostFragment
import app.coroutines2.ResponseMapper
import app.emoney.confirm.ConfirmTransactionRepoImpl
import app.emoney.mapper.TransactionDetailsMapper
import app.result2.CoroutinesHelpers
import app.result2.CoroutinesProviderImpl
import app.result2.Success
import com.velrerel.basemodule.models.emoney.TransactionDetails
import com.velrerel.basemodule.models.emoney.transactions.ElectricityCardTransactionRequest
import com.velrerel.emoneymodule.EMoneyBackend
import com.velrerel.emoneymodule.core.data.remote.confirmtransaction.ConfirmTransactionApiInterface
import com.velrerel.emoneymodule.core.data.remote.confirmtransaction.ConfirmTransactionRemoteDataSrcImpl
import com.velrerel.emoneymodule.platform.view.electricity.writing.ElectricityChargeTokenWritingFragment
import com.velrerel.emoneymodule.platform.view.workflowresult.WorkflowFinalPageFragment
import com.velrerel.velrerel.platform.view.main.MainActivity
import confirmtransaction.ConfirmTransactionUseCaseImpl
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSystemClock
import shell.waitForStart
import shell.waitUntil
import start.StartApp
import start.await
import java.time.Duration

/**
 * Job 64's token writing: on a phone the card writer is the vendor SDK's, whose licence stand-in
 * refuses, so no write starts; when the writing time runs out the screen reports the failed write,
 * the server gives the charge back and the final page opens.
 */
@RunWith(RobolectricTestRunner::class)
class TokenWritingScreenTest {
    @get:Rule
    val backend = EMoneyBackend(mobile = "01055555555")

    private val retailer get() = backend.server.state.retailerByMobile(backend.mobile)!!

    @Test
    fun aTokenTheLicenceKeepsOffTheCardIsGivenBackWhenTheWritingTimeRunsOut() {
        val useCase = ConfirmTransactionUseCaseImpl(
            ConfirmTransactionRepoImpl(ConfirmTransactionRemoteDataSrcImpl(backend.api(ConfirmTransactionApiInterface::class.java)), TransactionDetailsMapper()),
            CoroutinesProviderImpl(ResponseMapper()),
        )
        var result: CoroutinesHelpers? = null
        useCase.confirmTransaction(16, "card-charge-1", ElectricityCardTransactionRequest("0412345678", 200.0), "SN-1", "1") { result = it }
        val paid = (await { result } as Success).data as TransactionDetails
        val balance = retailer.balance
        StartApp.signIn(backend.server, backend.mobile)
        try {
            val activity = StartApp.launchMainActivity() as MainActivity
            waitForStart(activity)
            val host = (activity as FragmentActivity).supportFragmentManager.fragments.filterIsInstance<NavHostFragment>().single()
            fun screen(): Fragment? = host.childFragmentManager.fragments.lastOrNull()
            val link = "myApp://electricityChargeTokenWritingFragment?" + listOf(
                "service" to """{"id":3,"name":"Prepaid cards","groupBy":"brand"}""",
                "transactionDetails" to """{"transactionId":${paid.transactionId}}""",
                "selling_scheme" to """{"id":16,"arabicName":"Prepaid electricity card","cardType":"ELECTRICITY"}""",
                "electricity_charge_data" to """{"payload":"5717-2946-1038-4471-9062"}""",
                "workFlow" to "{}",
            ).joinToString("&") { (name, json) -> "$name=${Uri.encode(json)}" }
            activity.navController().navigate(Uri.parse(link))
            waitUntil(activity) { (screen() as? ElectricityChargeTokenWritingFragment)?.view != null }
            StartApp.settle(activity)
            assertEquals(balance, retailer.balance, 0.001)

            // The writing time (60 s) runs out.
            ShadowSystemClock.advanceBy(Duration.ofSeconds(61))
            shadowOf(Looper.getMainLooper()).idle()
            waitUntil(activity) { screen() is WorkflowFinalPageFragment }
            assertTrue(screen() is WorkflowFinalPageFragment)
            assertEquals(balance + 202.0, retailer.balance, 0.001)
        } finally {
            StartApp.endProcess()
        }
    }
}
