package icons;

import com.velrerel.loyaltyplatform.R;

/** A loyalty challenge's icon by what it asks for: SKUs, orders or e-money transactions. */
public final class ChallengeIcons {
    private ChallengeIcons() {
    }

    public static final int skuIcon = R.drawable.loyalty_challenge_sku;
    public static final int orderIcon = R.drawable.loyalty_challenge_order;
    public static final int transactionIcon = R.drawable.loyalty_challenge_transaction;
}
