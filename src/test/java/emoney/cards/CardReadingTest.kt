package emoney.cards

import com.velrerel.basemodule.drataza.CardDetails
import com.velrerel.basemodule.drataza.SahlCardDetails
import com.velrerel.emoneymodule.EMoneyBackend
import com.velrerel.emoneymodule.platform.view.electricity.reading.ElectricityDrataZaViewModel
import com.velrerel.emoneymodule.platform.view.electricity.reading.ElectricityDrataZaViewModelFactory
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit2.HttpException
import start.await

/**
 * Job 64, the card reading screen's view model as its factory builds it: a prepaid card read on the
 * phone is enquired for the scheme's charge terms; a card read without its id is refused.
 */
@RunWith(RobolectricTestRunner::class)
class CardReadingTest {
    @get:Rule
    val backend = EMoneyBackend(mobile = "01055555555")

    private fun reading() = ElectricityDrataZaViewModelFactory(backend.context).create(ElectricityDrataZaViewModel::class.java)

    private fun card(id: String) = CardDetails("3B8F8001", id, SahlCardDetails(1, "Cairo Electricity", 7, "ISKRA", "0A1B2C"))

    @Test
    fun aReadCardIsEnquiredForTheSchemesChargeTerms() {
        val reading = reading()
        val card = card("4400123456")
        reading.startEnquiry(12, card)
        val terms = await { reading.responseEvent.value }
        // The electricity scheme's 1% fee, shown as a rate in percent, and its least charge.
        assertEquals(1.0, terms.variableRateValue!!, 0.001)
        assertEquals(1.0, terms.minimumChargeValue!!, 0.001)
        assertNull(terms.flatFeeValue)
        assertEquals(card, reading.cardDetailsEvent.value)
    }

    @Test
    fun aCardReadWithoutItsIdIsRefused() {
        val reading = reading()
        reading.startEnquiry(12, card(""))
        assertEquals(422, (await { reading.error().value } as HttpException).code())
        assertNull(reading.responseEvent.value)
    }
}
