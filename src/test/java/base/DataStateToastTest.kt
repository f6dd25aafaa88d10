/*
 * Posts data states straight into the current screen's view model and checks the toasts the screen
 * shows for them. A success must leave no toast, while a failure's message becomes the latest
 * toast. StartApp.settle runs between each post and its check, so the screen has observed the
 * state first.
 */
package base

import auth.AuthScreens.screen
import com.velrerel.authmodule.AuthTestSupport
import com.velrerel.basemodule.base.platform.view.BaseViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import start.StartApp
import state.DataState

/** The base screen's reply to a data state its view model posts: a failure's message, nothing for a success. */
@RunWith(RobolectricTestRunner::class)
class DataStateToastTest : AuthTestSupport() {
    @Test
    fun aSuccessShowsNoToastAndAFailureShowsItsMessage() {
        val activity = StartApp.launchMainActivity()
        StartApp.settle(activity)
        // This is the LiveData the base screen observes; setting its value on the test thread
        // stands in for the view model posting a state.
        val states = screen(activity).getViewModel<BaseViewModel>().dataExceptionLiveData

        states.value = DataState.Success("done")
        StartApp.settle(activity)
        // A success must show no toast at all, so the latest toast is still null.
        assertNull(ShadowToast.getTextOfLatestToast())

        states.value = DataState.Failure("Try again later")
        StartApp.settle(activity)
        assertEquals("Try again later", ShadowToast.getTextOfLatestToast())
    }
}
