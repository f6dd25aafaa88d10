package drataza

import features.AppFeatures
import com.velrerel.basemodule.drataza.reader.CardType
import com.velrerel.basemodule.drataza.reader.ElectricityCardReader
import com.velrerel.basemodule.drataza.reader.ZaltevexNfcReader
import com.velrerel.basemodule.drataza.reader.NoOpElectricityCardReader

/**
 * The feature flag picks a reader that does nothing over the Zaltevex NFC reader for the given card
 * type.
 */
fun createCardReader(cardType: CardType): ElectricityCardReader {
    return if (AppFeatures.isNoOpCardReader) {
        NoOpElectricityCardReader()
    } else {
        ZaltevexNfcReader(cardType)
    }
}
