/*
 * Holds the layout resource ids of the marketplace screens as static fields of an abstract class,
 * so code reads them without an instance; each field takes its value from the generated R class
 * when the class first loads.
 */
package app.ui.resources;

import androidx.annotation.LayoutRes;
import com.velrerel.marketplace.R;

/**
 * The marketplace screens' layouts, as their fragments name them.
 */
public abstract class MenuIds {
  @LayoutRes public static int fragmentSearchSeller = R.layout.fragment_search_seller;
  @LayoutRes public static int sellerLanding = R.layout.fragment_seller_landing;
  @LayoutRes public static int marketPlaceCategoriesLayout = R.layout.fragment_market_place_categories;
  @LayoutRes public static int sellerSkuDiscounts = R.layout.fragment_seller_sku_discounts;
  @LayoutRes public static int fragment_market_place_sku_discounts = R.layout.fragment_market_place_sku_discounts;
  @LayoutRes public static int fragment_market_place_category_skus = R.layout.fragment_market_place_category_skus;
}
