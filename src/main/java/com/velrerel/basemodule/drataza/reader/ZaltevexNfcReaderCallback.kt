/*
 * Passes Zaltevex SDK read events on to a CardDetailsReadingListener. The start of a read becomes
 * onFindCard, and a successful read becomes one onReadCardDetailsSuccess. Each failure becomes
 * onReadCardDetailsError with a CardErrorCode. Unified card detection events are ignored.
 */
package com.velrerel.basemodule.drataza.reader

import app.nfc.CardErrorCode
import com.zaltevex.nfc.NFC.interfaces.NFCReadCallback
import com.zaltevex.nfc.NFC.interfaces.NFCReadCallbackResponse
import com.velrerel.basemodule.drataza.CardDetails
import com.velrerel.basemodule.drataza.CardDetailsReadingListener
import com.velrerel.basemodule.drataza.ZaltevexCardDetails

/**
 * Maps each Zaltevex SDK callback onto one listener call.
 */
class ZaltevexNfcReaderCallback(private val listener: CardDetailsReadingListener) : NFCReadCallback {

    /**
     * Reports a found card as soon as the SDK signals that a read has started.
     */
    override fun onStartReadNFCCard() {
        listener.onFindCard()
    }

    /**
     * Copies each response field into the matching ZaltevexCardDetails property, then wraps the
     * result in CardDetails.
     */
    override fun onSuccessReadNFCCard(response: NFCReadCallbackResponse?) {
        // A null response still yields a ZaltevexCardDetails, with every field set to null.
        val cardDetails = with(response) {
            ZaltevexCardDetails(
                billingAccount = this?.bilingAccount,
                clientIdentifier = this?.clientIdentifier,
                escfbt01 = this?.escfbT01,
                escfbt02 = this?.escfbT02,
                escfbt03 = this?.escfbT03,
                escfbt04 = this?.escfbT04,
                meterIdentifier = this?.meterIdentifier,
                sectorIdentifier = this?.sectorIdentifier,
                companyIdentifier = this?.companyIdentifier,
                companyVendor = this?.companyVendor,
                cardMetadata = this?.cardMetadata
            )
        }

        // cardAtr and cardId are left empty; the read data travels only in fullCardDetails.
        listener.onReadCardDetailsSuccess(
            cardDetails = CardDetails(
                cardAtr = "",
                cardId = "",
                fullCardDetails = cardDetails
            )
        )
    }

    /**
     * Only the last exception passed on is forwarded. An empty argument list makes last() throw
     * NoSuchElementException, and then the listener is not called.
     */
    override fun onCardReadError(vararg exception: Exception?) {
        listener.onReadCardDetailsError(
            errorCode = CardErrorCode.UNKNOWN_ERROR,
            exception = exception.last()
        )
    }

    /**
     * The SDK supplies no exception here, so a new one carrying the message is sent with
     * UNKNOWN_ERROR.
     */
    override fun onInvalidLicense() {
        listener.onReadCardDetailsError(
            errorCode = CardErrorCode.UNKNOWN_ERROR,
            exception = Exception("Invalid License")
        )
    }

    /**
     * Zaltevex failed to read card because card already charged.
     */
    override fun onChargeExist() {
        // A card that already holds a charge gets its own code and no exception.
        listener.onReadCardDetailsError(
            errorCode = CardErrorCode.PREVIOUS_CHARGE_EXISTED,
            exception = null
        )
    }

    /**
     * Missing NFC hardware and disabled NFC map to different codes, so callers can tell them
     * apart.
     */
    override fun onDeviceNotSupportedNFC() {
        listener.onReadCardDetailsError(
            errorCode = CardErrorCode.NFC_UNSUPPORTED,
            exception = null
        )
    }

    override fun onDeviceNFCNotEnabled() {
        listener.onReadCardDetailsError(
            errorCode = CardErrorCode.NFC_DISABLED,
            exception = null
        )
    }

    /**
     * Zaltevex failed to read card because the card is not compatible.
     */
    override fun onCardNotSupported() {
        listener.onReadCardDetailsError(
            errorCode = CardErrorCode.CARD_UNSUPPORTED,
            exception = null
        )
    }

    /**
     * Detection results are dropped, and the listener hears nothing about them.
     */
    override fun onUnifiedCardDetection(detected: Boolean) {
        // NO-OP
    }
}
