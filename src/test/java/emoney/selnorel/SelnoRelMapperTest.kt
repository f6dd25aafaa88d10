package emoney.selnorel

import com.velrerel.basemodule.models.emoney.response.SelnoRelResponse
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.math.BigDecimal

@RunWith(RobolectricTestRunner::class)
class SelnoRelMapperTest {
    @Test
    fun missingFieldsTakeTheDefaultsThatTheDueAmountStepReads() {
        val mapped = SelnoRelMapper().map(SelnoRelResponse(amount = null, isDueAmountRequired = null, rechargeInputName = null))
        assertEquals(BigDecimal.ZERO, mapped.amount)
        assertTrue(mapped.isDueAmountRequired)
        assertEquals("", mapped.rechargeInputName)
    }
}
