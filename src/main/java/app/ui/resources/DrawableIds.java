/*
 * Holds drawable resource ids as public static int fields. Most are copies of resources.R.drawable
 * fields under their own names; the rest are a block of raw literals whose names repeat their
 * values. All are mutable statics set once, in textual order, at class initialization.
 */
package app.ui.resources;

import androidx.annotation.DrawableRes;

public abstract class DrawableIds {

  // The commerce block of the marketplace sections page (market).
  @DrawableRes
  public static int commerceIllustration = resources.R.drawable.commerce_illustration;
  // The seller page's discounts header, rank and delivery icons (market).
  public static int headerIcon = resources.R.drawable.seller_discounts_header_icon;
  public static int rankIcon = resources.R.drawable.seller_rank_icon;
  public static int slaIcon = resources.R.drawable.seller_sla_icon;

  /**
   * The literals run ascending with no value repeated. Being non-final, neither they nor the R
   * copies can be switch case labels.
   */
  @DrawableRes
  public static int drawable2131231983 = 2131231983;
  @DrawableRes
  public static int drawable2131232652 = 2131232652;
  @DrawableRes
  public static int drawable2131232653 = 2131232653;
  @DrawableRes
  public static int drawable2131232682 = 2131232682;
  @DrawableRes
  public static int drawable2131232748 = 2131232748;
  @DrawableRes
  public static int drawable2131232806 = 2131232806;
  @DrawableRes
  public static int drawable2131232846 = 2131232846;
  @DrawableRes
  public static int drawable2131232847 = 2131232847;
  @DrawableRes
  public static int drawable2131232848 = 2131232848;
  @DrawableRes
  public static int drawable2131232871 = 2131232871;
  @DrawableRes
  public static int drawable2131233099 = 2131233099;
  @DrawableRes
  public static int drawable2131233136 = 2131233136;
  @DrawableRes
  public static int drawable2131233333 = 2131233333;

  // The seller rows of the packing units sheet (market).
  @DrawableRes
  public static int itemCountIcon = resources.R.drawable.item_count_icon;
  @DrawableRes
  public static int MIN_TICKET_SIZE_ICON = resources.R.drawable.min_ticket_size_icon;
  @DrawableRes
  public static int MIN_QUANTITY_ICON = resources.R.drawable.min_quantity_icon;
  /** The marketplace home's onboarding banner picture. */
  @DrawableRes
  public static int ic_onboarding_banner = resources.R.drawable.mp_onboarding_banner_image;
  // The sellers list.
  public static int emptyStateImage = resources.R.drawable.default_seller_logo;
  /**
   * h reads the same R.drawable.default_seller_logo as emptyStateImage, so the two hold equal
   * ints; reassigning one leaves the other as it was.
   */
  public static int h = resources.R.drawable.default_seller_logo;
  public static int i = resources.R.drawable.ic_marketplace_search;
  public static int ratingIcon = resources.R.drawable.sellers_rating_icon;
  public static int rowIcon = resources.R.drawable.delivery_sla_icon;
}
