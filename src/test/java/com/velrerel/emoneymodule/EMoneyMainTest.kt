package com.velrerel.emoneymodule

import start.await
import backend.eMoneyAccount
import com.velrerel.emoneymodule.platform.view.emoneymain.EMoneyMainViewModel
import com.velrerel.emoneymodule.platform.view.emoneymain.EMoneyMainViewModelFactory
import com.velrerel.emoneymodule.platform.view.offers.newoffers.NewOffersViewModel
import com.velrerel.emoneymodule.platform.view.offers.newoffers.NewOffersViewModelFactory
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The e-money home (job 57) through EMoneyMainViewModel as its factory builds it, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class EMoneyMainTest {
    @get:Rule
    val backend = EMoneyBackend()

    private fun home() = EMoneyMainViewModelFactory(backend.context).create(EMoneyMainViewModel::class.java)

    @Test
    fun homeShowsTheBalanceAndTheCatalogueLessTheDisabledServices() {
        val home = home()
        home.loadIxraVik()
        val retailer = backend.server.state.retailerByMobile(backend.mobile)!!
        assertEquals(retailer.balance, await { home.ixraVik.value }.balance.toDouble(), 0.001)

        // Wallet cash-in (4) and wallet payments (5) are disabled by the remote config: their
        // category, left empty, goes too.
        home.loadServices(listOf(4, 5))
        val categories = await { home.servicesCategories.value }
        assertEquals(listOf("Telecom", "Utilities"), categories.map { it.name })
    }

    @Test
    fun newOffersAreAnnouncedUntilThePopupMarksThemNotified() {
        val home = home()
        home.loadOffersNotifications()
        val first = await { home.offersNotifications.value }
        // The achieved offer is no news; the one in progress is.
        assertTrue(first.hasNewOffers)
        assertEquals(listOf(32), first.unNotifiedOffers.map { it.id })

        // The new-offer popup marks what it showed as notified.
        NewOffersViewModelFactory(backend.context).create(NewOffersViewModel::class.java).markOffersAsNotified(intArrayOf(32))
        val account = backend.server.state.eMoneyAccount(backend.server.state.retailerByMobile(backend.mobile)!!)
        await { account.notifiedOffers.takeIf { 32 in it } }
        home.offersNotifications.value = null
        home.loadOffersNotifications()
        assertFalse(await { home.offersNotifications.value }.hasNewOffers)
    }
}
