/*
 * Republishes string ids from R.string so callers can read texts through this class instead of R,
 * and every field keeps its resource name unchanged.
 */
package app.res;

import app.res.R;

/**
 * Texts that the screens read by name, each with its entry in res/values/strings_base.xml.
 */
public final class StringRes {
    private StringRes() {
    }

    /**
     * Each field copies its R.string id, so renaming or removing an entry in strings_base.xml
     * stops this class from compiling, not only the screens that show the text.
     */
    public static final int addCoupon = R.string.addCoupon;
    public static final int agentsTabTitle = R.string.agentsTabTitle;
    public static final int bulkSuggestionCount = R.string.bulkSuggestionCount;
    public static final int commentHint = R.string.commentHint;
    public static final int commentTitle = R.string.commentTitle;
    public static final int confirmTransaction = R.string.confirmTransaction;
    public static final int couponSelected = R.string.couponSelected;
    public static final int deselectCoupon = R.string.deselectCoupon;
    public static final int dismissLabel = R.string.dismissLabel;
    /**
     * firstTabTitle and secondTabTitle name tab positions, while agentsTabTitle and
     * teleSalesTabTitle name tab contents, and all four are separate strings.
     */
    public static final int firstTabTitle = R.string.firstTabTitle;
    public static final int helpBannerText = R.string.helpBannerText;
    public static final int maxBulkLabel = R.string.maxBulkLabel;
    public static final int nfcNotEnabledMessage = R.string.nfcNotEnabledMessage;
    public static final int nfcNotSupportedMessage = R.string.nfcNotSupportedMessage;
    public static final int replaceCoupon = R.string.replaceCoupon;
    public static final int secondTabTitle = R.string.secondTabTitle;
    public static final int submitLabel = R.string.submitLabel;
    public static final int suggestValuesTitle = R.string.suggestValuesTitle;
    public static final int teleSalesTabTitle = R.string.teleSalesTabTitle;
}
