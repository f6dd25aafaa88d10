/*
 * Turns layout resource ids of the offer module into binding objects for the data binding library.
 * A layout id is first translated through layoutIndexes to an index from 1 to 29. The switch in
 * getDataBinder picks the binding class from that index, but only if the root view's tag equals
 * the layout/…_0 string for that layout. getLayoutId goes the other way, from such a tag string
 * back to the layout id, through InnerLayoutIdLookup. collectDependencies lists five more mappers,
 * and convertBrIdToString only knows id 0.
 */
package com.velrerel.offermodule;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.velrerel.offermodule.databinding.CustomOfferImageBindingImpl;
import com.velrerel.offermodule.databinding.FragmentGeneralOfferDetailsBindingImpl;
import com.velrerel.offermodule.databinding.FragmentNewOffersBindingImpl;
import com.velrerel.offermodule.databinding.FragmentNewTargetOffersBindingImpl;
import com.velrerel.offermodule.databinding.FragmentOfferDetailsBindingImpl;
import com.velrerel.offermodule.databinding.FragmentOfferProgressBindingImpl;
import com.velrerel.offermodule.databinding.FragmentZalteRexAndConditionBindingImpl;
import com.velrerel.offermodule.databinding.FragmentTargetTermsConditionsBindingImpl;
import com.velrerel.offermodule.databinding.ItemPelteTiaOfferBindingImpl;
import com.velrerel.offermodule.databinding.ItemConditionBindingImpl;
import com.velrerel.offermodule.databinding.ItemConditionDetailBindingImpl;
import com.velrerel.offermodule.databinding.ItemFlashOfferBindingImpl;
import com.velrerel.offermodule.databinding.ItemNewTargetOffersBindingImpl;
import com.velrerel.offermodule.databinding.ItemNewTargetOffersCelebrationBindingImpl;
import com.velrerel.offermodule.databinding.ItemNormalOfferBindingImpl;
import com.velrerel.offermodule.databinding.ItemOfferProductRuleBindingImpl;
import com.velrerel.offermodule.databinding.ItemTargetConditionBindingImpl;
import com.velrerel.offermodule.databinding.LayoutEmptyOfferListBindingImpl;
import com.velrerel.offermodule.databinding.LayoutEmptyTargetListBindingImpl;
import com.velrerel.offermodule.databinding.LayoutOfferBundleGroupBindingImpl;
import com.velrerel.offermodule.databinding.LayoutOfferPelteTiaBindingImpl;
import com.velrerel.offermodule.databinding.LayoutOfferDetailsGeneralRulesBindingImpl;
import com.velrerel.offermodule.databinding.LayoutOfferDetailsProductsBindingImpl;
import com.velrerel.offermodule.databinding.LayoutOfferDetailsUniqueRulesBindingImpl;
import com.velrerel.offermodule.databinding.LayoutOfferGeneralRuleBindingImpl;
import com.velrerel.offermodule.databinding.LayoutOfferSingleProductRuleBindingImpl;
import com.velrerel.offermodule.databinding.LayoutOfferSkuGroupBindingImpl;
import com.velrerel.offermodule.databinding.LayoutTargetOfferCustomProgressBindingImpl;
import com.velrerel.offermodule.databinding.ViewCustomCountDownBindingImpl;

import offers.LayoutRes;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * The constants run 1 to 29 with no gaps and serve as switch cases. No layout gets 0, because
   * SparseIntArray.get returns 0 for a missing key and getDataBinder reads 0 as "not this module's
   * layout".
   */
  private static final int LAYOUT_CUSTOMOFFERIMAGE = 1;

  private static final int LAYOUT_FRAGMENTGENERALOFFERDETAILS = 2;

  private static final int LAYOUT_FRAGMENTNEWOFFERS = 3;

  private static final int LAYOUT_FRAGMENTNEWTARGETOFFERS = 4;

  private static final int LAYOUT_FRAGMENTOFFERDETAILS = 5;

  private static final int LAYOUT_FRAGMENTOFFERPROGRESS = 6;

  private static final int LAYOUT_FRAGMENTOFFERTERMSANDCONDITION = 7;

  private static final int LAYOUT_FRAGMENTTARGETTERMSCONDITIONS = 8;

  /**
   * Index 9 belongs to item_cash_bonus_offer, whose binding class below is
   * ItemPelteTiaOfferBindingImpl.
   */
  private static final int LAYOUT_ITEMCASHBONUSOFFER = 9;

  private static final int LAYOUT_ITEMCONDITION = 10;

  private static final int LAYOUT_ITEMCONDITIONDETAIL = 11;

  private static final int LAYOUT_ITEMFLASHOFFER = 12;

  private static final int LAYOUT_ITEMNEWTARGETOFFERS = 13;

  private static final int LAYOUT_ITEMNEWTARGETOFFERSCELEBRATION = 14;

  private static final int LAYOUT_ITEMNORMALOFFER = 15;

  private static final int LAYOUT_ITEMOFFERPRODUCTRULE = 16;

  private static final int LAYOUT_ITEMTARGETCONDITION = 17;

  private static final int LAYOUT_LAYOUTEMPTYOFFERLIST = 18;

  private static final int LAYOUT_LAYOUTEMPTYTARGETLIST = 19;

  private static final int LAYOUT_LAYOUTOFFERBUNDLEGROUP = 20;

  /**
   * Index 21 belongs to layout_offer_cash_bonus, bound by LayoutOfferPelteTiaBindingImpl.
   */
  private static final int LAYOUT_LAYOUTOFFERCASHBONUS = 21;

  private static final int LAYOUT_LAYOUTOFFERDETAILSGENERALRULES = 22;

  private static final int LAYOUT_LAYOUTOFFERDETAILSPRODUCTS = 23;

  private static final int LAYOUT_LAYOUTOFFERDETAILSUNIQUERULES = 24;

  private static final int LAYOUT_LAYOUTOFFERGENERALRULE = 25;

  private static final int LAYOUT_LAYOUTOFFERSINGLEPRODUCTRULE = 26;

  private static final int LAYOUT_LAYOUTOFFERSKUGROUP = 27;

  private static final int LAYOUT_LAYOUTTARGETOFFERCUSTOMPROGRESS = 28;

  /**
   * Index 29 is the only layout that the View[] overload of getDataBinder handles as well.
   */
  private static final int LAYOUT_VIEWCUSTOMCOUNTDOWN = 29;

  /**
   * Keys are layout resource ids and values are the indexes above. The capacity of 29 matches the
   * 29 entries put in the static block.
   */
  private static final SparseIntArray layoutIndexes = new SparseIntArray(29);

  static {
    // Each layout id must map to a distinct index. A repeated key would overwrite the earlier
    // entry, and that layout would then build the wrong binding class.
    layoutIndexes.put(LayoutRes.custom_offer_image, LAYOUT_CUSTOMOFFERIMAGE);
    layoutIndexes.put(LayoutRes.fragment_general_offer_details, LAYOUT_FRAGMENTGENERALOFFERDETAILS);
    layoutIndexes.put(LayoutRes.fragment_new_offers, LAYOUT_FRAGMENTNEWOFFERS);
    layoutIndexes.put(LayoutRes.fragment_new_target_offers, LAYOUT_FRAGMENTNEWTARGETOFFERS);
    layoutIndexes.put(LayoutRes.fragment_offer_details, LAYOUT_FRAGMENTOFFERDETAILS);
    layoutIndexes.put(LayoutRes.fragment_offer_progress, LAYOUT_FRAGMENTOFFERPROGRESS);
    layoutIndexes.put(LayoutRes.fragment_offer_terms_and_condition, LAYOUT_FRAGMENTOFFERTERMSANDCONDITION);
    layoutIndexes.put(LayoutRes.fragment_target_terms_conditions, LAYOUT_FRAGMENTTARGETTERMSCONDITIONS);
    layoutIndexes.put(LayoutRes.item_cash_bonus_offer, LAYOUT_ITEMCASHBONUSOFFER);
    layoutIndexes.put(LayoutRes.item_condition, LAYOUT_ITEMCONDITION);
    layoutIndexes.put(LayoutRes.item_condition_detail, LAYOUT_ITEMCONDITIONDETAIL);
    layoutIndexes.put(LayoutRes.item_flash_offer, LAYOUT_ITEMFLASHOFFER);
    layoutIndexes.put(LayoutRes.item_new_target_offers, LAYOUT_ITEMNEWTARGETOFFERS);
    layoutIndexes.put(LayoutRes.item_new_target_offers_celebration, LAYOUT_ITEMNEWTARGETOFFERSCELEBRATION);
    layoutIndexes.put(LayoutRes.item_normal_offer, LAYOUT_ITEMNORMALOFFER);
    layoutIndexes.put(LayoutRes.item_offer_product_rule, LAYOUT_ITEMOFFERPRODUCTRULE);
    layoutIndexes.put(LayoutRes.item_target_condition, LAYOUT_ITEMTARGETCONDITION);
    layoutIndexes.put(LayoutRes.layout_empty_offer_list, LAYOUT_LAYOUTEMPTYOFFERLIST);
    layoutIndexes.put(LayoutRes.layout_empty_target_list, LAYOUT_LAYOUTEMPTYTARGETLIST);
    layoutIndexes.put(LayoutRes.layout_offer_bundle_group, LAYOUT_LAYOUTOFFERBUNDLEGROUP);
    layoutIndexes.put(LayoutRes.layout_offer_cash_bonus, LAYOUT_LAYOUTOFFERCASHBONUS);
    layoutIndexes.put(LayoutRes.layout_offer_details_general_rules, LAYOUT_LAYOUTOFFERDETAILSGENERALRULES);
    layoutIndexes.put(LayoutRes.layout_offer_details_products, LAYOUT_LAYOUTOFFERDETAILSPRODUCTS);
    layoutIndexes.put(LayoutRes.layout_offer_details_unique_rules, LAYOUT_LAYOUTOFFERDETAILSUNIQUERULES);
    layoutIndexes.put(LayoutRes.layout_offer_general_rule, LAYOUT_LAYOUTOFFERGENERALRULE);
    layoutIndexes.put(LayoutRes.layout_offer_single_product_rule, LAYOUT_LAYOUTOFFERSINGLEPRODUCTRULE);
    layoutIndexes.put(LayoutRes.layout_offer_sku_group, LAYOUT_LAYOUTOFFERSKUGROUP);
    layoutIndexes.put(LayoutRes.layout_target_offer_custom_progress, LAYOUT_LAYOUTTARGETOFFERCUSTOMPROGRESS);
    layoutIndexes.put(LayoutRes.view_custom_count_down, LAYOUT_VIEWCUSTOMCOUNTDOWN);
  }

  /**
   * The list holds five mappers from other modules and libraries, so their layouts can be bound
   * alongside this module's.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(5);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.chad.library.DataBinderMapperImpl());
    result.add(new com.velrerel.basemodule.DataBinderMapperImpl());
    result.add(new com.velrerel.talabatbase.DataBinderMapperImpl());
    result.add(new com.velrerel.utility.DataBinderMapperImpl());
    return result;
  }

  /**
   * Looks the id up in InnerBrLookup. SparseArray.get returns null for any id other than 0.
   */
  @Override
  public String convertBrIdToString(int localId) {
    return InnerBrLookup.sKeys.get(localId);
  }

  /**
   * Example: for LayoutRes.item_flash_offer, layoutIndexes gives 12. A root tagged
   * "layout/item_flash_offer_0" then yields an ItemFlashOfferBindingImpl. Any other tag on that
   * view throws IllegalArgumentException.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // A layout id from another module is not a key here, so get returns 0.
    int localizedLayoutId = layoutIndexes.get(layoutId);
    // Skipping index 0 leaves layouts this module does not own to other mappers, such as those
    // from collectDependencies, and this method returns null for them.
    if(localizedLayoutId > 0) {
      // The tag is read only after the layout is recognised, so views of other layouts never reach
      // the tag check in this mapper.
      final Object tag = view.getTag();
      // A recognised layout whose root view has no tag cannot be matched, so it fails at once
      // instead of falling through to null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_CUSTOMOFFERIMAGE: {
          // The constant string is the receiver of equals. A tag that is not a String simply fails
          // the match and reaches the IllegalArgumentException, not a ClassCastException.
          if ("layout/custom_offer_image_0".equals(tag)) {
            return new CustomOfferImageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for custom_offer_image is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTGENERALOFFERDETAILS: {
          if ("layout/fragment_general_offer_details_0".equals(tag)) {
            return new FragmentGeneralOfferDetailsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_general_offer_details is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTNEWOFFERS: {
          if ("layout/fragment_new_offers_0".equals(tag)) {
            return new FragmentNewOffersBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_new_offers is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTNEWTARGETOFFERS: {
          if ("layout/fragment_new_target_offers_0".equals(tag)) {
            return new FragmentNewTargetOffersBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_new_target_offers is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTOFFERDETAILS: {
          if ("layout/fragment_offer_details_0".equals(tag)) {
            return new FragmentOfferDetailsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_offer_details is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTOFFERPROGRESS: {
          if ("layout/fragment_offer_progress_0".equals(tag)) {
            return new FragmentOfferProgressBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_offer_progress is invalid. Received: " + tag);
        }
        // Index 7, the fragment_offer_terms_and_condition layout, is bound by
        // FragmentZalteRexAndConditionBindingImpl.
        case  LAYOUT_FRAGMENTOFFERTERMSANDCONDITION: {
          if ("layout/fragment_offer_terms_and_condition_0".equals(tag)) {
            return new FragmentZalteRexAndConditionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_offer_terms_and_condition is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTTARGETTERMSCONDITIONS: {
          if ("layout/fragment_target_terms_conditions_0".equals(tag)) {
            return new FragmentTargetTermsConditionsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_target_terms_conditions is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMCASHBONUSOFFER: {
          if ("layout/item_cash_bonus_offer_0".equals(tag)) {
            return new ItemPelteTiaOfferBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_cash_bonus_offer is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMCONDITION: {
          if ("layout/item_condition_0".equals(tag)) {
            return new ItemConditionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_condition is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMCONDITIONDETAIL: {
          if ("layout/item_condition_detail_0".equals(tag)) {
            return new ItemConditionDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_condition_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMFLASHOFFER: {
          if ("layout/item_flash_offer_0".equals(tag)) {
            return new ItemFlashOfferBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_flash_offer is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMNEWTARGETOFFERS: {
          if ("layout/item_new_target_offers_0".equals(tag)) {
            return new ItemNewTargetOffersBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_new_target_offers is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMNEWTARGETOFFERSCELEBRATION: {
          if ("layout/item_new_target_offers_celebration_0".equals(tag)) {
            return new ItemNewTargetOffersCelebrationBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_new_target_offers_celebration is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMNORMALOFFER: {
          if ("layout/item_normal_offer_0".equals(tag)) {
            return new ItemNormalOfferBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_normal_offer is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMOFFERPRODUCTRULE: {
          if ("layout/item_offer_product_rule_0".equals(tag)) {
            return new ItemOfferProductRuleBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_offer_product_rule is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMTARGETCONDITION: {
          if ("layout/item_target_condition_0".equals(tag)) {
            return new ItemTargetConditionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_target_condition is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTEMPTYOFFERLIST: {
          if ("layout/layout_empty_offer_list_0".equals(tag)) {
            return new LayoutEmptyOfferListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_empty_offer_list is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTEMPTYTARGETLIST: {
          if ("layout/layout_empty_target_list_0".equals(tag)) {
            return new LayoutEmptyTargetListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_empty_target_list is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTOFFERBUNDLEGROUP: {
          if ("layout/layout_offer_bundle_group_0".equals(tag)) {
            return new LayoutOfferBundleGroupBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_offer_bundle_group is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTOFFERCASHBONUS: {
          if ("layout/layout_offer_cash_bonus_0".equals(tag)) {
            return new LayoutOfferPelteTiaBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_offer_cash_bonus is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTOFFERDETAILSGENERALRULES: {
          if ("layout/layout_offer_details_general_rules_0".equals(tag)) {
            return new LayoutOfferDetailsGeneralRulesBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_offer_details_general_rules is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTOFFERDETAILSPRODUCTS: {
          if ("layout/layout_offer_details_products_0".equals(tag)) {
            return new LayoutOfferDetailsProductsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_offer_details_products is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTOFFERDETAILSUNIQUERULES: {
          if ("layout/layout_offer_details_unique_rules_0".equals(tag)) {
            return new LayoutOfferDetailsUniqueRulesBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_offer_details_unique_rules is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTOFFERGENERALRULE: {
          if ("layout/layout_offer_general_rule_0".equals(tag)) {
            return new LayoutOfferGeneralRuleBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_offer_general_rule is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTOFFERSINGLEPRODUCTRULE: {
          if ("layout/layout_offer_single_product_rule_0".equals(tag)) {
            return new LayoutOfferSingleProductRuleBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_offer_single_product_rule is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTOFFERSKUGROUP: {
          if ("layout/layout_offer_sku_group_0".equals(tag)) {
            return new LayoutOfferSkuGroupBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_offer_sku_group is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTTARGETOFFERCUSTOMPROGRESS: {
          if ("layout/layout_target_offer_custom_progress_0".equals(tag)) {
            return new LayoutTargetOfferCustomProgressBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_target_offer_custom_progress is invalid. Received: " + tag);
        }
        // This binding's constructor takes an array of views, so the single view is wrapped in a
        // one-element array.
        case  LAYOUT_VIEWCUSTOMCOUNTDOWN: {
          if ("layout/view_custom_count_down_0".equals(tag)) {
            return new ViewCustomCountDownBindingImpl(component, new View[]{view});
          }
          throw new IllegalArgumentException("The tag for view_custom_count_down is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the layout id is not in layoutIndexes, since every matched case either
    // returns or throws.
    return null;
  }

  /**
   * Maps a tag string such as "layout/item_condition_0" back to LayoutRes.item_condition. Any tag
   * not in the table returns 0.
   */
  @Override
  public int getLayoutId(String tag) {
    // A null tag returns 0 right away without touching the map.
    if (tag == null) {
      return 0;
    }
    // The first call here loads InnerLayoutIdLookup and fills its map.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // Unboxing a null Integer would throw NullPointerException, so a missing key is turned into 0
    // first.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * The overload for layouts with several root views reads the tag from the first view only.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views,
      int layoutId) {
    // A null or empty array returns null before views[0] is read, which would otherwise throw.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = layoutIndexes.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Only the count-down layout has a case here. Any other recognised layout falls out of the
      // switch and returns null, even when its tag matches.
      switch(localizedLayoutId) {
        case  LAYOUT_VIEWCUSTOMCOUNTDOWN: {
          if ("layout/view_custom_count_down_0".equals(tag)) {
            return new ViewCustomCountDownBindingImpl(component, views);
          }
          throw new IllegalArgumentException("The tag for view_custom_count_down is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  /**
   * A holder class: the JVM runs its static block on first use of sKeys, so the map is built only
   * when getLayoutId first needs it. Being abstract, it is never instantiated.
   */
  private abstract static class InnerLayoutIdLookup {
    /**
     * It holds 29 keys, one for each entry of layoutIndexes. Each tag string here must equal the
     * string that getDataBinder compares for the same layout.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<>(29);
    static {
      sKeys.put("layout/custom_offer_image_0", LayoutRes.custom_offer_image);
      sKeys.put("layout/fragment_general_offer_details_0", LayoutRes.fragment_general_offer_details);
      sKeys.put("layout/fragment_new_offers_0", LayoutRes.fragment_new_offers);
      sKeys.put("layout/fragment_new_target_offers_0", LayoutRes.fragment_new_target_offers);
      sKeys.put("layout/fragment_offer_details_0", LayoutRes.fragment_offer_details);
      sKeys.put("layout/fragment_offer_progress_0", LayoutRes.fragment_offer_progress);
      sKeys.put("layout/fragment_offer_terms_and_condition_0", LayoutRes.fragment_offer_terms_and_condition);
      sKeys.put("layout/fragment_target_terms_conditions_0", LayoutRes.fragment_target_terms_conditions);
      sKeys.put("layout/item_cash_bonus_offer_0", LayoutRes.item_cash_bonus_offer);
      sKeys.put("layout/item_condition_0", LayoutRes.item_condition);
      sKeys.put("layout/item_condition_detail_0", LayoutRes.item_condition_detail);
      sKeys.put("layout/item_flash_offer_0", LayoutRes.item_flash_offer);
      sKeys.put("layout/item_new_target_offers_0", LayoutRes.item_new_target_offers);
      sKeys.put("layout/item_new_target_offers_celebration_0", LayoutRes.item_new_target_offers_celebration);
      sKeys.put("layout/item_normal_offer_0", LayoutRes.item_normal_offer);
      sKeys.put("layout/item_offer_product_rule_0", LayoutRes.item_offer_product_rule);
      sKeys.put("layout/item_target_condition_0", LayoutRes.item_target_condition);
      sKeys.put("layout/layout_empty_offer_list_0", LayoutRes.layout_empty_offer_list);
      sKeys.put("layout/layout_empty_target_list_0", LayoutRes.layout_empty_target_list);
      sKeys.put("layout/layout_offer_bundle_group_0", LayoutRes.layout_offer_bundle_group);
      sKeys.put("layout/layout_offer_cash_bonus_0", LayoutRes.layout_offer_cash_bonus);
      sKeys.put("layout/layout_offer_details_general_rules_0", LayoutRes.layout_offer_details_general_rules);
      sKeys.put("layout/layout_offer_details_products_0", LayoutRes.layout_offer_details_products);
      sKeys.put("layout/layout_offer_details_unique_rules_0", LayoutRes.layout_offer_details_unique_rules);
      sKeys.put("layout/layout_offer_general_rule_0", LayoutRes.layout_offer_general_rule);
      sKeys.put("layout/layout_offer_single_product_rule_0", LayoutRes.layout_offer_single_product_rule);
      sKeys.put("layout/layout_offer_sku_group_0", LayoutRes.layout_offer_sku_group);
      sKeys.put("layout/layout_target_offer_custom_progress_0", LayoutRes.layout_target_offer_custom_progress);
      sKeys.put("layout/view_custom_count_down_0", LayoutRes.view_custom_count_down);
    }
  }

  /**
   * Holds the names of binding ids for convertBrIdToString; the capacity of 1 matches its single
   * entry.
   */
  private abstract static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<>(1);
    static {
      // Id 0 is the only one known here and reads back as "_all".
      sKeys.put(0, "_all");
    }
  }
}
