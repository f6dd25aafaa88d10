package shell

import android.app.Activity
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import start.StartApp

/**
 * Runs the app until [done] holds: StartApp.settle stops once the screen is still, which can come
 * before a server answer (the first TLS handshake is slow), so it is repeated, at most about 20 s.
 */
fun waitUntil(activity: Activity, done: () -> Boolean) {
    repeat(40) {
        if (done()) return
        StartApp.settle(activity, done)
    }
}

/** Runs the app until the splash has routed on (a signed-in retailer goes on to the main flow). */
fun waitForStart(activity: Activity) {
    val main = activity as com.velrerel.velrerel.platform.view.main.MainActivity
    waitUntil(activity) { main.navController().currentDestination?.id != com.velrerel.velrerel.R.id.pop_up_destination }
    StartApp.settle(activity)
}

/** The view under [view] that shows exactly [text], if any. */
fun find(view: View, text: String): View? = when {
    view is TextView && view.text.toString() == text -> view
    view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it), text) }
    else -> null
}

/** [node] and every semantics node under it. */
fun all(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap(::all)

/** Every semantics node of [view]'s compose trees (none while there is no view). */
fun nodes(view: ComposeView?): List<SemanticsNode> = view?.semanticsOwners.orEmpty().flatMap { all(it.unmergedRootSemanticsNode) }

/** The texts [node] itself shows. */
fun texts(node: SemanticsNode): List<String> = node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text }

/** The texts [view]'s compose trees show, in tree order. */
fun texts(view: ComposeView?): List<String> = nodes(view).flatMap { texts(it) }

/** Taps the innermost clickable node of [view] that shows [label]. */
fun tap(view: ComposeView?, label: String) {
    fun find(node: SemanticsNode): SemanticsNode? = node.children.firstNotNullOfOrNull(::find)
        ?: node.takeIf { SemanticsActions.OnClick in it.config && all(it).any { n -> label in texts(n) } }
    view!!.semanticsOwners.map { it.unmergedRootSemanticsNode }.firstNotNullOf(::find).config[SemanticsActions.OnClick].action!!.invoke()
}

/** Touches the middle of [view] as a finger does, on the window that holds it: the view on top there takes it. */
fun touch(view: View) {
    val at = IntArray(2).also(view::getLocationInWindow)
    val x = at[0] + view.width / 2f
    val y = at[1] + view.height / 2f
    val time = SystemClock.uptimeMillis()
    view.rootView.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0))
    view.rootView.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, x, y, 0))
}

/** The More menu's compose view, while the menu is the screen shown. */
fun menuPage(activity: Activity): ComposeView? =
    (auth.AuthScreens.host(activity).childFragmentManager.fragments.lastOrNull() as? com.velrerel.profile.platform.view.menu.MenuFragment)
        ?.view?.findViewById(com.velrerel.profile.R.id.composeView)

/** Taps the nav bar's More tab and waits for the menu's rows; then taps the row or card showing [item], if given. */
fun openFromMore(activity: Activity, item: String? = null) {
    activity.findViewById<View>(com.velrerel.velrerel.R.id.moreTab).performClick()
    waitUntil(activity) { texts(menuPage(activity)).contains(item ?: "Settings") }
    item?.let { tap(menuPage(activity), it) }
}

/** Whether [lower] starts on screen at or under [upper]'s bottom, so [upper] does not cover it. */
fun isBelow(lower: View, upper: View): Boolean {
    val top = IntArray(2).also(lower::getLocationInWindow)[1]
    return top >= IntArray(2).also(upper::getLocationInWindow)[1] + upper.height
}
