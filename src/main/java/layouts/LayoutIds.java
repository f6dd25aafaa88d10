package layouts;

/**
 * Layouts of the commerce home's sections and offer cards that the adapters inflate by name.
 */
public final class LayoutIds {
    private LayoutIds() {
    }

    public static final int item_home_activation = com.velrerel.homemodule.R.layout.item_home_activation;
    public static final int item_home_branded_banner = com.velrerel.homemodule.R.layout.item_home_branded_banner;
    public static final int item_home_dynamic_button = com.velrerel.homemodule.R.layout.item_home_dynamic_button;
    public static final int item_dynamic_button_content = com.velrerel.homemodule.R.layout.item_dynamic_button_content;
    public static final int item_home_offers_banner = com.velrerel.homemodule.R.layout.item_home_offers_banner;
    public static final int item_home_tv_banner = com.velrerel.homemodule.R.layout.item_home_tv_banner;
    public static final int fragmentVerification = com.velrerel.homemodule.R.layout.fragment_verification;
    public static final int fragmentDynamicSectionSkus = com.velrerel.homemodule.R.layout.fragment_dynamic_section_skus;
    // the old bundle details screen and its rows
    public static final int bundleDetails = com.velrerel.homemodule.R.layout.fragment_bundle_details;
    public static final int bundleItem = com.velrerel.homemodule.R.layout.layout_bundle_item;
    public static final int LAYOUT_BUNDLE_SKU_ITEM = com.velrerel.homemodule.R.layout.layout_bundle_sku_item;
    // the same layouts as the dynamic bundle details reads them
    public static final int fragmentBundleDetails = com.velrerel.homemodule.R.layout.fragment_bundle_details;
    public static final int layoutBundleItem = com.velrerel.homemodule.R.layout.layout_bundle_item;
    public static final int layoutBundleSkuItem = com.velrerel.homemodule.R.layout.layout_bundle_sku_item;
    public static final int item_slider = com.velrerel.homemodule.R.layout.item_slider;
    // offer cards of the home offers banner
    public static final int R = com.velrerel.homemodule.R.layout.item_home_normal_offer;
    public static final int P = com.velrerel.homemodule.R.layout.item_home_flash_offer;
    public static final int L = com.velrerel.homemodule.R.layout.item_home_cash_bonus_offer;
    public static final int W = com.velrerel.homemodule.R.layout.item_home_sku_discount_offer;
    // The checkout's dialogs (cartandcheckout mutipleorders).
    public static final int dialog_default_credit_payment_warining = com.velrerel.cartandcheckout.R.layout.dialog_default_credit_payment_warining;
    public static final int layout_order_warning_dialog = com.velrerel.cartandcheckout.R.layout.layout_order_warning_dialog;
    public static final int layout_defaulted_dialog = com.velrerel.cartandcheckout.R.layout.layout_defaulted_dialog;
    public static final int layout_multiple_cars_guide_dialog = com.velrerel.cartandcheckout.R.layout.layout_multiple_cars_guide_dialog;
    // the wallet top-up onboarding of the e-money home (UPGOnboardingDialog)
    public static final int dialogUpgHomeOnboarding = com.velrerel.emoneymodule.R.layout.dialog_upg_home_onboarding;
    // the KYC application's sent dialog
    public static final int dialogKycSubmitSuccess = com.velrerel.profile.R.layout.dialog_kyc_submit_success;
    public static final int fragmentEditSellerOrder = com.velrerel.cartandcheckout.R.layout.fragment_edit_seller_order;
    // the product details screen
    public static final int fragmentProductDetails = com.velrerel.homemodule.R.layout.fragment_product_details;
    // the campaign landing of a TV banner
    public static final int fragmentIxleVel = com.velrerel.homemodule.R.layout.fragment_cohort_campaign;
}
