package emoney.cards

import android.net.Uri
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.navigation.fragment.NavHostFragment
import com.velrerel.emoneymodule.EMoneyBackend
import com.velrerel.emoneymodule.platform.view.electricity.chargeinput.ElectricityChargeInputFragment
import com.velrerel.emoneymodule.platform.view.review.ReviewFragment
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
 * Job 64 past the card read (which the vendor's licence stand-in refuses on a phone): the charge
 * amount screen opened by its link with a read NFC card's data and the scheme's charge terms shows the
 * fee of the amount typed, and Confirm opens the review the server priced; an amount over the scheme's
 * maximum shows it and goes no further.
 */
@RunWith(RobolectricTestRunner::class)
class ChargeInputScreenTest {
    @get:Rule
    val backend = EMoneyBackend(mobile = "01055555555")

    private fun all(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap(::all)

    private fun nodes(view: ComposeView) = view.semanticsOwners.flatMap { all(it.unmergedRootSemanticsNode) }

    private fun texts(view: ComposeView) = nodes(view).flatMap { it.config.getOrNull(SemanticsProperties.Text).orEmpty().map { t -> t.text } }

    private fun type(view: ComposeView, text: String) =
        nodes(view).first { it.config.getOrNull(SemanticsActions.SetText) != null }
            .config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(text))

    private fun tap(view: ComposeView, label: String) =
        nodes(view).first { node -> node.config.getOrNull(SemanticsActions.OnClick) != null &&
            all(node).any { child -> child.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == label } } }
            .config[SemanticsActions.OnClick].action!!.invoke()

    private fun openChargeInput(block: (MainActivity, () -> Fragment?, ComposeView) -> Unit) {
        StartApp.signIn(backend.server, backend.mobile)
        try {
            val activity = StartApp.launchMainActivity() as MainActivity
            waitForStart(activity)
            val host = (activity as FragmentActivity).supportFragmentManager.fragments.filterIsInstance<NavHostFragment>().single()
            fun screen(): Fragment? = host.childFragmentManager.fragments.lastOrNull()
            // The prepaid card service's scheme 16 (1% fee, 10 to 3,000), an NFC card and its terms.
            val link = "myApp://electricityChargeInputFragment?" + listOf(
                "service" to """{"id":3,"name":"Prepaid cards","groupBy":"brand"}""",
                "group" to """{"brandId":5,"arabicName":"Cairo Electricity cards"}""",
                "scheme" to """{"id":16,"arabicName":"Prepaid electricity card","minValue":10,"maxValue":3000}""",
                "workFlow" to "{}",
                "enquiryResponse" to """{"flatFee":0.0,"variableRate":0.01,"minimumChargeValue":10.0}""",
                "cardDetails" to """{"cardAtr":"3B8F8001","cardId":"0412345678"}""",
            ).joinToString("&") { (name, json) -> "$name=${Uri.encode(json)}" }
            activity.navController().navigate(Uri.parse(link))
            waitUntil(activity) { (screen() as? ElectricityChargeInputFragment)?.view != null }
            StartApp.settle(activity)
            block(activity, ::screen, (screen() as ElectricityChargeInputFragment).binding().composeView)
        } finally {
            StartApp.endProcess()
        }
    }

    @Test
    fun theChargeTypedForAReadCardIsReviewedWithTheServersFee() = openChargeInput { activity, screen, input ->
        type(input, "200")
        StartApp.settle(activity)
        // The scheme's 1% of 200, in the app's currency.
        val rows = texts(input)
        assertEquals(rows.toString(), "2", rows[rows.indexOf("Variable fees (1%)") + 1].substringBefore(' '))
        tap(input, "Confirm")

        waitUntil(activity) { (screen() as? ReviewFragment)?.binding()?.confirmButton?.isEnabled == true }
        assertEquals("202.0", (screen() as ReviewFragment).binding().totalText.text.toString())
    }

    @Test
    fun aChargeOverTheSchemesMaximumIsRefused() = openChargeInput { activity, screen, input ->
        type(input, "5000")
        StartApp.settle(activity)
        assertTrue(texts(input).toString(), texts(input).any { it.contains("3,000") })
        tap(input, "Confirm")
        StartApp.settle(activity)
        assertFalse(screen() is ReviewFragment)
    }
}
