package app.res;

/**
 * Layout ids use type byte 0x0d. For example, res7f0d004a is 0x7f0d004a, which is 2131558474 in
 * decimal. Each value has to match the packaged resource table, or inflating the layout fails.
 */
public abstract class LayoutIds {
  /** One reason of a list to pick from. */
  public static int layout_rating_reason_item = R.layout.layout_rating_reason_item;
  /** The cart bars that the new arrivals listing includes. */
  public static int layout_nav_bar_show_cart = R.layout.layout_nav_bar_show_cart;
  public static int layout_show_cart = R.layout.layout_show_cart;
  public static int res7f0d004a = 2131558474;
  public static int res7f0d0076 = 2131558518;
  public static int res7f0d008c = 2131558540;
  public static int res7f0d0182 = 2131558786;
  public static int res7f0d019d = 2131558813;
  public static int res7f0d01b4 = 2131558836;
  public static int res7f0d01b5 = 2131558837;
  public static int res7f0d01dd = 2131558877;
  public static int res7f0d01df = 2131558879;
  public static int res7f0d01f8 = 2131558904;
  public static int res7f0d0213 = 2131558931;
  public static int res7f0d0221 = 2131558945;
  public static int res7f0d0222 = 2131558946;
  public static int res7f0d023a = 2131558970;
  public static int res7f0d0243 = 2131558979;
  public static int res7f0d024b = 2131558987;
  public static int res7f0d0254 = 2131558996;
  public static int res7f0d0257 = 2131558999;
  public static int res7f0d0262 = 2131559010;
  public static int res7f0d0263 = 2131559011;
  public static int res7f0d0267 = 2131559015;
  public static int res7f0d0269 = 2131559017;
  public static int res7f0d026a = 2131559018;
  public static int res7f0d0282 = 2131559042;
  public static int res7f0d02b3 = 2131559091;
  public static int res7f0d0321 = 2131559201;
  public static int res7f0d0325 = 2131559205;
  public static int res7f0d0326 = 2131559206;
  public static int res7f0d0328 = 2131559208;

  // Layouts the language picker inflates by name.
  public static int layout_change_language_dialog = R.layout.layout_change_language_dialog;
  public static int item_language = R.layout.item_language;

  // The e-money error popup.
  public static int errorPopupLayout = R.layout.dialog_general_error;

  // The commerce core's quantity dialog (AddingMoreQuantityBottomSheetDialog).
  public static int layout_add_more_quantity_dialog = R.layout.layout_add_more_quantity_dialog;
  public static int outOfStockDialog = R.layout.layout_out_of_stock_dialog;
  public static int item_discount_tier = R.layout.item_discount_tier;
  public static int fragmentEmptyWithComposeView = R.layout.fragment_empty_with_compose_view;
  // The compose host layout under the name the Instant Plus screen reads (emob).
  public static int fragment_empty_with_compose_view = R.layout.fragment_empty_with_compose_view;

  // The packing units sheet (UnitsBottomSheetDialog) and its rows (ProductPackingUnitsAdapter).
  public static int layoutPackingUnitsDialog = R.layout.layout_packing_units_dialog;
  public static int item_product_packing_unit = R.layout.item_product_packing_unit;
  public static int item_product_tag = R.layout.item_product_tag;
  // The payment token page.
  public static int emptyWithComposeView = R.layout.fragment_empty_with_compose_view;
  // The bank transfer's receipt camera (CaptureImageFragment) and CashPlus's KYC page (emoney cash-in).
  public static int fragmentComposeView = R.layout.fragment_compose_view;
  public static int FRAGMENT_EMPTY_WITH_COMPOSE_VIEW = R.layout.fragment_empty_with_compose_view;
  /** A coupon card's apply button and its tooltip (coupons.ui.couponItem). */
  public static int couponApplyButton = R.layout.coupon_apply_button;
  public static int couponTooltip = R.layout.emob_tooltip;
}
