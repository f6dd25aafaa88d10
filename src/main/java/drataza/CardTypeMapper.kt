/*
 * Translates the app's water, electricity and gas card types into the Zaltevex NFC library's
 * constants. map is the untyped Mapper entry point and casts its input to CardType, so a null or
 * other input throws.
 */
package drataza

import com.zaltevex.nfc.NFC.Shared.NFCConstants
import com.velrerel.basemodule.drataza.reader.CardType
import com.velrerel.basemodule.utility.mapper.Mapper

/**
 * Maps card types to the Zaltevex NFC library's card types.
 */
object CardTypeMapper : Mapper<Any?, NFCConstants.CardType?> {
    fun toNfcCardType(model: CardType): NFCConstants.CardType =
        when (model) {
            CardType.WATER       -> NFCConstants.CardType.WSC
            CardType.ELECTRICITY -> NFCConstants.CardType.ELECT
            CardType.GAS         -> NFCConstants.CardType.GAS
        }

    override fun map(from: Any?): NFCConstants.CardType? {
        return toNfcCardType(from as CardType)
    }


}
