package ids;

import com.velrerel.emoneymodule.R;

/** Plurals the digital-wallet numbers screen reads by name. */
public final class PluralIds {
    private PluralIds() {
    }

    public static final int maxWalletNumbersError = R.plurals.max_wallet_numbers_error;
    public static final int maxWalletNumbersHint = R.plurals.max_wallet_numbers_hint;
}
