/*
 * Gives home module view ids fixed names, each copying the com.velrerel.homemodule R.id of the
 * same name when the class loads. The fields fall into groups by prefix: section, similarProducts,
 * suggestions, verification and voucher. Inside the table every name is sorted alphabetically, so
 * a new id that keeps that order stays easy to find next to its group.
 */
package homeids;

import com.velrerel.homemodule.R;

/**
 * View ids that the home module bindings read from this table.
 */
public final class ViewIds {
    private ViewIds() {
    }

    /**
     * The section group comes first, and it covers one collapsing screen: the app bar lists, the
     * collapsing layouts, the content lists and Compose views, the header, and the title texts.
     */
    public static final int sectionAppBarBottomList = R.id.sectionAppBarBottomList;
    public static final int sectionAppBarLayout = R.id.sectionAppBarLayout;
    public static final int sectionAppBarMiddleList = R.id.sectionAppBarMiddleList;
    public static final int sectionAppBarSpace = R.id.sectionAppBarSpace;
    public static final int sectionAppBarTopList = R.id.sectionAppBarTopList;
    public static final int sectionCollapsingContentLayout = R.id.sectionCollapsingContentLayout;
    public static final int sectionCollapsingToolbarLayout = R.id.sectionCollapsingToolbarLayout;
    public static final int sectionContentBottomList = R.id.sectionContentBottomList;
    public static final int sectionContentComposeView = R.id.sectionContentComposeView;
    public static final int sectionContentMiddleList = R.id.sectionContentMiddleList;
    public static final int sectionContentTopList = R.id.sectionContentTopList;
    public static final int sectionCoordinatorLayout = R.id.sectionCoordinatorLayout;
    public static final int sectionFooterComposeView = R.id.sectionFooterComposeView;
    public static final int sectionHeaderCard = R.id.sectionHeaderCard;
    public static final int sectionHeaderComposeView = R.id.sectionHeaderComposeView;
    public static final int sectionHeaderLayout = R.id.sectionHeaderLayout;
    public static final int sectionSubtitleText = R.id.sectionSubtitleText;
    public static final int sectionTitleLayout = R.id.sectionTitleLayout;
    public static final int sectionTitleText = R.id.sectionTitleText;
    /**
     * The similarProducts group holds the back and close icons, the price, subtitle and title
     * texts, and the recycler view.
     */
    public static final int similarProductsBackIcon = R.id.similarProductsBackIcon;
    public static final int similarProductsCloseIcon = R.id.similarProductsCloseIcon;
    public static final int similarProductsPriceText = R.id.similarProductsPriceText;
    public static final int similarProductsRecyclerView = R.id.similarProductsRecyclerView;
    public static final int similarProductsSubtitleText = R.id.similarProductsSubtitleText;
    public static final int similarProductsTitleText = R.id.similarProductsTitleText;
    public static final int suggestionsEmptyText = R.id.suggestionsEmptyText;
    /**
     * This reads the home module's R.id, while helplayouts.ViewIds.suggestionsList reads the help
     * module's R. Code that uses one should not stand in for the other without checking.
     */
    public static final int suggestionsList = R.id.suggestionsList;
    public static final int suggestionsSearchInput = R.id.suggestionsSearchInput;
    public static final int suggestionsTitleText = R.id.suggestionsTitleText;
    /**
     * The verification group holds a logo, texts and a scroll view; the voucher group after it
     * holds the coupon input, its container, the apply button and the texts.
     */
    public static final int verificationLogoImage = R.id.verificationLogoImage;
    public static final int verificationMessageText = R.id.verificationMessageText;
    public static final int verificationScrollView = R.id.verificationScrollView;
    public static final int verificationSubtitleText = R.id.verificationSubtitleText;
    public static final int verificationTitleText = R.id.verificationTitleText;
    public static final int voucherApplyButton = R.id.voucherApplyButton;
    public static final int voucherBackIcon = R.id.voucherBackIcon;
    public static final int voucherCouponInput = R.id.voucherCouponInput;
    public static final int voucherDescriptionText = R.id.voucherDescriptionText;
    public static final int voucherInputContainer = R.id.voucherInputContainer;
    public static final int voucherMessageText = R.id.voucherMessageText;
    public static final int voucherTitleText = R.id.voucherTitleText;
}
