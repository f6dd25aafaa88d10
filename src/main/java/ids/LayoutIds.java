package ids;

import com.velrerel.emoneymodule.R;

/** Layouts the digital-wallet cash-in screens read by name. */
public final class LayoutIds {
    private LayoutIds() {
    }

    public static final int fragmentDigitalWalletNumbers = R.layout.fragment_digital_wallet_numbers;
}
