/*
 * Drives the offers list and the new-offer popup view models against the rule's backend. It checks
 * both the LiveData they publish and the server state they change. Loading lists the retailer's
 * offers with their status. Redeeming an achieved offer credits the balance once and reports the
 * row position through redeemEvent. A refused redemption lands in errorLiveData as an HTTP error.
 */
package com.velrerel.emoneymodule

import com.velrerel.emoneymodule.platform.view.offers.listoffers.OffersViewModel
import com.velrerel.emoneymodule.platform.view.offers.listoffers.OffersViewModelFactory
import com.velrerel.emoneymodule.platform.view.offers.newoffers.NewOffersViewModel
import com.velrerel.emoneymodule.platform.view.offers.newoffers.NewOffersViewModelFactory
import backend.eMoneyAccount
import network.HttpErrorException
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import start.await

/** E-money offers (job 82) through OffersViewModel as its factory builds it, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class EMoneyOffersTest {
    @get:Rule
    val backend = EMoneyBackend()

    @Test
    fun listsTheRetailersCashbackOffersAndRedeemsAnAchievedOneOnce() {
        val offers = OffersViewModelFactory(backend.context).create(OffersViewModel::class.java)
        offers.loadOffers()
        // The referral campaign is not a sales-goal offer, so the list leaves it out.
        val listed = await { offers.offersLiveData.value }
        assertEquals(listOf("Electricity cashback" to "ACHIEVED", "Top-up booster" to "IN_PROGRESS"), listed.map { it.name to it.status })

        val retailer = backend.server.state.retailerByMobile(backend.mobile)!!
        val balance = retailer.balance
        offers.redeemOffer(0, listed[0].id)
        // redeemEvent carries back the position given as the first argument, here row 0.
        assertEquals(0, await { offers.redeemEvent.value })
        // The achieved offer adds 50 to the balance read just before redeeming.
        assertEquals(balance + 50.0, retailer.balance, 0.001)

        // An offer whose goal is not reached, or one already redeemed, is refused.
        for (offer in listOf(listed[1], listed[0])) {
            // Cleared first, so await waits for this call's error and not the previous iteration's
            // 422.
            offers.errorLiveData.value = null
            offers.redeemOffer(1, offer.id)
            assertEquals(422, (await { offers.errorLiveData.value } as HttpErrorException).code)
        }
        // Neither refusal changed the balance; it still holds only the single credit of 50.
        assertEquals(balance + 50.0, retailer.balance, 0.001)
        offers.loadOffers()
        // loadOffers fetches again, so the first row's status reflects the redemption recorded on
        // the server.
        await { offers.offersLiveData.value?.takeIf { it[0].status == "REDEEMED" } }
    }

    @Test
    fun theNewOfferPopupMarksTheShownOffersAsNotified() {
        val popup = NewOffersViewModelFactory(backend.context).create(NewOffersViewModel::class.java)
        popup.markOffersAsNotified(intArrayOf(31, 32))
        val account = backend.server.state.eMoneyAccount(backend.server.state.retailerByMobile(backend.mobile)!!)
        // The set must equal exactly the two ids sent, so no other offer is marked as notified.
        await { account.notifiedOffers.takeIf { it == setOf(31, 32) } }
    }
}
