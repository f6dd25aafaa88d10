package app.res;

/**
 * Each field holds an Android resource id whose name repeats the id in hexadecimal, so res7f080434
 * holds 0x7f080434, which is 2131231796 in decimal. The top byte 0x7f is the application package,
 * the next byte 0x08 is the resource type, and the low sixteen bits are the entry index.
 */
public abstract class DrawableIds {
  // The range picker's date value box (datefilter).
  public static int bg_date_value = R.drawable.bg_date_value;
  /** A seller's logo before it loads, on a seller's shipment (orders). */
  public static int seller_logo_placeholder = R.drawable.default_seller_logo;
  /** The seller order's edit warning mark (app/ui/edit EditPanels; orders). */
  public static int warningIcon = R.drawable.warning_amber;
  // The customer's wallet code and instructions screens' back arrow and USSD row.
  public static int backArrow = R.drawable.back;
  public static int rowTrailingIcon = R.drawable.arrow;
  // The older edit-order invoice's payment buttons, their states and its credit rows (orders).
  public static int bg_payment_selected = R.drawable.bg_payment_selected;
  public static int bg_payment_unselected = R.drawable.bg_payment_unselected;
  public static int ic_cash_selected = R.drawable.ic_payment_selected;
  public static int ic_credit_selected = R.drawable.ic_payment_selected;
  public static int ic_cash_unselected = R.drawable.ic_cash;
  public static int ic_credit_unselected = R.drawable.ic_credit;
  public static int ic_cash_disabled = R.drawable.ic_payment_disabled;
  public static int ic_credit_disabled = R.drawable.ic_payment_disabled;
  public static int ic_pay_on_delivery = R.drawable.ic_cash;
  public static int ic_pay_later = R.drawable.ic_credit;
  public static int ic_instalments = R.drawable.ic_credit;
  // The edit-order rows' ticket-size marks and a supply chain's expand arrow (orders).
  public static int ic_exclamation = R.drawable.warning_amber;
  public static int ic_exclamation_grey = R.drawable.ic_exclamation_grey;
  public static int ic_keyboard_arrow_up_24x24 = R.drawable.ic_arrow_up;
  public static int ic_keyboard_arrow_down_24dp = R.drawable.ic_arrow_down;
  /** The credit-line warning sheet's close mark (orders). */
  public static int close_round = R.drawable.close;
  // The transaction final page, its balance sheet and opt-in card.
  public static int walletIcon = R.drawable.ic_wallet;
  /** The app's own logo on its orders and in the rating dialog. */
  public static int velrerelIcon = R.drawable.ic_velrerel_logo;
  public static int brandLogo = R.drawable.ic_velrerel_logo;
  /** A shipment paid by credit, and one paid otherwise. */
  public static int creditIcon = R.drawable.ic_credit;
  /** A recommended bundle's image before it loads (RecommendedBundlesAdapter). */
  public static int LOY_PLACE_HOLDER = R.drawable.image_placeholder;
  // The pay-with-credit sheet's art (credit.ui.CreditOptionsContent; cartorders).
  public static int creditBackground = R.drawable.credit_info_banner_background;
  public static int creditIllustration = R.drawable.credit_info_banner_image;
  public static int nonCreditIcon = R.drawable.ic_non_credit;
  public static int defaultPriceIcon = R.drawable.ic_non_credit;
  /** A shipment's product image, and the dimmed one counting the products not shown. */
  public static int skuBackground = R.drawable.bg_sku;
  public static int dimmedSkuBackground = R.drawable.bg_sku_dimmed;
  public static int backIcon = R.drawable.back;
  // An order's status on the legacy help's order issue form (SendOrderIssueFragment; help).
  public static int statusDeliveredIcon = R.drawable.help_status_delivered_icon;
  public static int statusFailedIcon = R.drawable.help_status_failed_icon;
  // The marketplace menu's onboarding card's "know more" button (app/menu SettingsScreen; profile).
  public static int knowMoreIcon = R.drawable.ic_chevron_right;
  // The coupons screen: the used/on-hold mark and the near-expiry clock.
  public static int J = R.drawable.coupon_used_mark;
  public static int D = R.drawable.coupon_expiry_clock;
  // The target offers' rows: an achieved tier, its label backgrounds, the cola reward.
  public static int achievedIcon = R.drawable.ic_milestone_achieved;
  public static int achievedBackground = R.drawable.bg_target_tier_achieved;
  public static int pendingBackground = R.drawable.bg_target_tier_pending;
  public static int colaRewardIcon = R.drawable.ic_cola_reward;
  // The module loading dialog's logos (commerce home, marketplace; market).
  public static int homeLogo = R.drawable.ic_velrerel_logo;
  public static int marketplaceLogo = R.drawable.ic_marketplace_logo;
  // A checked seller segment's mark and the more-coupons card's arrow (market).
  public static int checkIcon = R.drawable.country_checked;
  public static int moreIcon = R.drawable.ic_chevron_right;
  // The coupons onboarding's pictures, commerce and marketplace (HomeCouponOnboardingUIModel).
  public static int homeCouponIcon = R.drawable.coupons_header_art;
  public static int homeCouponIconMp = R.drawable.coupons_header_art_marketplace;
  public static int homeCouponLabel = R.drawable.coupon_onboarding_label;
  public static int homeCouponLabelMp = R.drawable.coupon_onboarding_label_mp;
  public static int homeCouponMessage = R.drawable.coupon_onboarding_message;
  // The removed coupon's dialog (app/coupon/ui CouponViews; home): the coupon, active or not, and its amount's badge.
  public static int couponActive = R.drawable.coupon_active;
  public static int couponInactive = R.drawable.coupon_inactive;
  public static int couponAmountBackground = R.drawable.coupon_amount_background;
  public static int homeCouponMessageMp = R.drawable.coupon_onboarding_message_mp;
  public static int placeholderImage = R.drawable.image_placeholder;
  public static int optInIcon = R.drawable.receipt_opt_in_icon;
  public static int subtitleIcon = R.drawable.receipt_subtitle_icon;
  public static int separatorIcon = R.drawable.receipt_separator_icon;
  /**
   * The fields are public static and not final, so any code can reassign them at run time. Keep
   * every decimal value equal to the hex in its name, since callers read only the field and never
   * check the pair.
   */
  public static int res7f080434 = 2131231796;
  public static int res7f080437 = 2131231799;
  public static int res7f080438 = 2131231800;
  public static int res7f080439 = 2131231801;
  public static int res7f08043d = 2131231805;
  public static int res7f08043e = 2131231806;
  public static int res7f08044e = 2131231822;
  public static int res7f08045f = 2131231839;
  public static int res7f080463 = 2131231843;
  public static int res7f080464 = 2131231844;
  public static int res7f080467 = 2131231847;
  public static int res7f080484 = 2131231876;
  public static int res7f080492 = 2131231890;
  public static int res7f080494 = 2131231892;
  public static int res7f080495 = 2131231893;
  public static int res7f080497 = 2131231895;
  public static int res7f0804a7 = 2131231911;
  public static int res7f0804d2 = 2131231954;
  public static int res7f0804d3 = 2131231955;
  public static int res7f0804dc = 2131231964;
  public static int res7f0804dd = 2131231965;
  public static int res7f0804f9 = 2131231993;
  public static int res7f080555 = 2131232085;
  public static int res7f080556 = 2131232086;
  public static int res7f0805e7 = 2131232231;
  public static int res7f0805fb = 2131232251;
  public static int res7f0805fd = 2131232253;
  public static int res7f0805ff = 2131232255;
  public static int res7f080609 = 2131232265;
  public static int res7f08060d = 2131232269;
  public static int res7f080610 = 2131232272;
  public static int res7f080611 = 2131232273;
  public static int res7f080613 = 2131232275;
  public static int res7f080614 = 2131232276;
  public static int res7f080615 = 2131232277;
  public static int res7f080616 = 2131232278;
  public static int res7f080617 = 2131232279;
  public static int res7f080619 = 2131232281;
  public static int res7f08061b = 2131232283;
  public static int res7f080625 = 2131232293;
  public static int res7f080626 = 2131232294;
  public static int res7f080627 = 2131232295;
  public static int res7f08062b = 2131232299;
  public static int res7f08062c = 2131232300;
  public static int res7f08062d = 2131232301;
  public static int res7f080631 = 2131232305;
  public static int res7f080638 = 2131232312;
  public static int res7f08064c = 2131232332;
  public static int res7f08064e = 2131232334;
  public static int res7f080650 = 2131232336;
  public static int res7f080655 = 2131232341;
  public static int res7f080656 = 2131232342;
  public static int res7f08065e = 2131232350;
  public static int res7f080665 = 2131232357;
  public static int res7f080671 = 2131232369;
  public static int res7f080677 = 2131232375;
  public static int res7f080678 = 2131232376;
  public static int res7f080679 = 2131232377;
  public static int res7f080686 = 2131232390;
  public static int res7f08068b = 2131232395;
  public static int res7f080695 = 2131232405;
  public static int res7f080699 = 2131232409;
  public static int res7f08069b = 2131232411;
  public static int res7f08069c = 2131232412;
  public static int res7f08069e = 2131232414;
  public static int res7f08069f = 2131232415;
  public static int res7f0806a9 = 2131232425;
  public static int res7f0806aa = 2131232426;
  public static int res7f0806ab = 2131232427;
  public static int res7f0806ac = 2131232428;
  public static int res7f0806b0 = 2131232432;
  public static int res7f0806b1 = 2131232433;
  public static int res7f0806b8 = 2131232440;
  public static int res7f0806bb = 2131232443;
  public static int res7f0806bc = 2131232444;
  public static int res7f0806bf = 2131232447;
  public static int res7f0806c1 = 2131232449;
  public static int res7f0806c2 = 2131232450;
  public static int res7f0806c3 = 2131232451;
  public static int res7f0806c4 = 2131232452;
  public static int res7f0806ce = 2131232462;
  public static int res7f0806cf = 2131232463;
  public static int res7f0806d0 = 2131232464;
  public static int res7f0806d4 = 2131232468;
  public static int res7f0806d5 = 2131232469;
  public static int res7f0806db = 2131232475;
  public static int res7f0806e9 = 2131232489;
  public static int res7f0806ee = 2131232494;
  public static int res7f080703 = 2131232515;
  public static int res7f08070e = 2131232526;
  public static int res7f080710 = 2131232528;
  public static int res7f080716 = 2131232534;
  public static int res7f080717 = 2131232535;
  public static int res7f080718 = 2131232536;
  public static int res7f08071a = 2131232538;
  public static int res7f08071d = 2131232541;
  public static int res7f08072a = 2131232554;
  public static int res7f08073a = 2131232570;
  public static int res7f08073b = 2131232571;
  public static int res7f080747 = 2131232583;
  public static int res7f080748 = 2131232584;
  public static int res7f080759 = 2131232601;
  public static int res7f08075a = 2131232602;
  public static int res7f08075c = 2131232604;
  public static int res7f08075d = 2131232605;
  public static int res7f08075e = 2131232606;
  public static int res7f08075f = 2131232607;
  public static int res7f080760 = 2131232608;
  public static int res7f08077b = 2131232635;
  public static int res7f08077e = 2131232638;
  public static int res7f080786 = 2131232646;
  public static int res7f08078e = 2131232654;
  public static int res7f08078f = 2131232655;
  public static int res7f080790 = 2131232656;
  public static int res7f080794 = 2131232660;
  public static int res7f080795 = 2131232661;
  public static int res7f080797 = 2131232663;
  public static int res7f080798 = 2131232664;
  public static int res7f080799 = 2131232665;
  public static int res7f08079a = 2131232666;
  public static int res7f08079b = 2131232667;
  public static int res7f08079c = 2131232668;
  public static int res7f08079d = 2131232669;
  public static int res7f08079e = 2131232670;
  public static int res7f08079f = 2131232671;
  public static int res7f0807a0 = 2131232672;
  public static int res7f0807a6 = 2131232678;
  public static int res7f0807a7 = 2131232679;
  public static int res7f0807af = 2131232687;
  public static int res7f0807b0 = 2131232688;
  public static int res7f0807c0 = 2131232704;
  public static int res7f0807c3 = 2131232707;
  public static int res7f0807c4 = 2131232708;
  public static int res7f0807ce = 2131232718;
  public static int res7f0807de = 2131232734;
  public static int res7f0807ff = 2131232767;
  public static int res7f080800 = 2131232768;
  public static int res7f080802 = 2131232770;
  public static int res7f080809 = 2131232777;
  public static int res7f08080c = 2131232780;
  public static int res7f080813 = 2131232787;
  public static int res7f080816 = 2131232790;
  public static int res7f080820 = 2131232800;
  public static int res7f08082a = 2131232810;
  public static int res7f08082c = 2131232812;
  public static int res7f08082d = 2131232813;
  public static int res7f08082e = 2131232814;
  public static int res7f08082f = 2131232815;
  public static int res7f080838 = 2131232824;
  public static int res7f08083e = 2131232830;
  public static int res7f080844 = 2131232836;
  public static int res7f080848 = 2131232840;
  public static int res7f080849 = 2131232841;
  public static int res7f08084d = 2131232845;
  public static int res7f080857 = 2131232855;
  public static int res7f080858 = 2131232856;
  public static int res7f08085c = 2131232860;
  public static int res7f08085f = 2131232863;
  public static int res7f080876 = 2131232886;
  public static int res7f080878 = 2131232888;
  public static int res7f080885 = 2131232901;
  public static int res7f080890 = 2131232912;
  public static int res7f080891 = 2131232913;
  public static int res7f080892 = 2131232914;
  public static int res7f080893 = 2131232915;
  public static int res7f080894 = 2131232916;
  public static int res7f080895 = 2131232917;
  public static int res7f080896 = 2131232918;
  public static int res7f080898 = 2131232920;
  public static int res7f0808a3 = 2131232931;
  public static int res7f0808a7 = 2131232935;
  public static int res7f0808ac = 2131232940;
  public static int res7f0808b7 = 2131232951;
  public static int res7f0808c7 = 2131232967;
  public static int res7f0808c9 = 2131232969;
  public static int res7f0808ca = 2131232970;
  public static int res7f0808cd = 2131232973;
  public static int res7f0808cf = 2131232975;
  public static int res7f0808d1 = 2131232977;
  public static int res7f0808d2 = 2131232978;
  public static int res7f080908 = 2131233032;
  public static int res7f080910 = 2131233040;
  public static int res7f08096f = 2131233135;
  public static int res7f08098e = 2131233166;
  public static int res7f080990 = 2131233168;
  public static int res7f080999 = 2131233177;
  public static int res7f0809ae = 2131233198;
  public static int res7f0809b0 = 2131233200;
  public static int res7f0809ba = 2131233210;
  public static int res7f0809c1 = 2131233217;
  public static int res7f0809c2 = 2131233218;
  public static int res7f0809c3 = 2131233219;
  public static int res7f0809c5 = 2131233221;
  public static int res7f0809cc = 2131233228;
  public static int res7f0809d0 = 2131233232;
  public static int res7f0809d1 = 2131233233;
  public static int res7f0809d6 = 2131233238;
  public static int res7f0809df = 2131233247;
  public static int res7f0809e0 = 2131233248;
  public static int res7f0809e1 = 2131233249;
  public static int res7f0809e3 = 2131233251;
  public static int res7f0809e8 = 2131233256;
  public static int res7f0809ec = 2131233260;
  public static int res7f0809f0 = 2131233264;
  public static int res7f0809f4 = 2131233268;
  public static int res7f0809f6 = 2131233270;
  public static int res7f0809fa = 2131233274;
  public static int res7f0809ff = 2131233279;
  public static int res7f080a01 = 2131233281;
  public static int res7f080a0d = 2131233293;
  public static int res7f080a0e = 2131233294;
  public static int res7f080a0f = 2131233295;
  public static int res7f080a10 = 2131233296;
  public static int res7f080a13 = 2131233299;
  public static int res7f080a17 = 2131233303;
  public static int res7f080a19 = 2131233305;
  public static int res7f080a1e = 2131233310;
  public static int res7f080a3a = 2131233338;
  public static int res7f080a3c = 2131233340;
  public static int res7f080a4d = 2131233357;
  public static int res7f080a53 = 2131233363;
  public static int res7f080a5f = 2131233375;
  /**
   * Entry 0xa92 is 2706 decimal, and the top of this type's range is 0x7f08ffff. Ids that are not
   * listed here are simply not referenced in this class; new fields must keep the 0x7f08 prefix.
   */
  public static int res7f080a92 = 2131233426;

  // Named drawables of the max ticket size dialog (market).
  public static int dialog_close_icon = R.drawable.close;

  // Named drawables of the choose-country list.
  public static int selectedItemBackground = R.drawable.country_item_selected_background;
  // a brand of category details, not selected (home)
  public static int defaultItemBackground = R.drawable.country_item_background;
  public static int itemBackground = R.drawable.country_item_background;
  public static int checkedIcon = R.drawable.country_checked;
  public static int uncheckedIcon = R.drawable.country_unchecked;

  // The language picker's rows: the chosen and plain backgrounds and ticks, as the country rows'.
  public static int bg_language_selected = R.drawable.country_item_selected_background;
  public static int bg_language_unselected = R.drawable.country_item_background;
  public static int ic_checked = R.drawable.country_checked;
  public static int ic_unchecked = R.drawable.country_unchecked;
  // Named drawables of the sign-in screens (phone field and code boxes).
  public static int bg_phone_default = R.drawable.bg_phone_default;
  public static int bg_phone_focused = R.drawable.bg_phone_focused;
  public static int bg_phone_error = R.drawable.bg_phone_error;
  public static int ic_phone_error = R.drawable.ic_phone_error;
  public static int otpItemBackground = R.drawable.otp_item_background;
  public static int otpItemFilledBackground = R.drawable.otp_item_filled_background;
  public static int otpItemErrorBackground = R.drawable.otp_item_error_background;
  // The picture ImageLoader shows while loading and on failure.
  public static int imagePlaceholder = R.drawable.image_placeholder;
  // The picture an order's product row shows while loading and on failure.
  public static int productPlaceholder = R.drawable.image_placeholder;
  // A registration section row, chosen or not.
  public static int SELECTED_BACKGROUND = R.drawable.country_item_selected_background;
  public static int UNSELECTED_BACKGROUND = R.drawable.country_item_background;
  // The name field of the registration, at rest, typed in and wrong.
  public static int bg_input_inactive = R.drawable.bg_phone_default;
  public static int bg_input_active = R.drawable.bg_phone_focused;
  public static int bg_input_error = R.drawable.bg_phone_error;
  public static int ic_error = R.drawable.ic_phone_error;
  // The shop name field, typed in and at rest; the arrow on the location step's next button.
  public static int bg_input_focused = R.drawable.bg_phone_focused;
  public static int bg_input_unfocused = R.drawable.bg_phone_default;
  public static int ic_next = R.drawable.arrow_icon;

  public static int errorIcon = R.drawable.error_icon;
  public static int headerIcon = R.drawable.contact_us_header_icon;
  // The seller page's footer icons (market).
  public static int icAllConditionsAchieved = R.drawable.ic_all_conditions_achieved;
  public static int icTicketSize = R.drawable.ic_ticket_size;
  public static int icGotoCart = R.drawable.ic_goto_cart;
  public static int phoneIcon = R.drawable.contact_phone_icon;
  public static int whatsAppIcon = R.drawable.contact_whatsapp_icon;
  public static int cardImage = R.drawable.help_running_request_image;
  public static int endIcon = R.drawable.arrow_icon;
  public static int closeIcon = R.drawable.close;
  public static int dialogIllustration = R.drawable.help_running_request_image;
  public static int arrowIcon = R.drawable.arrow_icon;
  public static int icAlert = R.drawable.ic_alert;
  public static int bottomSheetBackground = R.drawable.bg_bottom_sheet;
  public static int addDeviceIcon = R.drawable.ic_add_device;
  public static int emptyStateImage = R.drawable.ic_pin_lock;
  public static int ic_arrow_up = R.drawable.ic_arrow_up;
  public static int ic_arrow_down = R.drawable.ic_arrow_down;
  // Target progress bars and their milestones.
  public static int progressDefault = R.drawable.bg_target_progress_default;
  public static int progressCola = R.drawable.bg_target_progress_cola;
  public static int progressThemed = R.drawable.bg_target_progress_themed;
  public static int milestoneAchieved = R.drawable.ic_milestone_achieved;
  public static int milestoneNotAchieved = R.drawable.ic_milestone_not_achieved;
  public static int walletTierThemed = R.drawable.ic_wallet_tier_themed;

  // The final page's details rows (emmap).
  public static int detailsItemBackground = R.drawable.emmap_details_item_background;
  public static int loanPaymentItemBackground = R.drawable.emmap_loan_payment_item_background;
  public static int loanPaymentValueBackground = R.drawable.emmap_loan_payment_value_background;

  // The biller screen's error dialog picture (emmap).
  public static int page_not_found = R.drawable.emmap_page_not_found;
    public static int image_placeholder = R.drawable.image_placeholder;
  // the cart's seller header and its network error screen (cart)
  public static int velrerelLogo = R.drawable.cart_velrerel_logo;
  public static int networkError = R.drawable.cart_network_error;
  public static int cartHeaderBack = R.drawable.back;
  public static int cartHeaderClose = R.drawable.close;
  public static int successIcon = R.drawable.cart_success_icon;
  public static int toastIcon = R.drawable.cart_success_icon;
  // The seller status sheet's notify-me mark once the retailer asked to be told (cart).
  public static int notifiedIcon = R.drawable.cart_notified;
  public static int single_button_background = R.drawable.cart_single_button_background;
  // The carts summary's cards: the own cart's logo, the go-to arrows and the conditions chip (cart).
  public static int own_logo = R.drawable.cart_velrerel_logo;
  public static int ic_arrow = R.drawable.arrow;
  public static int ic_condition_met = R.drawable.ic_all_conditions_achieved;
  public static int ic_condition_unmet = R.drawable.cart_condition_unmet;
  // The invoice page's top bar back arrow (app.deliverydate.ui TopBar; cart).
  public static int backArrowIcon = R.drawable.back;

  // The top bar's tabs, selected and not (shell).
  public static int superAppSelected = R.drawable.top_bar_super_app_selected;
  public static int superAppUnselected = R.drawable.top_bar_super_app_unselected;
  public static int commerceSelected = R.drawable.top_bar_commerce_selected;
  public static int commerceUnselected = R.drawable.top_bar_commerce_unselected;
  public static int paymentSelected = R.drawable.top_bar_payment_selected;
  public static int paymentUnselected = R.drawable.top_bar_payment_unselected;
  public static int marketPlaceSelected = R.drawable.top_bar_market_place_selected;
  public static int marketPlaceUnselected = R.drawable.top_bar_market_place_unselected;
  /** The marketplace categories top bar's search icon and a category image that failed to load. */
  public static int topBarEndIcon = R.drawable.ic_marketplace_search;
  public static int imageError = R.drawable.error_icon;
  /** The upselling coupon strip's celebration mark. */
  public static int celebration_icon = R.drawable.ic_celebration;
  /** The centred top bar's back icon. */
  public static int navigationIcon = R.drawable.back;
  /** The marketplace intro's play-audio icon. */
  public static int audioIcon = R.drawable.ic_audio;
  // The terms page's picture and a term's bullet (emob).
  public static int termsImage = R.drawable.emob_terms_image;
  public static int termIcon = R.drawable.emob_term_icon;
  public static int ic_placeholder_image = R.drawable.image_placeholder;
  /** The voucher code input's error mark. */
  public static int icInputError = R.drawable.ic_input_error;
  /** The pay-by-credit onboarding's pill mark. */
  public static int pillIcon = R.drawable.credit_info_pill_icon;
  /** Super-app home: the empty order-tracking card's picture and the cards' trailing arrow. */
  public static int clickableCardImage = R.drawable.shell_clickable_card_image;
  public static int trailingIcon = R.drawable.shell_trailing_arrow;
  public static int statusPlaceholder = R.drawable.shell_status_placeholder;
  public static int loyalty_card_back_image = R.drawable.shell_loyalty_card_back;
  public static int loyalty_card_front_image = R.drawable.shell_loyalty_card_front;
  public static int loyalty_card_icon = R.drawable.shell_loyalty_card_icon;
  /** The category SKUs top bar's search icon. */
  public static int top_bar_end_icon = R.drawable.top_bar_end_icon;
  // A bulk transaction's status chip (emob).
  public static int successStatusBackground = R.drawable.emob_success_status_background;
  public static int defaultStatusBackground = R.drawable.emob_default_status_background;
  /** The running-conversation dialog's picture (help centre). */
  public static int dialogImage = R.drawable.help_conversation_dialog_image;
  // The app's own logo on a platform order's card (app/orders/ui; help).
  public static int appLogo = R.drawable.ic_velrerel_logo;
  public static int videoBannerIcon = R.drawable.shell_video_banner_icon;
  public static int recommendedSkusIcon = R.drawable.shell_recommended_skus_icon;
  public static int viewMoreArrow = R.drawable.shell_trailing_arrow;
  public static int boxBackground = R.drawable.shell_balance_placeholder;
  // A history row's logo while it loads (emob).
  public static int logoPlaceholder = R.drawable.image_placeholder;
  // The history's filter bar backgrounds (emob).
  public static int activeFilterBackground = R.drawable.emob_active_filter_background;
  public static int defaultFilterBackground = R.drawable.emob_default_filter_background;
  // The cash-in final page's share, wallet-link and back icons.
  public static int icShare = R.drawable.emoa_ic_share;
  public static int icArrow = R.drawable.ic_chevron_right;
  public static int icBack = R.drawable.back;
  public static int icFootnote = R.drawable.emoa_ic_footnote;
  // The KYC application's picture slots (helpprof).
  public static int approvedBadge = R.drawable.kyc_approved_badge;
  public static int uploadedImageAction = R.drawable.kyc_retake_image;
  public static int addImage = R.drawable.kyc_add_image;
  // The KYC application's sent dialog: close, the sent badge and its picture (helpprof).
  public static int p0 = R.drawable.ic_close;
  public static int l0 = R.drawable.kyc_approved_badge;
  public static int Z0 = R.drawable.kyc_submitted;
  // The review page's bulk quantity buttons.
  public static int plusIcon = R.drawable.emoa_ic_plus;
  public static int minusIcon = R.drawable.emoa_ic_minus;
  // The transaction final page's header and status.
  public static int successHeader = R.drawable.emoa_success_header;
  public static int successStatusIcon = R.drawable.ic_cashin_success;
  /** The marketplace home's search bar icon. */
  public static int searchIcon = R.drawable.ic_marketplace_search;
  // The loyalty screen's selected tab (market).
  public static int R2 = R.drawable.loyalty_tab_selected;
  // The digital wallet reference field's clear icon and error mark.
  public static int ic_astrisk = R.drawable.ic_close;
  public static int ic_error_25 = R.drawable.ic_input_error;
  // The section details' brands row (brands.ui.BrandItemKt; home).
  public static int brandPlaceholder = R.drawable.brand_placeholder;
  public static int specialBrandSelectedIcon = R.drawable.special_brand_selected;
  public static int specialBrandUnselectedIcon = R.drawable.special_brand_unselected;
  public static int selectedBadge = R.drawable.selected_badge;
  public static int F1 = R.drawable.ic_cash;
  public static int ic_cash = R.drawable.ic_cash;
  public static int G1 = R.drawable.ic_credit;
  // The credit banner (app.payment.ui BannerScreen).
  public static int bannerHeader = R.drawable.banner_header;
  public static int bannerBody = R.drawable.banner_body;

  // The sellers list and search.
  public static int K = R.drawable.back;
  public static int chipIcon = R.drawable.sellers_filter_chip_icon;
  public static int emptySearchIcon = R.drawable.ic_marketplace_search;
  public static int icSearchHistory = R.drawable.ic_order_history;
  public static int sellerIcon = R.drawable.seller_segment_icon;
  public static int sortArrow = R.drawable.sellers_sort_arrow;
  // The alternative sellers sheet.
  public static int a = R.drawable.arrow_icon;
  public static int expandedToggleIcon = R.drawable.ic_arrow_up;
  public static int collapsedToggleIcon = R.drawable.ic_arrow_down;
  public static int productImagePlaceholder = R.drawable.image_placeholder;
  // The loan payment preview's list divider.
  public static int listDivider = R.drawable.loans_list_divider;
  // The card reading screen.
  public static int hintIcon = R.drawable.emob_card_hint;
  public static int progressArcImage = R.drawable.emob_card_device;
  public static int badgeImage = R.drawable.emob_card_failed_badge;
  // The digital payment sheet's free fee tag (app/topup; cart).
  public static int freeTagIcon = R.drawable.cartpay_ic_free_tag;
  // An aggregate report row's expand toggle (AggregateReportAdapter).
  public static int ic_expanded = R.drawable.ic_arrow_up;
  public static int ic_collapsed = R.drawable.ic_arrow_down;
  // The marketplace product details' quantity controls (productdetails.ui.ProductDetailsKt; marketplace).
  public static int icAdd = R.drawable.add_to_cart;
  public static int icDecrease = R.drawable.minus;
  public static int icRemove = R.drawable.remove;
  // the campaign landing's header while its image loads (IxleVelFragment; home)
  public static int campaignPlaceholder = R.drawable.banner_placeholder;
  // The NFC onboarding dialog's close icon.
  public static int ic_close = R.drawable.ic_close;
  public static int zeroCostIcon = R.drawable.zero_cost_icon;
  // The open-carts limit card's close icon (app.peltavo; unplaced).
  public static int cancelIcon = R.drawable.ic_close;
  /** The invoice page's payment method marks and warning, and a selected coupon's mark. */
  public static int checked = R.drawable.country_checked;
  public static int unchecked = R.drawable.country_unchecked;
  public static int warning = R.drawable.ic_warning;
  public static int selectedCouponIcon = R.drawable.coupon_used_mark;
}
