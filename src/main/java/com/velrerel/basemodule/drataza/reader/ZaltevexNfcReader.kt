/*
 * Reads a card over NFC with the Zaltevex SDK. readCardInfo sets up the SDK with keys from a
 * native library, then starts a read on a new NFCZaltevex. Results pass through a
 * ZaltevexNfcReaderCallback that wraps the listener. stopReading closes the NFC utilities of the
 * last instance created.
 */
package com.velrerel.basemodule.drataza.reader

import android.app.Activity
import android.content.Context
import drataza.CardTypeMapper
import app.nfc.CardErrorCode
import com.zaltevex.nfc.NFC.Main.NFCZaltevex
import com.zaltevex.nfc.NFC.Managers.ZaltevexUtilitesSdkInit
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.velrerel.basemodule.drataza.CardDetailsReadingListener

/**
 * [ElectricityCardReader] based on Zaltevex NFC SDK.
 */
class ZaltevexNfcReader(cardType: CardType) : ElectricityCardReader {

    /**
     * The card type is mapped once, at construction, to the form the Zaltevex SDK expects.
     */
    private val cardType = CardTypeMapper.toNfcCardType(cardType)

    /**
     * Stays null until the first readCardInfo, so calling stopReading before then does nothing.
     */
    private var nfcZaltevex: NFCZaltevex? = null

    override fun readCardInfo(context: Context, atr: String, listener: CardDetailsReadingListener) {

        try {
            // A failure to set up the SDK is only printed and sent to Crashlytics, and the read
            // still goes ahead.
            runCatching {
                ZaltevexUtilitesSdkInit.lunch(
                    Keys.token(),
                    Keys.secretKey()
                )
            }.onFailure {
                it.printStackTrace()
                FirebaseCrashlytics.getInstance().recordException(it)
            }

            // A context that is not an Activity reaches the SDK as null. The instance is stored
            // before the read starts so that stopReading can reach it.
            NFCZaltevex().also { nfcZaltevex = it }
                .ReadNewNFCCard(context as? Activity, cardType, ZaltevexNfcReaderCallback(listener))
        } catch (exception: Exception) {
            exception.printStackTrace()

            listener.onReadCardDetailsError(
                errorCode = CardErrorCode.UNKNOWN_ERROR,
                exception = exception
            )
        }
    }

    override fun stopReading() {
        runCatching { nfcZaltevex?.nfcUtils?.close() }
    }

    // Native accessors for the SDK keys
    object Keys {
        external fun token(): String

        external fun secretKey(): String

        init {
            System.loadLibrary("zaltevex-nfc-native-lib-full")
        }
    }
}
