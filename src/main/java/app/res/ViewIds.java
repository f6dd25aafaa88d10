/*
 * Collects view and navigation ids as public static int fields of an abstract class, so screens
 * read them as ViewIds.name and never need an instance. The first block holds fixed integer
 * literals. The named fields after it each copy an R.id entry once, when the class is first
 * initialized. Several names copy the same entry: three fields hold R.id.back_button, two hold
 * R.id.toolbar_title, two hold R.id.eMoneyHostFragment and two hold R.id.cashInOptionsFragment.
 * None of the fields is final, so any code may reassign one, and every later read sees the new
 * value while its aliases keep the old one.
 */
package app.res;

/**
 * Declares no methods or constructor, so the class carries nothing but these static fields and
 * their initial values.
 */
public abstract class ViewIds {
  /**
   * These literal fields don't read from R, so their values stay as written whatever R.id holds.
   * Since the fields aren't final, they aren't compile-time constants, and callers read the
   * current value at run time rather than having it inlined.
   */
  public static int res7f0a000f = 2131361807;
  public static int res7f0a019e = 2131362206;
  public static int res7f0a01ae = 2131362222;
  public static int res7f0a01d2 = 2131362258;
  public static int res7f0a01d5 = 2131362261;
  public static int res7f0a01e6 = 2131362278;
  public static int res7f0a01f7 = 2131362295;
  public static int res7f0a0202 = 2131362306;
  public static int res7f0a0203 = 2131362307;
  public static int res7f0a0252 = 2131362386;
  public static int res7f0a0253 = 2131362387;
  public static int res7f0a0261 = 2131362401;
  public static int res7f0a0282 = 2131362434;
  public static int res7f0a02c8 = 2131362504;
  public static int res7f0a02c9 = 2131362505;
  public static int res7f0a02ca = 2131362506;
  public static int res7f0a02ce = 2131362510;
  public static int res7f0a02d5 = 2131362517;
  public static int res7f0a02d6 = 2131362518;
  public static int res7f0a02d9 = 2131362521;
  public static int res7f0a031e = 2131362590;
  public static int res7f0a0328 = 2131362600;
  public static int res7f0a0329 = 2131362601;
  public static int res7f0a032c = 2131362604;
  public static int res7f0a0353 = 2131362643;
  public static int res7f0a038f = 2131362703;
  public static int res7f0a0395 = 2131362709;
  public static int res7f0a039b = 2131362715;
  public static int res7f0a03dc = 2131362780;
  public static int res7f0a03e8 = 2131362792;
  public static int res7f0a0412 = 2131362834;
  public static int res7f0a0422 = 2131362850;
  public static int res7f0a042e = 2131362862;
  public static int res7f0a0432 = 2131362866;
  public static int res7f0a0435 = 2131362869;
  public static int res7f0a0436 = 2131362870;
  public static int res7f0a043d = 2131362877;
  public static int res7f0a0470 = 2131362928;
  public static int res7f0a049a = 2131362970;
  public static int res7f0a04a3 = 2131362979;
  public static int res7f0a0506 = 2131363078;
  public static int res7f0a0521 = 2131363105;
  public static int res7f0a0527 = 2131363111;
  public static int res7f0a0650 = 2131363408;
  public static int res7f0a0656 = 2131363414;
  public static int res7f0a066b = 2131363435;
  public static int res7f0a067f = 2131363455;
  public static int res7f0a0682 = 2131363458;
  public static int res7f0a068d = 2131363469;
  public static int res7f0a06a3 = 2131363491;
  public static int res7f0a0710 = 2131363600;
  public static int res7f0a0741 = 2131363649;
  public static int res7f0a074b = 2131363659;
  public static int res7f0a0755 = 2131363669;
  public static int res7f0a0756 = 2131363670;
  public static int res7f0a078c = 2131363724;
  public static int res7f0a07b0 = 2131363760;
  public static int res7f0a07b2 = 2131363762;
  public static int res7f0a07b4 = 2131363764;
  public static int res7f0a07b6 = 2131363766;
  public static int res7f0a07bf = 2131363775;
  public static int res7f0a07cd = 2131363789;
  public static int res7f0a07e2 = 2131363810;
  public static int res7f0a07e5 = 2131363813;
  public static int res7f0a0841 = 2131363905;
  public static int res7f0a0872 = 2131363954;
  public static int res7f0a0873 = 2131363955;
  public static int res7f0a0874 = 2131363956;
  public static int res7f0a0875 = 2131363957;
  public static int res7f0a0876 = 2131363958;
  public static int res7f0a0877 = 2131363959;
  public static int res7f0a08ad = 2131364013;
  public static int res7f0a08ba = 2131364026;
  public static int res7f0a08bb = 2131364027;
  public static int res7f0a08df = 2131364063;
  public static int res7f0a0932 = 2131364146;
  public static int res7f0a0934 = 2131364148;
  public static int res7f0a0935 = 2131364149;
  public static int res7f0a094a = 2131364170;
  public static int res7f0a096c = 2131364204;
  public static int res7f0a0983 = 2131364227;
  public static int res7f0a0985 = 2131364229;
  public static int res7f0a0991 = 2131364241;
  public static int res7f0a0994 = 2131364244;
  public static int res7f0a0995 = 2131364245;
  public static int res7f0a0997 = 2131364247;
  public static int res7f0a0998 = 2131364248;
  public static int res7f0a0999 = 2131364249;
  public static int res7f0a099b = 2131364251;
  public static int res7f0a09a1 = 2131364257;
  public static int res7f0a09a2 = 2131364258;
  public static int res7f0a09a3 = 2131364259;
  public static int res7f0a09a4 = 2131364260;
  public static int res7f0a09a6 = 2131364262;
  public static int res7f0a09a7 = 2131364263;
  public static int res7f0a09a8 = 2131364264;
  public static int res7f0a09d1 = 2131364305;
  public static int res7f0a09d2 = 2131364306;
  public static int res7f0a0a0c = 2131364364;
  public static int res7f0a0a13 = 2131364371;
  public static int res7f0a0ac1 = 2131364545;
  public static int res7f0a0ae0 = 2131364576;
  public static int res7f0a0ae6 = 2131364582;
  public static int res7f0a0ae7 = 2131364583;
  public static int res7f0a0ae9 = 2131364585;
  public static int res7f0a0aeb = 2131364587;
  public static int res7f0a0af9 = 2131364601;
  public static int res7f0a0b1e = 2131364638;
  public static int res7f0a0b6a = 2131364714;
  public static int res7f0a0b6e = 2131364718;
  public static int res7f0a0b70 = 2131364720;
  public static int res7f0a0b82 = 2131364738;
  public static int res7f0a0b83 = 2131364739;
  public static int res7f0a0b84 = 2131364740;
  public static int res7f0a0b8b = 2131364747;
  public static int res7f0a0b90 = 2131364752;
  public static int res7f0a0bc1 = 2131364801;
  public static int res7f0a0bc3 = 2131364803;
  public static int res7f0a0bd0 = 2131364816;
  public static int res7f0a0bd1 = 2131364817;
  public static int res7f0a0bd2 = 2131364818;
  public static int res7f0a0bd3 = 2131364819;
  public static int res7f0a0bda = 2131364826;
  public static int res7f0a0bed = 2131364845;
  public static int res7f0a0c45 = 2131364933;
  public static int res7f0a0c5a = 2131364954;
  public static int res7f0a0c7e = 2131364990;
  public static int res7f0a0c7f = 2131364991;
  public static int res7f0a0c83 = 2131364995;
  public static int res7f0a0cdf = 2131365087;
  public static int res7f0a0ce0 = 2131365088;
  public static int res7f0a0d69 = 2131365225;
  public static int res7f0a0d6a = 2131365226;
  public static int res7f0a0d6b = 2131365227;
  public static int res7f0a0d70 = 2131365232;
  public static int res7f0a0ddb = 2131365339;
  public static int res7f0a0ddd = 2131365341;

  // Destinations and toolbar views the e-money screens look up by name.
  public static int rootDestination = R.id.eMoneyHostFragment;
  /**
   * homeDestination and loginDestination, like rootDestination above, take their R.id values only
   * at class initialization; a later assignment changes what each following reader gets, not what
   * was already read.
   */
  public static int homeDestination = R.id.home;
  public static int loginDestination = R.id.generateCodeFragment;
  public static int toolbarTitle = R.id.toolbar_title;
  /**
   * backButton, toolbarBack and iconBack all hold R.id.back_button, and toolbarTitle and
   * toolbarTitleStringIds both hold R.id.toolbar_title, so screens that look up any of these names
   * reach the same view.
   */
  public static int backButton = R.id.back_button;
  // The cash-in payment pages (card, payment token): their final page sits above the cash-in
  // options; the top bar's extra view the card page hides.
  public static int popUpDestination = R.id.cashInOptionsFragment;
  /**
   * successPopUpDestination starts equal to popUpDestination, so a success result and the other
   * card and payment token pop-ups both return to the cash-in options screen; giving one field a
   * new value would send them to different places.
   */
  public static int successPopUpDestination = R.id.cashInOptionsFragment;
  /**
   * Only the card page hides this view, as the block's comment says; other pages leave it as their
   * layout shows it.
   */
  public static int toolbarExtraView = R.id.toolbarExtraView;

  // The cart bar of the product screens (BaseProductFragment.refreshNavBar).
  public static int cl_navbar = R.id.cl_navbar;
  /**
   * The cart bar's container, content, empty-cart image, counts, price and x_less_layout are found
   * by these ids. A lookup only succeeds when the inflated layout contains a view with the same
   * id.
   */
  public static int cl_navbar_content = R.id.cl_navbar_content;
  public static int ivEmptyCart = R.id.ivEmptyCart;
  public static int navBarTotalCount = R.id.navBarTotalCount;
  public static int tv_navBarTotalSeller = R.id.tv_navBarTotalSeller;
  public static int navBarTotalPrice = R.id.navBarTotalPrice;
  public static int x_less_layout = R.id.x_less_layout;

  // A discount tier row (DiscountTiersAdapter).
  public static int tier_price = R.id.tier_price;
  /**
   * The tier row shows its tier price next to original_price, the currency, the tier quantity and
   * the savings. These five ids are read together for each row the adapter binds.
   */
  public static int original_price = R.id.original_price;
  public static int currency = R.id.currency;
  public static int tier_quantity = R.id.tier_quantity;
  public static int savings = R.id.savings;
  // The e-money flow's start, which the help centre's final page pops back to.
  public static int eMoneyPopUpDestination = R.id.eMoneyHostFragment;
  // The back button of the e-money top bar, as the PIN check screen reads it.
  public static int toolbarBack = R.id.back_button;
  // The two-button message dialog of the wallet cash-out screen.
  public static int dialog_message = R.id.dialog_message;
  /**
   * The message text and the positive and negative buttons of the cash-out dialog come from one
   * layout, so all three ids have to name views in that same layout.
   */
  public static int positive_button = R.id.positive_button;
  public static int negative_button = R.id.negative_button;

  // A packing unit row of the units sheet (ProductPackingUnitsAdapter).
  public static int unit_name_badge = R.id.unit_name_badge;
  /**
   * disabled_overlay covers a unit row that can't be chosen. The increase, decrease and remove
   * controls sit around quantity_text, which shows the row's current quantity.
   */
  public static int disabled_overlay = R.id.disabled_overlay;
  public static int increase_quantity = R.id.increase_quantity;
  public static int quantity_text = R.id.quantity_text;
  public static int decrease_quantity = R.id.decrease_quantity;
  public static int remove_quantity = R.id.remove_quantity;
  public static int original_price_text = R.id.original_price_text;
  public static int price_text = R.id.price_text;
  public static int product_name_txt = R.id.product_name_txt;
  public static int packing_unit_description_txt = R.id.packing_unit_description_txt;
  public static int add_product = R.id.add_product;
  public static int cart_layout = R.id.cart_layout;
  public static int unit_badge = R.id.unit_badge;
  public static int separator = R.id.separator;
  public static int child_price_text = R.id.child_price_text;
  public static int show_sku_alternatives_btn = R.id.show_sku_alternatives_btn;
  public static int notify_back_in_stock_btn = R.id.notify_back_in_stock_btn;
  public static int tags_group = R.id.tags_group;
  /**
   * discounts_tiers_list holds the tier rows whose ids are declared above, tier_price through
   * savings.
   */
  public static int discounts_tiers_list = R.id.discounts_tiers_list;
  // The e-money toolbar's action button (emob).
  public static int toolbar_action_button = R.id.toolbar_action_button;
  // The loyalty points badge's text (LoyaltyPointsBinder; orders2).
  public static int loyalty_points_text = R.id.loyalty_points_text;
  // The extra devices introduction's top bar: back and title.
  public static int iconBack = R.id.back_button;
  /**
   * Despite its name, this field holds a view id and not a string id; it has the same value as
   * toolbarTitle.
   */
  public static int toolbarTitleStringIds = R.id.toolbar_title;
  /**
   * couponButtonText belongs with LayoutIds.couponApplyButton, the coupon card's apply button
   * layout.
   */
  public static int couponButtonText = R.id.coupon_button_text;
  /**
   * tooltipMessage and tooltipAction are the message and action of the tooltip from
   * LayoutIds.couponTooltip; they hold ids with the emob_tooltip_ prefix.
   */
  public static int tooltipMessage = R.id.emob_tooltip_message;
  public static int tooltipAction = R.id.emob_tooltip_button;
}
