// Stand-in for the Zaltevex prepaid-meter card SDK (renamed vendor device SDK, not public): the
// ISO-DEP channel to a tapped card.
package com.zaltevex.electricity.card;

import android.nfc.Tag;
import android.nfc.tech.IsoDep;

public final class IsoDepFactory {
    private IsoDepFactory() {
    }

    public static IsoDep fromTag(Tag tag) throws CardException {
        IsoDep channel = tag == null ? null : IsoDep.get(tag);
        if (channel == null) throw new CardException("The tag is not an ISO-DEP card.");
        return channel;
    }
}
