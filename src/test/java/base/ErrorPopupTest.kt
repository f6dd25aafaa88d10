/*
 * Checks how showGeneralErrorPopup fills its title and details from an e-money error response.
 * Screen is an empty fragment that gives the popup a host. shownTitleAndDetails shows one popup
 * per call and reads the latest dialog's views. A message gives a visible title, a blank message
 * hides the title, and with no message and no details the title falls back to the default error
 * string.
 */
package base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.velrerel.basemodule.R
import com.velrerel.basemodule.models.emoney.GeneralEMoneyErrorResponse
import com.velrerel.basemodule.utility.showGeneralErrorPopup
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/**
 * The e-money error popup that the e-money screens show for a failed call: the server's message is
 * its title; with details only, the details stand alone; with neither, the default error text.
 */
@RunWith(RobolectricTestRunner::class)
class ErrorPopupTest {

    class Screen : Fragment() {
        /**
         * A bare FrameLayout is enough; only the fragment's attachment matters, not its views.
         */
        override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
            FrameLayout(requireContext())
    }

    /**
     * Each call shows a new dialog, so getLatestDialog reads the one just shown. It returns the
     * title text, the title visibility and the details text.
     */
    private fun shownTitleAndDetails(screen: Screen, response: GeneralEMoneyErrorResponse): Triple<String, Int, String> {
        screen.showGeneralErrorPopup(response)
        val dialog = ShadowDialog.getLatestDialog()
        val title = dialog.findViewById<TextView>(R.id.titleText)
        val details = dialog.findViewById<TextView>(R.id.detailsText)
        return Triple(title.text.toString(), title.visibility, details.text.toString())
    }

    @Test
    fun theTitleIsTheMessageTheDetailsOrTheDefaultErrorText() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val screen = Screen()
        // commitNow attaches the fragment before the first popup is shown from it.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, screen).commitNow()

        assertEquals(
            Triple("Card expired", View.VISIBLE, "Try another card"),
            shownTitleAndDetails(screen, GeneralEMoneyErrorResponse("Card expired", "Try another card", null))
        )
        // A message of one space counts as blank: the title text is empty and the title is GONE,
        // leaving the details alone.
        assertEquals(
            Triple("", View.GONE, "Only details"),
            shownTitleAndDetails(screen, GeneralEMoneyErrorResponse(" ", "Only details", null))
        )
        // An empty message with null details falls back to the defaultErrorMessage string as the
        // title.
        assertEquals(
            activity.getString(R.string.defaultErrorMessage),
            shownTitleAndDetails(screen, GeneralEMoneyErrorResponse("", null, null)).first
        )
    }
}
