package home

import android.app.Activity
import android.view.View
import androidx.core.net.toUri
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.RecyclerView
import auth.AuthScreens.host
import com.velrerel.homemodule.platform.view.home.NewHomeFragment
import com.velrerel.homemodule.platform.view.home.sections.dynamicbuttons.HomeDynamicButtonsAdapter
import com.velrerel.homemodule.platform.view.home.sections.offersbanner.HomeOffersBannerAdapter
import shell.find
import shell.waitForStart
import shell.waitUntil
import start.StartApp

/** The commerce home as a signed-in retailer reaches it (its link, myApp://homeFragment), and taps on its rows. */
object HomeTaps {
    /** The screen on top of the navigation host. */
    fun top(activity: Activity) = host(activity).childFragmentManager.fragments.lastOrNull()

    private fun page(activity: Activity) =
        (top(activity) as? NewHomeFragment)?.view?.findViewById<RecyclerView>(com.velrerel.velrerel.R.id.recycler_view)

    /** A phone's screen (360 x 800 dp), on which the home's rows show under its top rows above the nav bar. */
    const val PHONE = "w360dp-h800dp"

    /** Starts the app and opens the commerce home. */
    fun openHome(): Activity {
        val activity = StartApp.launchMainActivity()
        waitForStart(activity)
        host(activity).navController.navigate("myApp://homeFragment".toUri())
        waitUntil(activity) { page(activity)?.adapter is ConcatAdapter }
        return activity
    }

    /** Scrolls the home to its row drawn by an adapter of [type] and gives that row's view. */
    fun row(activity: Activity, type: Class<*>): View {
        val concat = { page(activity)?.adapter as? ConcatAdapter }
        waitUntil(activity) { concat()?.adapters?.any { type.isInstance(it) } == true }
        val position = concat()!!.adapters.takeWhile { !type.isInstance(it) }.sumOf { it.itemCount }
        page(activity)!!.scrollToPosition(position)
        // Scrolled on by a swipe's distance while the row is not laid out yet (below the rows on screen).
        waitUntil(activity) { page(activity)?.run { findViewHolderForAdapterPosition(position) ?: scrollBy(0, height / 2).let { null } } != null }
        return page(activity)!!.findViewHolderForAdapterPosition(position)!!.itemView
    }

    /** Taps the home's quick-access button named [name]. */
    fun tapQuickAccess(activity: Activity, name: String) {
        val row = row(activity, HomeDynamicButtonsAdapter::class.java)
        waitUntil(activity) { find(row, name) != null }
        (find(row, name)!!.parent as View).performClick()
    }

    /** The home's offers row, its cards laid out. */
    fun offers(activity: Activity): RecyclerView {
        val row = row(activity, HomeOffersBannerAdapter::class.java)
        val cards = { row.findViewById<RecyclerView>(com.velrerel.velrerel.R.id.offersList) }
        waitUntil(activity) { cards()?.findViewHolderForAdapterPosition(0) != null }
        return cards()
    }
}
