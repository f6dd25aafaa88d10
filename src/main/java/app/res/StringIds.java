package app.res;

/**
 * String ids use type byte 0x11. For example, res7f110001 is 2131820545. Entries 0x05, 0x06, 0x09
 * and 0x0e are absent, so the list cannot be walked by index.
 */
public abstract class StringIds {
  // The edit-order rows' ticket sizes and quantity limits (orders).
  public static int max_ticket_size = R.string.edit_order_max_ticket_size;
  public static int min_ticket_size = R.string.edit_order_min_ticket_size;
  public static int ticket_size_warning = R.string.edit_order_ticket_size_warning;
  public static int max_quantity_reached = R.string.edit_order_max_quantity_reached;
  public static int max_quantity_exceeded = R.string.edit_order_max_quantity_exceeded;
  // The older edit-order invoice (EditOrderInvoiceFragment; orders).
  public static int invoice_title = R.string.invoice_title;
  public static int general_error = R.string.general_error;
  public static int coupon_change_not_allowed = R.string.coupon_change_not_allowed;
  public static int shipments = R.string.shipments;
  public static int choose_tenure = R.string.choose_tenure;
  public static int more_coupons = R.string.edit_invoice_more_coupons;
  // The out-of-stock products of an order (OutOfStockMultipleInvoicesFragment; cart).
  public static int to_order_page = R.string.out_of_stock_to_order_page;
  // The carts summary's cart count (cart).
  public static int cartCount = R.plurals.cart_summary_count;
  public static int res7f110001 = 2131820545;
  public static int res7f110002 = 2131820546;
  public static int res7f110003 = 2131820547;
  public static int res7f110004 = 2131820548;
  public static int res7f110007 = 2131820551;
  public static int res7f110008 = 2131820552;
  public static int res7f11000a = 2131820554;
  public static int res7f11000b = 2131820555;
  public static int res7f11000c = 2131820556;
  public static int res7f11000d = 2131820557;
  public static int res7f11000f = 2131820559;
  public static int res7f110010 = 2131820560;
  public static int res7f110011 = 2131820561;
  public static int res7f110012 = 2131820562;
  public static int res7f110013 = 2131820563;
  public static int res7f110014 = 2131820564;
  public static int res7f110015 = 2131820565;
  public static int res7f110016 = 2131820566;
  public static int res7f110017 = 2131820567;
  public static int res7f110018 = 2131820568;
  public static int res7f110019 = 2131820569;

  // marketplace seller discounts: how many SKUs are discounted (market)
  public static int discountedProductsCount = R.plurals.marketplace_discounted_products_count;
  // marketplace category SKUs: the category's product count (market)
  public static int products_count = R.plurals.products_count;
  // category details: a brand's product count (home)
  public static int itemsCountPlural = R.plurals.category_items_count;
  // The seller page: its footer's product counts, sections title and delivery times (market).
  public static int productsCount = R.plurals.seller_products_count;
  public static int sectionsTitle = R.string.seller_sections_title;
  public static int sameDayDelivery = R.string.seller_same_day_delivery;
  public static int deliveryPrefix = R.string.seller_delivery_prefix;
  // The packing units sheet and its seller rows (market).
  public static int selected_quantity = R.plurals.selected_quantity;
  public static int itemsOfTotal = R.plurals.items_of_total;
  public static int itemsWithoutTotal = R.plurals.items_without_total;
  public static int allItems = R.plurals.all_items;

  // Named strings of the splash's update dialog.
  public static int play_store_url = R.string.play_store_url;
  public static int ok = R.string.ok;

  // Labels of the e-money error dialog.
  public static int somethingWentWrong = R.string.somethingWentWrong;
  public static int yesButton = R.string.yesButton;
  public static int noButton = R.string.noButton;
  public static int okButton = R.string.okButton;
  public static int txt_sellers = R.string.txt_sellers;
  public static int itemCount = R.plurals.home_item_count;
  public static int skuCount = R.plurals.home_sku_count;
  public static int categoryCount = R.plurals.home_category_count;
  public static int productCount = R.plurals.home_product_count;
  public static int shipmentsQuantity = R.plurals.home_shipments_quantity;
  public static int loyalty_card_title = R.string.shell_loyalty_card_title;
  public static int loyalty_card_description = R.string.shell_loyalty_card_description;
  // Offer details.
  public static int offerCategoryCount = R.plurals.offer_category_count;
  public static int offerSkuCount = R.plurals.offer_sku_count;
  public static int offerBundleCount = R.plurals.offer_bundle_count;
  public static int offerItemCount = R.plurals.offer_item_count;
  public static int bundleItemsCount = R.plurals.bundle_items_count;
  public static int skusCount = R.plurals.skus_count;
  public static int tenureListTitle = R.string.tenure_list_title;
}
