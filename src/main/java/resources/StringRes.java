package resources;

import resources.R;

/**
 * Texts that the screens read by name, each with its entry in res/values.
 */
public final class StringRes {
    private StringRes() {
    }

    public static final int statusUnpaidLabel = R.string.status_unpaid_label;
    public static final int statusPaidLabel = R.string.status_paid_label;
    public static final int statusPendingLabel = R.string.status_pending_label;
    public static final int statusCreatedLabel = R.string.status_created_label;
}
