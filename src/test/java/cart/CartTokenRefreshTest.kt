package cart

import app.prefs.AppPreferences
import com.velrerel.cartandcheckout.platform.view.cart.velrerel.VelrerelCartViewModel
import com.velrerel.cartandcheckout.platform.view.cart.velrerel.VelrerelCartViewModelFactory
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import start.await

/**
 * The cart's offers terms client (VelrerelCartViewModelFactory): a request refused with 401 for an
 * expired token renews the token once and is sent again with the new one.
 */
@RunWith(RobolectricTestRunner::class)
class CartTokenRefreshTest : CartTestSupport() {

    private fun calls() = backend.state.requestLog.toList().filter { "global-excluded-items" in it || "current/token" in it }
        .map { if ("current/token" in it) "refresh" else "terms" }

    @Test
    fun anExpiredTokenIsRenewedAndTheRequestSentAgain() {
        val expired = AppPreferences(context).getJwtToken()!!
        backend.state.expireToken(expired)

        VelrerelCartViewModelFactory(context).create(VelrerelCartViewModel::class.java).loadOffersTerms()

        assertEquals(listOf("terms", "refresh", "terms"), await { calls().takeIf { it.size >= 3 } })
        val renewed = AppPreferences(context).getJwtToken()!!
        assertNotEquals(expired, renewed)
        assertEquals("01012345678", backend.state.mobileForToken(renewed))
    }

    /** A token the server never issued is not renewed: the refused request is not sent again. */
    @Test
    fun aTokenTheServerNeverIssuedIsNotRetried() {
        AppPreferences(context).saveToken("not-a-token")

        VelrerelCartViewModelFactory(context).create(VelrerelCartViewModel::class.java).loadOffersTerms()

        assertEquals(listOf("terms", "refresh"), await { calls().takeIf { it.size >= 2 } })
        Thread.sleep(500)
        assertEquals(listOf("terms", "refresh"), calls())
        assertEquals("not-a-token", AppPreferences(context).getJwtToken())
    }
}
