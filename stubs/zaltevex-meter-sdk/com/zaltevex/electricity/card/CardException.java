// Stand-in for the Zaltevex prepaid-meter card SDK (renamed vendor device SDK, not public): a tag
// that is not a card the SDK can talk to.
package com.zaltevex.electricity.card;

public class CardException extends Exception {
    public CardException(String message) {
        super(message);
    }
}
