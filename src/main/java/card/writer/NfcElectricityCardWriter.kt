/*
 * Writes a charge token to a card over NFC through the NFCZaltevex library, and turns its
 * callbacks into CardWritingListener events. writeChargeToken stores the listener, creates a new
 * NFCZaltevex and starts the write with a WriteCallback. Failures and the final result reach the
 * stored listener as numeric error codes or success. stopWriting closes the library's NFC session.
 */
package card.writer

import android.app.Activity
import android.content.Context
import drataza.CardTypeMapper
import com.zaltevex.nfc.NFC.Main.NFCZaltevex
import com.zaltevex.nfc.NFC.Shared.NFCConstants
import com.zaltevex.nfc.NFC.interfaces.NFCWriteCallback
import com.zaltevex.nfc.NFC.models.ZaltevexWapperStatus
import com.zaltevex.nfc.NFC.models.ZaltevexWrapperResponse
import com.velrerel.basemodule.drataza.CardWritingListener
import com.velrerel.basemodule.drataza.reader.CardType
import com.velrerel.basemodule.drataza.writer.ElectricityCardWriter
import com.velrerel.basemodule.drataza.writer.ElectricityChargeData

class NfcElectricityCardWriter(
    cardType: CardType
) : ElectricityCardWriter {
    
    private var nfcZaltevex: NFCZaltevex? = null
    private var listener: CardWritingListener? = null
    /**
     * Converted once at construction, so every write uses the same NFC card type.
     */
    private val cardType: NFCConstants.CardType = CardTypeMapper.toNfcCardType(cardType)

    private fun notifyError(errorCode: Int) {
        listener?.onWritingError(errorCode, null, true)
    }

    private fun notifySuccess() {
        listener?.onWritingSuccess()
    }

    /**
     * Keeps its own listener only for the start event. Errors and success go through the outer
     * notify methods, so they reach whichever listener the latest write stored.
     */
    private inner class WriteCallback(private val listener: CardWritingListener?) : NFCWriteCallback {
        override fun onCardNotSupported() {
            notifyError(101)
        }

        /**
         * Every passed exception is printed, with null entries skipped, and all of them collapse
         * into the single code 104.
         */
        override fun onCardWriteError(vararg e: Exception?) {
            e.forEach { it?.printStackTrace() }
            notifyError(104)
        }

        override fun onDeviceNFCNotEnabled() {
            notifyError(103)
        }

        override fun onDeviceNotSupportedNFC() {
            notifyError(102)
        }

        override fun onInvalidLicense() {
            notifyError(107)
        }

        override fun onMismatchNFCCard() {
            notifyError(105)
        }

        override fun onStartReadNFCCard() {
            listener?.onWritingStarted()
        }

        override fun onSuccessWriteNFCCard(response: ZaltevexWrapperResponse?) {
            // Success needs status SUCCESSFUL. Any other status is reported as its enum ordinal,
            // and a null response or status gives 100.
            if (response?.status == ZaltevexWapperStatus.Status.SUCCESSFUL) {
                notifySuccess()
            } else {
                notifyError(response?.status?.ordinal ?: 100)
            }
        }
    }

    override fun stopWriting() {
        // Any exception from close is swallowed, and nothing happens if no write has run yet.
        runCatching {
            nfcZaltevex?.nfcUtils?.close()
        }
    }

    override fun writeChargeToken(
        context: Context,
        chargeData: ElectricityChargeData,
        listener: CardWritingListener?
    ) {
        this@NfcElectricityCardWriter.listener = listener
        // A fresh NFCZaltevex per write, so stopWriting closes only the latest one.
        nfcZaltevex = NFCZaltevex()
        // A context that is not an Activity is passed on as null.
        nfcZaltevex?.WriteNewNFCCard(
            context as? Activity,
            cardType,
            chargeData.billingAccount,
            chargeData.payload,
            chargeData.cardMetadata,
            WriteCallback(listener)
        )
    }
}
