/*
 * Maps this module's layout resource ids and layout tag strings to the binding classes that wrap
 * inflated views. A resource id is first translated through INTERNAL_LAYOUT_ID_LOOKUP into a small
 * local number, which picks a switch case. That case checks the root view's tag against the
 * expected tag string before it builds the binding. getLayoutId runs the other way, from tag
 * string back to resource id, through InnerLayoutIdLookup. BR ids become names through
 * InnerBrLookup, and collectDependencies returns other mappers for layouts this one does not hold.
 */
package com.velrerel.basemodule;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.velrerel.basemodule.databinding.FragmentComposeViewBindingImpl;
import com.velrerel.basemodule.databinding.FragmentEmptyWithComposeViewBindingImpl;
import com.velrerel.basemodule.databinding.ItemDiscountTierBindingImpl;
import com.velrerel.basemodule.databinding.ItemLanguageBindingImpl;
import com.velrerel.basemodule.databinding.ItemProductPerPackingUnitBindingImpl;
import com.velrerel.basemodule.databinding.ItemProductTagBindingImpl;
import com.velrerel.basemodule.databinding.LayoutAddMoreQuantityDialogBindingImpl;
import com.velrerel.basemodule.databinding.LayoutAddToCartBindingImpl;
import com.velrerel.basemodule.databinding.LayoutChangeLanguageDialogBindingImpl;
import com.velrerel.basemodule.databinding.LayoutEmoneyErrorV2PopupBindingImpl;
import com.velrerel.basemodule.databinding.LayoutLinearHorizontalProductItemBindingImpl;
import com.velrerel.basemodule.databinding.LayoutLoyaltyPointsBindingImpl;
import com.velrerel.basemodule.databinding.LayoutNavBarShowCartBindingImpl;
import com.velrerel.basemodule.databinding.LayoutOfferProgressBindingImpl;
import com.velrerel.basemodule.databinding.LayoutOutOfStockDialogBindingImpl;
import com.velrerel.basemodule.databinding.LayoutPackingUnitsDialogBindingImpl;
import com.velrerel.basemodule.databinding.LayoutProductItemBindingImpl;
import com.velrerel.basemodule.databinding.LayoutGarreTroDialogBindingImpl;
import com.velrerel.basemodule.databinding.LayoutGarreTroItemBindingImpl;
import com.velrerel.basemodule.databinding.LayoutShowCartBindingImpl;
import com.velrerel.basemodule.databinding.MoreCouponsBottomSheetBindingImpl;
import com.velrerel.basemodule.databinding.ToastLayoutBindingImpl;
import com.velrerel.basemodule.databinding.UpcomingPriceCountDownViewBindingImpl;
import com.velrerel.basemodule.databinding.UseCouponButtonBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local numbers run from 1 to 24 without gaps. 0 stays unused because SparseIntArray.get returns
   * 0 for a key it does not hold, and getDataBinder reads 0 as "not one of this module's layouts".
   */
  private static final int LAYOUT_FRAGMENTCOMPOSEVIEW = 1;

  private static final int LAYOUT_FRAGMENTEMPTYWITHCOMPOSEVIEW = 2;

  private static final int LAYOUT_ITEMDISCOUNTTIER = 3;

  private static final int LAYOUT_ITEMLANGUAGE = 4;

  private static final int LAYOUT_ITEMPRODUCTPERPACKINGUNIT = 5;

  private static final int LAYOUT_ITEMPRODUCTTAG = 6;

  private static final int LAYOUT_LAYOUTADDMOREQUANTITYDIALOG = 7;

  private static final int LAYOUT_LAYOUTADDTOCART = 8;

  private static final int LAYOUT_LAYOUTCHANGELANGUAGEDIALOG = 9;

  private static final int LAYOUT_LAYOUTEMONEYERRORV2POPUP = 10;

  private static final int LAYOUT_LAYOUTLINEARHORIZONTALPRODUCTITEM = 11;

  private static final int LAYOUT_LAYOUTLOYALTYPOINTS = 12;

  private static final int LAYOUT_LAYOUTNAVBARSHOWCART = 13;

  private static final int LAYOUT_LAYOUTOFFERPROGRESS = 14;

  private static final int LAYOUT_LAYOUTOUTOFSTOCKDIALOG = 15;

  private static final int LAYOUT_LAYOUTPACKINGUNITSDIALOG = 16;

  private static final int LAYOUT_LAYOUTPRODUCTITEM = 17;

  private static final int LAYOUT_LAYOUTPRODUCTREPLACEMENTDIALOG = 18;

  private static final int LAYOUT_LAYOUTPRODUCTREPLACEMENTITEM = 19;

  private static final int LAYOUT_LAYOUTSHOWCART = 20;

  private static final int LAYOUT_MORECOUPONSBOTTOMSHEET = 21;

  private static final int LAYOUT_TOASTLAYOUT = 22;

  private static final int LAYOUT_UPCOMINGPRICECOUNTDOWNVIEW = 23;

  private static final int LAYOUT_USECOUPONBUTTON = 24;

  /**
   * Keyed by R.layout resource id and valued by the local numbers above. The capacity of 24 equals
   * the number of puts in the static block below.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(24);

  static {
    // Each layout handled here appears in four places that must agree: a LAYOUT_ constant, a put
    // in this block, a case in getDataBinder that checks its tag, and an entry in
    // InnerLayoutIdLookup. Leaving out the put or the case makes getDataBinder return null for
    // that layout. Leaving out the entry makes getLayoutId return 0 for its tag.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.velrerel.basemodule.R.layout.fragment_compose_view, LAYOUT_FRAGMENTCOMPOSEVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.velrerel.basemodule.R.layout.fragment_empty_with_compose_view, LAYOUT_FRAGMENTEMPTYWITHCOMPOSEVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.velrerel.basemodule.R.layout.item_discount_tier, LAYOUT_ITEMDISCOUNTTIER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.velrerel.basemodule.R.layout.item_language, LAYOUT_ITEMLANGUAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.velrerel.basemodule.R.layout.item_product_per_packing_unit, LAYOUT_ITEMPRODUCTPERPACKINGUNIT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.velrerel.basemodule.R.layout.item_product_tag, LAYOUT_ITEMPRODUCTTAG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.velrerel.basemodule.R.layout.layout_add_more_quantity_dialog, LAYOUT_LAYOUTADDMOREQUANTITYDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.velrerel.basemodule.R.layout.layout_add_to_cart, LAYOUT_LAYOUTADDTOCART);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.velrerel.basemodule.R.layout.layout_change_language_dialog, LAYOUT_LAYOUTCHANGELANGUAGEDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.velrerel.basemodule.R.layout.layout_emoney_error_v2_popup, LAYOUT_LAYOUTEMONEYERRORV2POPUP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.velrerel.basemodule.R.layout.layout_linear_horizontal_product_item, LAYOUT_LAYOUTLINEARHORIZONTALPRODUCTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.velrerel.basemodule.R.layout.layout_loyalty_points, LAYOUT_LAYOUTLOYALTYPOINTS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.velrerel.basemodule.R.layout.layout_nav_bar_show_cart, LAYOUT_LAYOUTNAVBARSHOWCART);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.velrerel.basemodule.R.layout.layout_offer_progress, LAYOUT_LAYOUTOFFERPROGRESS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.velrerel.basemodule.R.layout.layout_out_of_stock_dialog, LAYOUT_LAYOUTOUTOFSTOCKDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.velrerel.basemodule.R.layout.layout_packing_units_dialog, LAYOUT_LAYOUTPACKINGUNITSDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.velrerel.basemodule.R.layout.layout_product_item, LAYOUT_LAYOUTPRODUCTITEM);
    // The two product replacement layouts are bound by the LayoutGarreTro classes, not by classes
    // named after the layout; see their cases in getDataBinder.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.velrerel.basemodule.R.layout.layout_product_replacement_dialog, LAYOUT_LAYOUTPRODUCTREPLACEMENTDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.velrerel.basemodule.R.layout.layout_product_replacement_item, LAYOUT_LAYOUTPRODUCTREPLACEMENTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.velrerel.basemodule.R.layout.layout_show_cart, LAYOUT_LAYOUTSHOWCART);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.velrerel.basemodule.R.layout.more_coupons_bottom_sheet, LAYOUT_MORECOUPONSBOTTOMSHEET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.velrerel.basemodule.R.layout.toast_layout, LAYOUT_TOASTLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.velrerel.basemodule.R.layout.upcoming_price_count_down_view, LAYOUT_UPCOMINGPRICECOUNTDOWNVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.velrerel.basemodule.R.layout.use_coupon_button, LAYOUT_USECOUPONBUTTON);
  }

  /**
   * Returns the binding for a single inflated root view, or null when layoutId is not one of this
   * module's layouts. Example: R.layout.toast_layout looks up to 22, the tag must equal
   * "layout/toast_layout_0", and a ToastLayoutBindingImpl wrapping the view is returned.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // An unknown layoutId yields 0 here, so the whole block is skipped and the method returns null
    // instead of throwing.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read only after the id is known to be local, so this method never demands a tag
      // from views of layouts it does not hold.
      final Object tag = view.getTag();
      // A null tag throws a RuntimeException before any case runs, whichever local layout was
      // requested.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Every case compares by calling equals on the string literal, so a tag that is not a String
      // never matches. It then leads to that case's IllegalArgumentException, which names the
      // layout and includes the received tag.
      switch(localizedLayoutId) {
        case  LAYOUT_FRAGMENTCOMPOSEVIEW: {
          // Only the exact string matches; a tag such as "layout/fragment_compose_view_1" is
          // rejected in the same way as an unrelated tag.
          if ("layout/fragment_compose_view_0".equals(tag)) {
            return new FragmentComposeViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_compose_view is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTEMPTYWITHCOMPOSEVIEW: {
          if ("layout/fragment_empty_with_compose_view_0".equals(tag)) {
            return new FragmentEmptyWithComposeViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_empty_with_compose_view is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMDISCOUNTTIER: {
          if ("layout/item_discount_tier_0".equals(tag)) {
            return new ItemDiscountTierBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_discount_tier is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMLANGUAGE: {
          if ("layout/item_language_0".equals(tag)) {
            return new ItemLanguageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_language is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMPRODUCTPERPACKINGUNIT: {
          if ("layout/item_product_per_packing_unit_0".equals(tag)) {
            return new ItemProductPerPackingUnitBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_product_per_packing_unit is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMPRODUCTTAG: {
          if ("layout/item_product_tag_0".equals(tag)) {
            return new ItemProductTagBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_product_tag is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTADDMOREQUANTITYDIALOG: {
          if ("layout/layout_add_more_quantity_dialog_0".equals(tag)) {
            return new LayoutAddMoreQuantityDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_add_more_quantity_dialog is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTADDTOCART: {
          if ("layout/layout_add_to_cart_0".equals(tag)) {
            return new LayoutAddToCartBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_add_to_cart is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTCHANGELANGUAGEDIALOG: {
          if ("layout/layout_change_language_dialog_0".equals(tag)) {
            return new LayoutChangeLanguageDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_change_language_dialog is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTEMONEYERRORV2POPUP: {
          if ("layout/layout_emoney_error_v2_popup_0".equals(tag)) {
            return new LayoutEmoneyErrorV2PopupBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_emoney_error_v2_popup is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTLINEARHORIZONTALPRODUCTITEM: {
          if ("layout/layout_linear_horizontal_product_item_0".equals(tag)) {
            return new LayoutLinearHorizontalProductItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_linear_horizontal_product_item is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTLOYALTYPOINTS: {
          if ("layout/layout_loyalty_points_0".equals(tag)) {
            return new LayoutLoyaltyPointsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_loyalty_points is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTNAVBARSHOWCART: {
          if ("layout/layout_nav_bar_show_cart_0".equals(tag)) {
            return new LayoutNavBarShowCartBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_nav_bar_show_cart is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTOFFERPROGRESS: {
          if ("layout/layout_offer_progress_0".equals(tag)) {
            return new LayoutOfferProgressBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_offer_progress is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTOUTOFSTOCKDIALOG: {
          if ("layout/layout_out_of_stock_dialog_0".equals(tag)) {
            return new LayoutOutOfStockDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_out_of_stock_dialog is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTPACKINGUNITSDIALOG: {
          if ("layout/layout_packing_units_dialog_0".equals(tag)) {
            return new LayoutPackingUnitsDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_packing_units_dialog is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTPRODUCTITEM: {
          if ("layout/layout_product_item_0".equals(tag)) {
            return new LayoutProductItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_product_item is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTPRODUCTREPLACEMENTDIALOG: {
          // The tag check uses the layout_product_replacement name, while the object built is the
          // LayoutGarreTro class; the next case follows the same pattern.
          if ("layout/layout_product_replacement_dialog_0".equals(tag)) {
            return new LayoutGarreTroDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_product_replacement_dialog is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTPRODUCTREPLACEMENTITEM: {
          if ("layout/layout_product_replacement_item_0".equals(tag)) {
            return new LayoutGarreTroItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_product_replacement_item is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTSHOWCART: {
          if ("layout/layout_show_cart_0".equals(tag)) {
            return new LayoutShowCartBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_show_cart is invalid. Received: " + tag);
        }
        case  LAYOUT_MORECOUPONSBOTTOMSHEET: {
          if ("layout/more_coupons_bottom_sheet_0".equals(tag)) {
            return new MoreCouponsBottomSheetBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for more_coupons_bottom_sheet is invalid. Received: " + tag);
        }
        case  LAYOUT_TOASTLAYOUT: {
          if ("layout/toast_layout_0".equals(tag)) {
            return new ToastLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for toast_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_UPCOMINGPRICECOUNTDOWNVIEW: {
          if ("layout/upcoming_price_count_down_view_0".equals(tag)) {
            return new UpcomingPriceCountDownViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for upcoming_price_count_down_view is invalid. Received: " + tag);
        }
        case  LAYOUT_USECOUPONBUTTON: {
          if ("layout/use_coupon_button_0".equals(tag)) {
            return new UseCouponButtonBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for use_coupon_button is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when layoutId is not in INTERNAL_LAYOUT_ID_LOOKUP. Every local number from 1 to
    // 24 has a case that either returns or throws.
    return null;
  }

  /**
   * Turns a tag string back into its R.layout resource id. It returns 0 for a null tag or for a
   * tag not in InnerLayoutIdLookup. Example: "layout/item_language_0" gives
   * R.layout.item_language, while "layout/item_language_1" gives 0.
   */
  @Override
  public int getLayoutId(String tag) {
    // A null tag returns 0 at once without touching InnerLayoutIdLookup, so a call like this does
    // not cause its map to be built.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The lookup result is unboxed only after the null check; unboxing a missing entry directly
    // would throw NullPointerException.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Variant for several root views, which reads the tag from views[0] only. A null or empty array
   * returns null before any lookup or tag check.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views,
      int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // This switch has no cases, so a local layout whose first view has a tag still ends in null.
      // Only a null tag changes the outcome, and it does so by throwing.
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  /**
   * Resolves a BR id to its name through InnerBrLookup. Only id 0, named "_all", is stored, and
   * SparseArray.get returns null for any other id.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Lists other mappers, in this order, for layouts and ids this mapper does not hold. Each call
   * creates new instances, and the list's capacity of 3 equals the number of entries added.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(3);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.chad.library.DataBinderMapperImpl());
    result.add(new com.velrerel.utility.DataBinderMapperImpl());
    return result;
  }

  /**
   * Holder class. Its static block fills sKeys when the class is first used, which happens on the
   * first convertBrIdToString call.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      sKeys.put(0, "_all");
    }
  }

  /**
   * Reverse of INTERNAL_LAYOUT_ID_LOOKUP through tag strings. Each key is the same literal that
   * the matching getDataBinder case checks, so an accepted tag maps back to the resource id that
   * selected that case. The map is built on first access, and getLayoutId is the only code that
   * reads it.
   */
  private static class InnerLayoutIdLookup {
    /**
     * Keys are tag strings as stored on root views and values are R.layout ids; its 24 entries
     * match the 24 LAYOUT_ constants.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(24);

    static {
      sKeys.put("layout/fragment_compose_view_0", com.velrerel.basemodule.R.layout.fragment_compose_view);
      sKeys.put("layout/fragment_empty_with_compose_view_0", com.velrerel.basemodule.R.layout.fragment_empty_with_compose_view);
      sKeys.put("layout/item_discount_tier_0", com.velrerel.basemodule.R.layout.item_discount_tier);
      sKeys.put("layout/item_language_0", com.velrerel.basemodule.R.layout.item_language);
      sKeys.put("layout/item_product_per_packing_unit_0", com.velrerel.basemodule.R.layout.item_product_per_packing_unit);
      sKeys.put("layout/item_product_tag_0", com.velrerel.basemodule.R.layout.item_product_tag);
      sKeys.put("layout/layout_add_more_quantity_dialog_0", com.velrerel.basemodule.R.layout.layout_add_more_quantity_dialog);
      sKeys.put("layout/layout_add_to_cart_0", com.velrerel.basemodule.R.layout.layout_add_to_cart);
      sKeys.put("layout/layout_change_language_dialog_0", com.velrerel.basemodule.R.layout.layout_change_language_dialog);
      sKeys.put("layout/layout_emoney_error_v2_popup_0", com.velrerel.basemodule.R.layout.layout_emoney_error_v2_popup);
      sKeys.put("layout/layout_linear_horizontal_product_item_0", com.velrerel.basemodule.R.layout.layout_linear_horizontal_product_item);
      sKeys.put("layout/layout_loyalty_points_0", com.velrerel.basemodule.R.layout.layout_loyalty_points);
      sKeys.put("layout/layout_nav_bar_show_cart_0", com.velrerel.basemodule.R.layout.layout_nav_bar_show_cart);
      sKeys.put("layout/layout_offer_progress_0", com.velrerel.basemodule.R.layout.layout_offer_progress);
      sKeys.put("layout/layout_out_of_stock_dialog_0", com.velrerel.basemodule.R.layout.layout_out_of_stock_dialog);
      sKeys.put("layout/layout_packing_units_dialog_0", com.velrerel.basemodule.R.layout.layout_packing_units_dialog);
      sKeys.put("layout/layout_product_item_0", com.velrerel.basemodule.R.layout.layout_product_item);
      sKeys.put("layout/layout_product_replacement_dialog_0", com.velrerel.basemodule.R.layout.layout_product_replacement_dialog);
      sKeys.put("layout/layout_product_replacement_item_0", com.velrerel.basemodule.R.layout.layout_product_replacement_item);
      sKeys.put("layout/layout_show_cart_0", com.velrerel.basemodule.R.layout.layout_show_cart);
      sKeys.put("layout/more_coupons_bottom_sheet_0", com.velrerel.basemodule.R.layout.more_coupons_bottom_sheet);
      sKeys.put("layout/toast_layout_0", com.velrerel.basemodule.R.layout.toast_layout);
      sKeys.put("layout/upcoming_price_count_down_view_0", com.velrerel.basemodule.R.layout.upcoming_price_count_down_view);
      sKeys.put("layout/use_coupon_button_0", com.velrerel.basemodule.R.layout.use_coupon_button);
    }
  }
}
