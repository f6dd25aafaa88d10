package com.velrerel.basemodule.drataza

import app.nfc.CardErrorCode

/**
 * Callback for reading one card's full details, from detecting the card through to either success
 * or an error.
 */
interface CardDetailsReadingListener {
    /** Called when card is found nearby. */
    fun onFindCard()

    /**
     * Called when card's details are read successfully
     * @param cardDetails details of the card as [CardDetails] object
     */
    fun onReadCardDetailsSuccess(cardDetails: CardDetails)

    /**
     * Called when there is an error reading card's details
     * @param errorType the type of the error as [CardErrorCode] object
     * @param message the error as [Exception] object
     */
    fun onReadCardDetailsError(errorCode: CardErrorCode, exception: Exception?)
}
