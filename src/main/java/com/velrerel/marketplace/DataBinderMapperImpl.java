/*
 * Maps the marketplace module's sixteen data-bound layouts to their binding classes and lists the
 * mappers of the modules it depends on. A layout id is first turned into a local number from 1 to
 * 16 through INTERNAL_LAYOUT_ID_LOOKUP. getDataBinder then checks the root view's tag against the
 * one expected string for that layout before constructing the matching binding class. getLayoutId
 * runs the other way, from tag string to layout id, through a lazily built HashMap. Ids of layouts
 * outside this module fall through to null or 0.
 */
package com.velrerel.marketplace;

import marketplaceres.LayoutIds;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.velrerel.marketplace.databinding.AlternativeSellersBottomSheetBindingImpl;
import com.velrerel.marketplace.databinding.DialogVelrerelTalabatLoadingBindingImpl;
import com.velrerel.marketplace.databinding.FragmentHomeMarketPlaceBindingImpl;
import com.velrerel.marketplace.databinding.FragmentMarketPlaceCategoriesBindingImpl;
import com.velrerel.marketplace.databinding.FragmentMarketPlaceCategorySkusBindingImpl;
import com.velrerel.marketplace.databinding.FragmentMarketPlaceProductDetailsBindingImpl;
import com.velrerel.marketplace.databinding.FragmentMarketPlaceSectionsBindingImpl;
import com.velrerel.marketplace.databinding.FragmentMarketPlaceSkuDiscountsBindingImpl;
import com.velrerel.marketplace.databinding.FragmentSearchSellerBindingImpl;
import com.velrerel.marketplace.databinding.FragmentSellerLandingBindingImpl;
import com.velrerel.marketplace.databinding.FragmentSellerListBindingImpl;
import com.velrerel.marketplace.databinding.FragmentSellerSegmentBottomSheetBindingImpl;
import com.velrerel.marketplace.databinding.FragmentSellerSkuDiscountsBindingImpl;
import com.velrerel.marketplace.databinding.FragmentSortItemsBottomSheetBindingImpl;
import com.velrerel.marketplace.databinding.ItemMarketPlaceCytaViaBindingImpl;
import com.velrerel.marketplace.databinding.SellerPackingUnitsDialogBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local numbers start at 1 because SparseIntArray.get returns 0 for a missing key, and
   * getDataBinder treats 0 as an unknown layout.
   */
  private static final int LAYOUT_ALTERNATIVESELLERSBOTTOMSHEET = 1;

  private static final int LAYOUT_DIALOGMAXABTALABATLOADING = 2;

  private static final int LAYOUT_FRAGMENTHOMEMARKETPLACE = 3;

  private static final int LAYOUT_FRAGMENTMARKETPLACECATEGORIES = 4;

  private static final int LAYOUT_FRAGMENTMARKETPLACECATEGORYSKUS = 5;

  private static final int LAYOUT_FRAGMENTMARKETPLACEPRODUCTDETAILS = 6;

  private static final int LAYOUT_FRAGMENTMARKETPLACESECTIONS = 7;

  private static final int LAYOUT_FRAGMENTMARKETPLACESKUDISCOUNTS = 8;

  private static final int LAYOUT_FRAGMENTSEARCHSELLER = 9;

  private static final int LAYOUT_FRAGMENTSELLERLANDING = 10;

  private static final int LAYOUT_FRAGMENTSELLERLIST = 11;

  private static final int LAYOUT_FRAGMENTSELLERSEGMENTBOTTOMSHEET = 12;

  private static final int LAYOUT_FRAGMENTSELLERSKUDISCOUNTS = 13;

  private static final int LAYOUT_FRAGMENTSORTITEMSBOTTOMSHEET = 14;

  private static final int LAYOUT_ITEMMARKETPLACESKUDISCOUNT = 15;

  private static final int LAYOUT_SELLERPACKINGUNITSDIALOG = 16;

  /**
   * Sized for exactly the sixteen entries put in the static block below.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(16);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.alternative_sellers_bottom_sheet, LAYOUT_ALTERNATIVESELLERSBOTTOMSHEET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.dialog_velrerel_talabat_loading, LAYOUT_DIALOGMAXABTALABATLOADING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.fragment_home_market_place, LAYOUT_FRAGMENTHOMEMARKETPLACE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.fragment_market_place_categories, LAYOUT_FRAGMENTMARKETPLACECATEGORIES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.fragment_market_place_category_skus, LAYOUT_FRAGMENTMARKETPLACECATEGORYSKUS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.fragment_market_place_product_details, LAYOUT_FRAGMENTMARKETPLACEPRODUCTDETAILS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.fragment_market_place_sections, LAYOUT_FRAGMENTMARKETPLACESECTIONS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.fragment_market_place_sku_discounts, LAYOUT_FRAGMENTMARKETPLACESKUDISCOUNTS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.fragment_search_seller, LAYOUT_FRAGMENTSEARCHSELLER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.fragment_seller_landing, LAYOUT_FRAGMENTSELLERLANDING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.fragment_seller_list, LAYOUT_FRAGMENTSELLERLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.fragment_seller_segment_bottom_sheet, LAYOUT_FRAGMENTSELLERSEGMENTBOTTOMSHEET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.fragment_seller_sku_discounts, LAYOUT_FRAGMENTSELLERSKUDISCOUNTS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.fragment_sort_items_bottom_sheet, LAYOUT_FRAGMENTSORTITEMSBOTTOMSHEET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.item_market_place_sku_discount, LAYOUT_ITEMMARKETPLACESKUDISCOUNT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.seller_packing_units_dialog, LAYOUT_SELLERPACKINGUNITSDIALOG);
  }

  @Override
  public List<DataBinderMapper> collectDependencies(
  ) {
    // A new list is built on every call: four mappers are created directly, one is loaded by class
    // name, and two more are created after it. A capacity of 7 covers all seven when the loaded
    // one is present.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(7);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.chad.library.DataBinderMapperImpl());
    result.add(new com.velrerel.basemodule.DataBinderMapperImpl());
    result.add(new com.velrerel.homepage.DataBinderMapperImpl());
    // paymentbase's mapper joins when that module's bindings are in the build.
    for (String mapper : new String[] {"com.velrerel.paymentbase.DataBinderMapperImpl"}) {
      try {
        // Class.forName and the no-argument constructor succeed only when that class is present.
        // Any ReflectiveOperationException or LinkageError is swallowed, which leaves six mappers
        // in the list.
        result.add((DataBinderMapper) Class.forName(mapper).getDeclaredConstructor().newInstance());
      } catch (ReflectiveOperationException | LinkageError notInBuild) {
      }
    }
    result.add(new com.velrerel.talabatbase.DataBinderMapperImpl());
    result.add(new com.velrerel.utility.DataBinderMapperImpl());
    return result;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Only id 0 has a name, "_all"; SparseArray.get returns null for any other id.
    return InnerBrLookup.sKeys.get(localId);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // For example, LayoutIds.fragment_seller_list gives 11, while a layout id from another module
    // is not in the table and gives 0.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Unknown layouts skip the tag checks entirely and reach the null return at the end.
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A known layout must come with a tag on its root view, and a missing tag is an error rather
      // than a null result.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case accepts exactly one tag string, "layout/" + name + "_0", and constructs that
      // layout's binding. Any other tag throws IllegalArgumentException that includes the received
      // tag.
      switch(localizedLayoutId) {
        case  LAYOUT_ALTERNATIVESELLERSBOTTOMSHEET: {
          // The constant's equals is called on the tag, so a non-String tag simply fails the
          // comparison and reaches the throw below.
          if ("layout/alternative_sellers_bottom_sheet_0".equals(tag)) {
            return new AlternativeSellersBottomSheetBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for alternative_sellers_bottom_sheet is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGMAXABTALABATLOADING: {
          if ("layout/dialog_velrerel_talabat_loading_0".equals(tag)) {
            return new DialogVelrerelTalabatLoadingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_velrerel_talabat_loading is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTHOMEMARKETPLACE: {
          if ("layout/fragment_home_market_place_0".equals(tag)) {
            return new FragmentHomeMarketPlaceBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_home_market_place is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMARKETPLACECATEGORIES: {
          if ("layout/fragment_market_place_categories_0".equals(tag)) {
            return new FragmentMarketPlaceCategoriesBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_market_place_categories is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMARKETPLACECATEGORYSKUS: {
          if ("layout/fragment_market_place_category_skus_0".equals(tag)) {
            return new FragmentMarketPlaceCategorySkusBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_market_place_category_skus is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMARKETPLACEPRODUCTDETAILS: {
          if ("layout/fragment_market_place_product_details_0".equals(tag)) {
            return new FragmentMarketPlaceProductDetailsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_market_place_product_details is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMARKETPLACESECTIONS: {
          if ("layout/fragment_market_place_sections_0".equals(tag)) {
            return new FragmentMarketPlaceSectionsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_market_place_sections is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMARKETPLACESKUDISCOUNTS: {
          if ("layout/fragment_market_place_sku_discounts_0".equals(tag)) {
            return new FragmentMarketPlaceSkuDiscountsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_market_place_sku_discounts is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSEARCHSELLER: {
          if ("layout/fragment_search_seller_0".equals(tag)) {
            return new FragmentSearchSellerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_search_seller is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSELLERLANDING: {
          if ("layout/fragment_seller_landing_0".equals(tag)) {
            return new FragmentSellerLandingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_seller_landing is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSELLERLIST: {
          if ("layout/fragment_seller_list_0".equals(tag)) {
            return new FragmentSellerListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_seller_list is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSELLERSEGMENTBOTTOMSHEET: {
          if ("layout/fragment_seller_segment_bottom_sheet_0".equals(tag)) {
            return new FragmentSellerSegmentBottomSheetBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_seller_segment_bottom_sheet is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSELLERSKUDISCOUNTS: {
          if ("layout/fragment_seller_sku_discounts_0".equals(tag)) {
            return new FragmentSellerSkuDiscountsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_seller_sku_discounts is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSORTITEMSBOTTOMSHEET: {
          if ("layout/fragment_sort_items_bottom_sheet_0".equals(tag)) {
            return new FragmentSortItemsBottomSheetBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_sort_items_bottom_sheet is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMMARKETPLACESKUDISCOUNT: {
          if ("layout/item_market_place_sku_discount_0".equals(tag)) {
            return new ItemMarketPlaceCytaViaBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_market_place_sku_discount is invalid. Received: " + tag);
        }
        case  LAYOUT_SELLERPACKINGUNITSDIALOG: {
          if ("layout/seller_packing_units_dialog_0".equals(tag)) {
            return new SellerPackingUnitsDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for seller_packing_units_dialog is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the layout id is not one of the sixteen in INTERNAL_LAYOUT_ID_LOOKUP.
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // Null and unknown tags both give 0, the same value getDataBinder treats as "not this module's
    // layout".
    if (tag == null) {
      return 0;
    }
    // For example, "layout/fragment_search_seller_0" gives LayoutIds.fragment_search_seller, while
    // a tag from another module gives null here and therefore 0.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before any lookup, so views[0] below is always present.
    if(views == null || views.length == 0) {
      return null;
    }
    // The same 0-means-unknown rule as the single-view getDataBinder applies here.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked, and a known layout whose first view has no tag
      // throws. Every path that does not throw returns null.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * Holds the id-to-name table in a nested class, so the table is built only when
   * convertBrIdToString first touches it; the class is abstract, so it is never instantiated.
   */
  private abstract static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      sKeys.put(0, "_all");
    }
  }

  /**
   * Tag-to-layout-id table for getLayoutId, built on first use like InnerBrLookup. Its keys must
   * be the same strings getDataBinder compares against, or a tag that resolves here would be
   * rejected there.
   */
  private abstract static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(16);

    static {
      // Each key is "layout/" + layout name + "_0", mapping to the same layout id that
      // INTERNAL_LAYOUT_ID_LOOKUP turns into a local number.
      sKeys.put("layout/alternative_sellers_bottom_sheet_0", LayoutIds.alternative_sellers_bottom_sheet);
      sKeys.put("layout/dialog_velrerel_talabat_loading_0", LayoutIds.dialog_velrerel_talabat_loading);
      sKeys.put("layout/fragment_home_market_place_0", LayoutIds.fragment_home_market_place);
      sKeys.put("layout/fragment_market_place_categories_0", LayoutIds.fragment_market_place_categories);
      sKeys.put("layout/fragment_market_place_category_skus_0", LayoutIds.fragment_market_place_category_skus);
      sKeys.put("layout/fragment_market_place_product_details_0", LayoutIds.fragment_market_place_product_details);
      sKeys.put("layout/fragment_market_place_sections_0", LayoutIds.fragment_market_place_sections);
      sKeys.put("layout/fragment_market_place_sku_discounts_0", LayoutIds.fragment_market_place_sku_discounts);
      sKeys.put("layout/fragment_search_seller_0", LayoutIds.fragment_search_seller);
      sKeys.put("layout/fragment_seller_landing_0", LayoutIds.fragment_seller_landing);
      sKeys.put("layout/fragment_seller_list_0", LayoutIds.fragment_seller_list);
      sKeys.put("layout/fragment_seller_segment_bottom_sheet_0", LayoutIds.fragment_seller_segment_bottom_sheet);
      sKeys.put("layout/fragment_seller_sku_discounts_0", LayoutIds.fragment_seller_sku_discounts);
      sKeys.put("layout/fragment_sort_items_bottom_sheet_0", LayoutIds.fragment_sort_items_bottom_sheet);
      sKeys.put("layout/item_market_place_sku_discount_0", LayoutIds.item_market_place_sku_discount);
      sKeys.put("layout/seller_packing_units_dialog_0", LayoutIds.seller_packing_units_dialog);
    }
  }
}
