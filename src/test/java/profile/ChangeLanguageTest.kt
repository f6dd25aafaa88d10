/*
 * Drives the sign-in flow from the country choice to the language sheet. It checks that choosing
 * Arabic stores the code "ar" and that the relaunched activity lays out right to left. Each step
 * polls StartApp.settle with a predicate, since the landing, generate-code and sheet views appear
 * only after asynchronous loading. The steps must run in this order, because each button lives on
 * the screen the previous tap reached.
 */
package profile

import android.app.Activity
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.prefs.AppPreferences
import app.settings3.OnboardingUtils
import auth.AuthScreens.label
import auth.AuthScreens.screen
import backend.BackendStandIn
import com.velrerel.authmodule.databinding.FragmentGenerateCodeBinding
import com.velrerel.authmodule.databinding.FragmentLandingBinding
import com.velrerel.basemodule.view.changelanguage.ChangeLanguageBottomSheet
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import start.StartApp

/**
 * Job 91: the language chooser of the phone-number screen (Morocco) lists the country's languages
 * the backend stand-in serves; picking Arabic stores it and the recreated screen runs right to left.
 */
@RunWith(RobolectricTestRunner::class)
class ChangeLanguageTest {
    private lateinit var backend: BackendStandIn

    @Before
    fun startBackend() {
        StartApp.newProcess()
        backend = BackendStandIn.start()
        // Set after the new process starts and before the activity launches, so the flag already
        // holds when the first screen is built.
        OnboardingUtils.enabled = true
    }

    @After
    fun stopBackend() {
        StartApp.endProcess()
        backend.stop()
    }

    /**
     * Returns null while the bottom sheet is not attached, which lets settle poll until it
     * appears.
     */
    private fun sheet(activity: Activity) =
        (activity as FragmentActivity).supportFragmentManager.fragments.filterIsInstance<ChangeLanguageBottomSheet>().firstOrNull()

    @Test
    fun pickingArabicStoresItAndTurnsTheScreenRightToLeft() {
        val activity = StartApp.launchMainActivity()
        // The predicate also waits for more than one country row, because the click below targets
        // the row at index 1.
        StartApp.settle(activity) { label(activity) == "landing" && screen(activity).getBinding<FragmentLandingBinding>().countriesRecyclerView.childCount > 1 }
        val landing = screen(activity).getBinding<FragmentLandingBinding>()
        // Morocco: Egypt's sign-in offers no language choice.
        landing.countriesRecyclerView.getChildAt(1).performClick()
        // Confirming moves to the generate-code screen, and the wait also needs its language
        // layout visible before that layout is tapped.
        landing.confirmButton.performClick()
        StartApp.settle(activity) { label(activity) == "generate code" && screen(activity).getBinding<FragmentGenerateCodeBinding>().languageLayout.root.visibility == View.VISIBLE }

        screen(activity).getBinding<FragmentGenerateCodeBinding>().languageLayout.languageLayout.performClick()
        StartApp.settle(activity) { sheet(activity)?.view != null }
        // Rows are read from the RecyclerView's attached children, so only languages already laid
        // out are searched.
        val list = sheet(activity)!!.requireView().findViewById<RecyclerView>(com.velrerel.basemodule.R.id.recyclerView)
        val rows = (0 until list.childCount).map { list.getChildAt(it) }
        val arabic = rows.firstOrNull { it.findViewById<android.widget.TextView>(com.velrerel.basemodule.R.id.nameText).text == "العربية" }
            ?: error("rows: " + rows.map { StartApp.viewTree(it) })
        arabic.performClick()
        sheet(activity)!!.requireView().findViewById<View>(com.velrerel.basemodule.R.id.confirmButton).performClick()
        // Settling lets the confirm store the choice and finish its work before the preference is
        // read.
        StartApp.settle(activity)

        assertEquals("ar", AppPreferences(RuntimeEnvironment.getApplication()).getLanguageCode())
        // The screen comes back (the sheet recreates the activity) in Arabic, right to left.
        val recreated = StartApp.launchMainActivity()
        StartApp.settle(recreated)
        // The direction is read from the relaunched activity's configuration, not from the one
        // that was showing the sheet.
        assertEquals(View.LAYOUT_DIRECTION_RTL, recreated.resources.configuration.layoutDirection)
    }
}
