/*
 * Maps the names screens use for images onto drawable ids copied from R.drawable, and holds only
 * static int fields. Several Java names differ from their resource file names, and two fields
 * share one drawable.
 */
package app.res;

import app.res.R;

/**
 * Images that the screens read by name; each is a placeholder shape in res/drawable.
 */
public final class DrawableRes {
    /**
     * The private constructor is the only one, so no code outside this class can create an
     * instance.
     */
    private DrawableRes() {
    }

    /**
     * Look up each image by the right-hand resource name, not the field name: addToCart reads
     * add_to_cart, and CLOSE reads close.
     */
    public static final int CLOSE = R.drawable.close;
    public static final int addToCart = R.drawable.add_to_cart;
    public static final int arrow = R.drawable.arrow;
    public static final int arrowIcon = R.drawable.arrow_icon;
    public static final int buttonIcon = R.drawable.button_icon;
    public static final int cart = R.drawable.cart;
    public static final int centerIcon = R.drawable.center_icon;
    public static final int copyIcon = R.drawable.copy_icon;
    public static final int defaultSellerLogo = R.drawable.default_seller_logo;
    public static final int deliverySlaIcon = R.drawable.delivery_sla_icon;
    public static final int dialogIcon = R.drawable.dialog_icon;
    public static final int icAchieved = R.drawable.ic_achieved;
    public static final int icCoupon = R.drawable.ic_coupon;
    public static final int icCredit = R.drawable.ic_credit;
    public static final int icDiscountCoupon = R.drawable.ic_discount_coupon;
    public static final int icDiscountCouponGuest = R.drawable.ic_discount_coupon_guest;
    public static final int icHelp = R.drawable.ic_help;
    public static final int icLanguages = R.drawable.ic_languages;
    public static final int icOrderHistory = R.drawable.ic_order_history;
    public static final int icPending = R.drawable.ic_pending;
    public static final int icPrivacyPolicy = R.drawable.ic_privacy_policy;
    public static final int icSettings = R.drawable.ic_settings;
    public static final int icTargetOffers = R.drawable.ic_target_offers;
    public static final int icWallet = R.drawable.ic_wallet;
    public static final int ic_cashin_error = R.drawable.ic_cashin_error;
    public static final int installmentsIcon = R.drawable.installments_icon;
    public static final int minus = R.drawable.minus;
    public static final int placeholderLogo = R.drawable.placeholder_logo;
    public static final int remove = R.drawable.remove;
    public static final int topBarBackgroundImage = R.drawable.top_bar_background_image;
    public static final int topBarNavigationIcon = R.drawable.top_bar_navigation_icon;
    public static final int x0 = R.drawable.x0;
  /**
   * The contact icons drop the contact_ prefix that their files carry, e.g. facebookIcon reads
   * contact_facebook_icon.
   */
  public static final int facebookIcon = R.drawable.contact_facebook_icon;
  public static final int supportIcon = R.drawable.contact_phone_icon;
  public static final int whatsAppIcon = R.drawable.contact_whatsapp_icon;
  /**
   * Same id as placeholderLogo, so editing placeholder_logo changes both; pointing logo elsewhere
   * needs a different resource.
   */
  public static final int logo = R.drawable.placeholder_logo;
  public static final int bannerIcon = R.drawable.help_banner_icon;
  // The PIN screens' input backgrounds and marks.
  public static final int bgEditTextError = R.drawable.bg_edit_text_error;
  /**
   * Error and default backgrounds are separate files, so switching an input between them swaps
   * whole drawables.
   */
  public static final int bgEditTextDefault = R.drawable.bg_edit_text_default;
  public static final int icValid = R.drawable.ic_valid;
  // The Instant Plus details screen (emob).
  public static final int badgeBackground = R.drawable.emob_ip_badge_background;
  public static final int minAmountArrow = R.drawable.emob_ip_min_amount_arrow;
  public static final int maxAmountBadgeBackground = R.drawable.emob_ip_max_amount_badge_background;
  public static final int maxAmountArrow = R.drawable.emob_ip_max_amount_arrow;
  /**
   * Idle and playing are separate images, and choosing which one to show is left to the caller.
   */
  public static final int voiceIdleIcon = R.drawable.emob_ip_voice_idle;
  public static final int voicePlayingIcon = R.drawable.emob_ip_voice_playing;
  public static final int instructionsBadgeIcon = R.drawable.emob_ip_instructions_badge_icon;
}
