/*
 * Picks the low-level card writer: a stub when AppFeatures asks for one, otherwise an NFC writer
 * for the given card type.
 */
package card.writer

import com.velrerel.basemodule.drataza.reader.CardType
import com.velrerel.basemodule.drataza.writer.ElectricityCardWriter
import com.velrerel.basemodule.drataza.writer.StubElectricityCardWriter
import features.AppFeatures

object CardWriterFactory {

    @JvmStatic
    fun create(cardType: CardType): ElectricityCardWriter {
        return when {
            AppFeatures.usesStubCardWriter() -> StubElectricityCardWriter()
            else -> NfcElectricityCardWriter(cardType)
        }
    }
}
