package base

import androidx.compose.ui.text.AnnotatedString
import com.velrerel.utility.inputs.visualtransformation.DecimalAmountTransformation
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The amount inputs (e-money transfers) show typed amounts grouped by thousands and keep the cursor on the typed digit. */
@RunWith(RobolectricTestRunner::class)
class DecimalAmountTransformationTest {
    private val transformation = DecimalAmountTransformation()

    @Test
    fun digitsAreGroupedAndTheCursorSkipsTheSeparators() {
        val shown = transformation.filter(AnnotatedString("1234567.5"))
        assertEquals("1,234,567.5", shown.text.text)
        // Each typed position maps to the shown one past the commas, and back: "1|234" shows as "1,|234".
        assertEquals(2, shown.offsetMapping.originalToTransformed(1))
        assertEquals(6, shown.offsetMapping.originalToTransformed(4))
        assertEquals(3, shown.offsetMapping.transformedToOriginal(5))
        assertEquals(4, shown.offsetMapping.transformedToOriginal(6))
        assertEquals("12.", transformation.filter(AnnotatedString("12.")).text.text)
    }

    @Test
    fun anAmountStartingWithTheDotIsShownAsTyped() {
        assertEquals(".5", transformation.filter(AnnotatedString(".5")).text.text)
    }

    @Test
    fun twoDotsAreRefused() {
        assertThrows(IllegalStateException::class.java) { transformation.filter(AnnotatedString("1.2.3")) }
    }
}
