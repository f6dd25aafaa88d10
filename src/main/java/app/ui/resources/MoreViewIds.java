/*
 * Holds view, destination and action ids: a block of raw literals named after their values, then
 * copies of com.velrerel.marketplace R.id fields, several under names that differ from their R
 * names. Every field is a mutable static set once, in textual order, at class initialization.
 */
package app.ui.resources;

import androidx.annotation.IdRes;

public abstract class MoreViewIds {

  /**
   * The literals are ascending with no value repeated, and none equals a literal in ViewIds. Being
   * non-final, none can be a switch case label.
   */
  @IdRes
  public static int id2131361899 = 2131361899;
  @IdRes
  public static int id2131362042 = 2131362042;
  @IdRes
  public static int id2131362043 = 2131362043;
  @IdRes
  public static int id2131362045 = 2131362045;
  @IdRes
  public static int id2131362046 = 2131362046;
  @IdRes
  public static int id2131362047 = 2131362047;
  @IdRes
  public static int id2131362048 = 2131362048;
  @IdRes
  public static int id2131362050 = 2131362050;
  @IdRes
  public static int id2131362129 = 2131362129;
  @IdRes
  public static int id2131362136 = 2131362136;
  @IdRes
  public static int id2131362137 = 2131362137;
  @IdRes
  public static int id2131362138 = 2131362138;
  @IdRes
  public static int id2131362139 = 2131362139;
  @IdRes
  public static int id2131362140 = 2131362140;
  @IdRes
  public static int id2131362141 = 2131362141;
  @IdRes
  public static int id2131362143 = 2131362143;
  @IdRes
  public static int id2131362144 = 2131362144;
  @IdRes
  public static int id2131362308 = 2131362308;
  @IdRes
  public static int id2131362680 = 2131362680;
  @IdRes
  public static int id2131362681 = 2131362681;
  @IdRes
  public static int id2131362682 = 2131362682;
  @IdRes
  public static int id2131362687 = 2131362687;
  @IdRes
  public static int id2131362795 = 2131362795;
  @IdRes
  public static int id2131362884 = 2131362884;
  @IdRes
  public static int id2131362998 = 2131362998;
  @IdRes
  public static int id2131363525 = 2131363525;
  @IdRes
  public static int id2131363725 = 2131363725;
  @IdRes
  public static int id2131363813 = 2131363813;
  @IdRes
  public static int id2131363817 = 2131363817;
  @IdRes
  public static int id2131363820 = 2131363820;
  @IdRes
  public static int id2131364057 = 2131364057;
  @IdRes
  public static int id2131364268 = 2131364268;
  @IdRes
  public static int id2131364269 = 2131364269;
  @IdRes
  public static int id2131364276 = 2131364276;
  @IdRes
  public static int id2131364469 = 2131364469;
  @IdRes
  public static int id2131364508 = 2131364508;
  @IdRes
  public static int id2131364509 = 2131364509;
  @IdRes
  public static int id2131364525 = 2131364525;
  @IdRes
  public static int id2131364528 = 2131364528;
  @IdRes
  public static int id2131364530 = 2131364530;
  @IdRes
  public static int id2131364534 = 2131364534;
  @IdRes
  public static int id2131364535 = 2131364535;
  @IdRes
  public static int id2131364615 = 2131364615;
  @IdRes
  public static int id2131364811 = 2131364811;
  @IdRes
  public static int id2131364816 = 2131364816;
  @IdRes
  public static int id2131364909 = 2131364909;
  @IdRes
  public static int id2131364988 = 2131364988;
  @IdRes
  public static int id2131365174 = 2131365174;

  /** The app's root destination, where back returns after a screen opened from a deep link. */
  @IdRes
  public static int shoppingDestination = com.velrerel.marketplace.R.id.pop_up_destination;
  /**
   * Copies the same R.id.pop_up_destination as shoppingDestination, so the two compare equal. This
   * R is com.velrerel.marketplace.R, a different class from the one ViewIds.pop_up_destination
   * reads, and nothing here makes their values equal.
   */
  @IdRes
  public static int popUpDestination = com.velrerel.marketplace.R.id.pop_up_destination;
  // The seller page's action to its discounts (market).
  public static int action_sellerLandingFragment_to_sellerSkuDiscountsFragment = com.velrerel.marketplace.R.id.action_sellerLandingFragment_to_sellerSkuDiscountsFragment;
  /**
   * The field name is shorter than its R name,
   * action_marketPlaceCategoriesFragment_to_marketPlaceCategorySkusFragment, so search by the R
   * name to find where the action is declared. Removing that name from the XML stops this line
   * compiling.
   */
  @IdRes
  public static int actionToCategorySkus = com.velrerel.marketplace.R.id.action_marketPlaceCategoriesFragment_to_marketPlaceCategorySkusFragment;

  // The category SKUs screen's action to the packing units sheet.
  @IdRes
  public static int actionMarketPlaceCategorySkusFragmentToSellerPackingUnitsBottomSheet =
      com.velrerel.marketplace.R.id.action_marketPlaceCategorySkusFragment_to_sellerPackingUnitsBottomSheet;
  // The packing units sheet's actions to a seller's page and to the module loading dialog.
  @IdRes
  public static int actionSellerPackingUnitsBottomSheetToSellerLandingFragment =
      com.velrerel.marketplace.R.id.action_sellerPackingUnitsBottomSheet_to_sellerLandingFragment;
  /**
   * This field and actionSellerPackingUnitsBottomSheetToSellerLandingFragment above are
   * camel-cased forms of their R names; each copies a distinct R name and so a distinct id.
   */
  @IdRes
  public static int actionSellerPackingUnitsBottomSheetToModuleLoadingDialog =
      com.velrerel.marketplace.R.id.action_sellerPackingUnitsBottomSheet_to_moduleLoadingDialog;
  // The sellers list's actions.
  @IdRes
  public static int action_sellerListFragment_to_sellerLandingFragment = com.velrerel.marketplace.R.id.action_sellerListFragment_to_sellerLandingFragment;
  /**
   * From here the fields keep their R names unchanged, and each action_sellerListFragment_to_*
   * name is its own id.
   */
  @IdRes
  public static int action_sellerListFragment_to_sortItemsBottomSheetFragment = com.velrerel.marketplace.R.id.action_sellerListFragment_to_sortItemsBottomSheetFragment;
  @IdRes
  public static int action_sellerListFragment_to_sellerSegmentBottomSheetFragment = com.velrerel.marketplace.R.id.action_sellerListFragment_to_sellerSegmentBottomSheetFragment;
  @IdRes
  public static int action_sellerListFragment_to_searchSellerFragment = com.velrerel.marketplace.R.id.action_sellerListFragment_to_searchSellerFragment;
  @IdRes
  public static int action_sellerListFragment_to_moduleLoadingDialog = com.velrerel.marketplace.R.id.action_sellerListFragment_to_moduleLoadingDialog;
}
