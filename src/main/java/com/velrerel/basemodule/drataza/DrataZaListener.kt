package com.velrerel.basemodule.drataza

import app.nfc.CardErrorCode

/**
 * Callback for the whole reading flow: onFindCard comes once the ATR is read, followed by success
 * or an error.
 */
interface DrataZaListener {
    /**
     * Called when a card is read successfully, which means that both ATR and full card details have been fetched
     * successfully
     * @param cardDetails the details of the card as [CardDetails] object
     */
    fun onCardDetailsReadingSuccess(cardDetails: CardDetails)

    /**
     * Called when the card is found but its details can't be fetched due to an error
     * @param drataZaError the error as [CardErrorCode]
     */
    fun onDrataZaError(drataZaError: CardErrorCode)

    /**
     * Called when the card is found and its ATR is read successfully
     * @param atr the ATR of the card
     */
    fun onFindCard(atr: String)
}
