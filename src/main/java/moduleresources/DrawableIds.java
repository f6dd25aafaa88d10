package moduleresources;

import com.velrerel.emoneymodule.R;

/** Art of the Instant Plus balance details sheet: the amounts, the outstanding button, the delinquent banner and the collection. */
public final class DrawableIds {
    private DrawableIds() {
    }

    public static final int maxLimitIcon = R.drawable.img_limit_change;
    public static final int walletBalanceIcon = R.drawable.ic_wallet;
    public static final int outstandingIcon = R.drawable.emmap_outstanding_icon;
    public static final int warningIcon = R.drawable.ic_warning;
    public static final int dispatchedIcon = R.drawable.emob_ic_outstanding_paid;
    public static final int collectionIcon = R.drawable.ic_cashin_collection_date;
}
