/*
 * Maps this module's data-bound layout resource ids to their binding classes for the androidx data
 * binding runtime, and answers two reverse lookups: from a root view's tag string to a layout id,
 * and from a small binding variable id to its name. A layout id is first turned into a dense index
 * by the layoutIndexes table, then getDataBinder switches on that index, checks the root view's
 * tag and builds the matching binding. getLayoutId resolves a tag string through
 * InnerLayoutIdLookup, so its keys must equal the tag strings tested in the switch.
 * collectDependencies returns five further mapper instances from other packages. All tables are
 * static, filled once during class initialization and only read afterwards.
 */
package com.velrerel.authmodule;

import app.authmodule.resources.LayoutIds;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.velrerel.authmodule.databinding.FragmentAgentsLoginViewpagerBindingImpl;
import com.velrerel.authmodule.databinding.FragmentChangePhoneGenerateCodeBindingImpl;
import com.velrerel.authmodule.databinding.FragmentChangePhoneSuccessBindingImpl;
import com.velrerel.authmodule.databinding.FragmentChangePhoneVerifyCodeBindingImpl;
import com.velrerel.authmodule.databinding.FragmentFintechRegisterSuccessBindingImpl;
import com.velrerel.authmodule.databinding.FragmentGenerateCodeBindingImpl;
import com.velrerel.authmodule.databinding.FragmentLandingBindingImpl;
import com.velrerel.authmodule.databinding.FragmentLocationBindingImpl;
import com.velrerel.authmodule.databinding.FragmentLoginAsAgentBindingImpl;
import com.velrerel.authmodule.databinding.FragmentLoginAsTelesalesBindingImpl;
import com.velrerel.authmodule.databinding.FragmentLoginWithRetailerAsAgentBindingImpl;
import com.velrerel.authmodule.databinding.FragmentOldPhoneNumberBindingImpl;
import com.velrerel.authmodule.databinding.FragmentPickRetailerBindingImpl;
import com.velrerel.authmodule.databinding.FragmentProfileChangePhoneGenerateCodeBindingImpl;
import com.velrerel.authmodule.databinding.FragmentProfileChangePhoneVerifyCodeBindingImpl;
import com.velrerel.authmodule.databinding.FragmentQuestionOneBindingImpl;
import com.velrerel.authmodule.databinding.FragmentQuestionTwoBindingImpl;
import com.velrerel.authmodule.databinding.FragmentRegisterLocationConfirmationBindingImpl;
import com.velrerel.authmodule.databinding.FragmentRegisterSectionsBindingImpl;
import com.velrerel.authmodule.databinding.FragmentRegisterShopNameBindingImpl;
import com.velrerel.authmodule.databinding.FragmentRegisterSuccessBindingImpl;
import com.velrerel.authmodule.databinding.FragmentRegisterUserNameBindingImpl;
import com.velrerel.authmodule.databinding.FragmentSplashBindingImpl;
import com.velrerel.authmodule.databinding.FragmentUploadImageBindingImpl;
import com.velrerel.authmodule.databinding.FragmentUserMarketTypeRegistrationBindingImpl;
import com.velrerel.authmodule.databinding.FragmentVerifyCodeBindingImpl;
import com.velrerel.authmodule.databinding.FragmentWrongAnswersBindingImpl;
import com.velrerel.authmodule.databinding.ItemCountryBindingImpl;
import com.velrerel.authmodule.databinding.LayoutChangeCountryDialogBindingImpl;
import com.velrerel.authmodule.databinding.LayoutChooseLanguageBindingImpl;
import com.velrerel.authmodule.databinding.LayoutMarketTypeItemBindingImpl;
import com.velrerel.authmodule.databinding.LayoutRegisterCategoryItemBindingImpl;
import com.velrerel.authmodule.databinding.LayoutRetailerItemBindingImpl;
import com.velrerel.authmodule.databinding.LayoutSuccessRegistrationDialogBindingImpl;
import com.velrerel.authmodule.databinding.PickRetailerToolbarBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The class has no instance fields and every method reads only the static tables, so its methods
 * may be called in any order and on any instance once the class has loaded.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * SparseIntArray.get returns 0 for a missing key, so 0 is reserved to mean "not a layout of this
   * module" and no entry may use it as its index; the capacity 35 equals the number of entries.
   */
  private static final SparseIntArray layoutIndexes = new SparseIntArray(35);

  static {
    // Each index here must equal the case label that builds the same layout's binding; e.g.
    // fragment_splash is stored as 23 and case 23 builds FragmentSplashBindingImpl. Swapping two
    // numbers would make getDataBinder demand the wrong tag and throw for valid views. Adding a
    // layout needs a new index here, a new case in the switch and a new key in
    // InnerLayoutIdLookup.
    layoutIndexes.put(LayoutIds.fragment_agents_login_viewpager, 1);
    layoutIndexes.put(LayoutIds.fragment_change_phone_generate_code, 2);
    layoutIndexes.put(LayoutIds.fragment_change_phone_success, 3);
    layoutIndexes.put(LayoutIds.fragment_change_phone_verify_code, 4);
    layoutIndexes.put(LayoutIds.fragment_fintech_register_success, 5);
    layoutIndexes.put(LayoutIds.fragment_generate_code, 6);
    layoutIndexes.put(LayoutIds.fragment_landing, 7);
    layoutIndexes.put(LayoutIds.fragment_location, 8);
    layoutIndexes.put(LayoutIds.fragment_login_as_agent, 9);
    layoutIndexes.put(LayoutIds.fragment_login_as_telesales, 10);
    layoutIndexes.put(LayoutIds.fragment_login_with_retailer_as_agent, 11);
    layoutIndexes.put(LayoutIds.fragment_old_phone_number, 12);
    layoutIndexes.put(LayoutIds.fragment_pick_retailer, 13);
    layoutIndexes.put(LayoutIds.fragment_profile_change_phone_generate_code, 14);
    layoutIndexes.put(LayoutIds.fragment_profile_change_phone_verify_code, 15);
    layoutIndexes.put(LayoutIds.fragment_question_one, 16);
    layoutIndexes.put(LayoutIds.fragment_question_two, 17);
    layoutIndexes.put(LayoutIds.fragment_register_location_confirmation, 18);
    layoutIndexes.put(LayoutIds.fragment_register_sections, 19);
    layoutIndexes.put(LayoutIds.fragment_register_shop_name, 20);
    layoutIndexes.put(LayoutIds.fragment_register_success, 21);
    layoutIndexes.put(LayoutIds.fragment_register_user_name, 22);
    layoutIndexes.put(LayoutIds.fragment_splash, 23);
    layoutIndexes.put(LayoutIds.fragment_upload_image, 24);
    layoutIndexes.put(LayoutIds.fragment_user_market_type_registration, 25);
    layoutIndexes.put(LayoutIds.fragment_verify_code, 26);
    layoutIndexes.put(LayoutIds.fragment_wrong_answers, 27);
    layoutIndexes.put(LayoutIds.item_country, 28);
    layoutIndexes.put(LayoutIds.layout_change_country_dialog, 29);
    layoutIndexes.put(LayoutIds.layout_choose_language, 30);
    layoutIndexes.put(LayoutIds.layout_market_type_item, 31);
    layoutIndexes.put(LayoutIds.layout_register_category_item, 32);
    layoutIndexes.put(LayoutIds.layout_retailer_item, 33);
    layoutIndexes.put(LayoutIds.layout_success_registration_dialog, 34);
    // Entries run without gaps from 1 to 35, matching the 35 case labels in getDataBinder and the
    // 35 keys in InnerLayoutIdLookup.
    layoutIndexes.put(LayoutIds.pick_retailer_toolbar, 35);
  }

  /**
   * Builds a new list on every call, holding a new instance of each of the five mappers; nothing
   * is cached between calls.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 5 equals the number of add calls below, so the list never has to grow.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(5);
    // List order is the order of these add calls, starting with the base adapters mapper of the
    // androidx data binding library.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.chad.library.DataBinderMapperImpl());
    result.add(new com.velrerel.basemodule.DataBinderMapperImpl());
    result.add(new com.velrerel.talabatbase.DataBinderMapperImpl());
    result.add(new com.velrerel.utility.DataBinderMapperImpl());
    return result;
  }

  /**
   * Builds the binding for one inflated root view. Returns null when layoutId is not among the 35
   * ids in layoutIndexes, throws RuntimeException when the id is known but the view has no tag,
   * and throws IllegalArgumentException when the tag is not the exact string expected for that
   * layout. Example: for layoutId fragment_landing and a view tagged "layout/fragment_landing_0",
   * the lookup gives 7 and case 7 returns a new FragmentLandingBindingImpl built from component
   * and view.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // An unknown id yields 0 here rather than an exception, because SparseIntArray.get falls back
    // to 0.
    int localizedLayoutId = layoutIndexes.get(layoutId);
    // Only positive indexes belong to this module; on 0 the block is skipped and the method
    // reaches the final null without touching the view, so a view for a layout not listed here is
    // never required to carry a tag.
    if(localizedLayoutId > 0) {
      // The tag is read once and compared with String.equals in the chosen case, so a tag of any
      // other type, such as an Integer, never matches and ends in that case's
      // IllegalArgumentException.
      final Object tag = view.getTag();
      // A null tag fails before the switch, so this error carries the same generic message
      // whatever the layout.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each label from 1 to 35 either returns or throws, so once the index is positive control
      // never reaches the final return null; there is no fall-through between cases.
      switch(localizedLayoutId) {
        case  1: {
          // The expected tag is "layout/", the layout name and "_0"; the same string is a key in
          // InnerLayoutIdLookup, and the two copies must be edited together.
          if ("layout/fragment_agents_login_viewpager_0".equals(tag)) {
            return new FragmentAgentsLoginViewpagerBindingImpl(component, view);
          }
          // The message names the layout and echoes the received tag; e.g. a view tagged
          // "layout/fragment_splash_0" passed with the agents login layout id reports Received:
          // layout/fragment_splash_0.
          throw new IllegalArgumentException("The tag for fragment_agents_login_viewpager is invalid. Received: " + tag);
        }
        // Cases 2 to 35 repeat the check-then-construct pattern of case 1, each with its own tag
        // string and binding class.
        case  2: {
          if ("layout/fragment_change_phone_generate_code_0".equals(tag)) {
            return new FragmentChangePhoneGenerateCodeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_change_phone_generate_code is invalid. Received: " + tag);
        }
        case  3: {
          if ("layout/fragment_change_phone_success_0".equals(tag)) {
            return new FragmentChangePhoneSuccessBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_change_phone_success is invalid. Received: " + tag);
        }
        case  4: {
          if ("layout/fragment_change_phone_verify_code_0".equals(tag)) {
            return new FragmentChangePhoneVerifyCodeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_change_phone_verify_code is invalid. Received: " + tag);
        }
        case  5: {
          if ("layout/fragment_fintech_register_success_0".equals(tag)) {
            return new FragmentFintechRegisterSuccessBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_fintech_register_success is invalid. Received: " + tag);
        }
        case  6: {
          if ("layout/fragment_generate_code_0".equals(tag)) {
            return new FragmentGenerateCodeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_generate_code is invalid. Received: " + tag);
        }
        case  7: {
          if ("layout/fragment_landing_0".equals(tag)) {
            return new FragmentLandingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_landing is invalid. Received: " + tag);
        }
        case  8: {
          if ("layout/fragment_location_0".equals(tag)) {
            return new FragmentLocationBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_location is invalid. Received: " + tag);
        }
        case  9: {
          if ("layout/fragment_login_as_agent_0".equals(tag)) {
            return new FragmentLoginAsAgentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_login_as_agent is invalid. Received: " + tag);
        }
        case  10: {
          if ("layout/fragment_login_as_telesales_0".equals(tag)) {
            return new FragmentLoginAsTelesalesBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_login_as_telesales is invalid. Received: " + tag);
        }
        case  11: {
          if ("layout/fragment_login_with_retailer_as_agent_0".equals(tag)) {
            return new FragmentLoginWithRetailerAsAgentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_login_with_retailer_as_agent is invalid. Received: " + tag);
        }
        case  12: {
          if ("layout/fragment_old_phone_number_0".equals(tag)) {
            return new FragmentOldPhoneNumberBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_old_phone_number is invalid. Received: " + tag);
        }
        case  13: {
          if ("layout/fragment_pick_retailer_0".equals(tag)) {
            return new FragmentPickRetailerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_pick_retailer is invalid. Received: " + tag);
        }
        case  14: {
          if ("layout/fragment_profile_change_phone_generate_code_0".equals(tag)) {
            return new FragmentProfileChangePhoneGenerateCodeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_profile_change_phone_generate_code is invalid. Received: " + tag);
        }
        case  15: {
          if ("layout/fragment_profile_change_phone_verify_code_0".equals(tag)) {
            return new FragmentProfileChangePhoneVerifyCodeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_profile_change_phone_verify_code is invalid. Received: " + tag);
        }
        case  16: {
          if ("layout/fragment_question_one_0".equals(tag)) {
            return new FragmentQuestionOneBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_question_one is invalid. Received: " + tag);
        }
        case  17: {
          if ("layout/fragment_question_two_0".equals(tag)) {
            return new FragmentQuestionTwoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_question_two is invalid. Received: " + tag);
        }
        case  18: {
          if ("layout/fragment_register_location_confirmation_0".equals(tag)) {
            return new FragmentRegisterLocationConfirmationBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_register_location_confirmation is invalid. Received: " + tag);
        }
        case  19: {
          if ("layout/fragment_register_sections_0".equals(tag)) {
            return new FragmentRegisterSectionsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_register_sections is invalid. Received: " + tag);
        }
        case  20: {
          if ("layout/fragment_register_shop_name_0".equals(tag)) {
            return new FragmentRegisterShopNameBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_register_shop_name is invalid. Received: " + tag);
        }
        case  21: {
          if ("layout/fragment_register_success_0".equals(tag)) {
            return new FragmentRegisterSuccessBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_register_success is invalid. Received: " + tag);
        }
        case  22: {
          if ("layout/fragment_register_user_name_0".equals(tag)) {
            return new FragmentRegisterUserNameBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_register_user_name is invalid. Received: " + tag);
        }
        case  23: {
          if ("layout/fragment_splash_0".equals(tag)) {
            return new FragmentSplashBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_splash is invalid. Received: " + tag);
        }
        case  24: {
          if ("layout/fragment_upload_image_0".equals(tag)) {
            return new FragmentUploadImageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_upload_image is invalid. Received: " + tag);
        }
        case  25: {
          if ("layout/fragment_user_market_type_registration_0".equals(tag)) {
            return new FragmentUserMarketTypeRegistrationBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_user_market_type_registration is invalid. Received: " + tag);
        }
        case  26: {
          if ("layout/fragment_verify_code_0".equals(tag)) {
            return new FragmentVerifyCodeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_verify_code is invalid. Received: " + tag);
        }
        case  27: {
          if ("layout/fragment_wrong_answers_0".equals(tag)) {
            return new FragmentWrongAnswersBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_wrong_answers is invalid. Received: " + tag);
        }
        case  28: {
          if ("layout/item_country_0".equals(tag)) {
            return new ItemCountryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_country is invalid. Received: " + tag);
        }
        case  29: {
          if ("layout/layout_change_country_dialog_0".equals(tag)) {
            return new LayoutChangeCountryDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_change_country_dialog is invalid. Received: " + tag);
        }
        case  30: {
          if ("layout/layout_choose_language_0".equals(tag)) {
            return new LayoutChooseLanguageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_choose_language is invalid. Received: " + tag);
        }
        case  31: {
          if ("layout/layout_market_type_item_0".equals(tag)) {
            return new LayoutMarketTypeItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_market_type_item is invalid. Received: " + tag);
        }
        case  32: {
          if ("layout/layout_register_category_item_0".equals(tag)) {
            return new LayoutRegisterCategoryItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_register_category_item is invalid. Received: " + tag);
        }
        case  33: {
          if ("layout/layout_retailer_item_0".equals(tag)) {
            return new LayoutRetailerItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_retailer_item is invalid. Received: " + tag);
        }
        case  34: {
          if ("layout/layout_success_registration_dialog_0".equals(tag)) {
            return new LayoutSuccessRegistrationDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_success_registration_dialog is invalid. Received: " + tag);
        }
        // Last case; index 35 is the highest value layoutIndexes holds, so no other label can be
        // selected.
        case  35: {
          if ("layout/pick_retailer_toolbar_0".equals(tag)) {
            return new PickRetailerToolbarBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for pick_retailer_toolbar is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when layoutIndexes had no entry for layoutId; null signals that this mapper
    // cannot bind that layout.
    return null;
  }

  /**
   * Variant for layouts whose root is several views, given in order. For these 35 layouts it never
   * builds a binding: after the empty check and the tag check on the first view, every path
   * returns null, and the only exception is a RuntimeException for a known layout whose first view
   * has no tag.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views,
      int layoutId) {
    // A null or empty array returns null before any lookup, so views[0] below is never out of
    // bounds.
    if(views == null || views.length == 0) {
      return null;
    }
    // Same dense index lookup as in the single-view method; 0 means the layout is not one of this
    // module's.
    int localizedLayoutId = layoutIndexes.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is inspected; tags on later views are never read.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    // Returned both for unknown layout ids and for known ones whose first view passed the tag
    // check.
    return null;
  }

  /**
   * Reverse of the tag check in getDataBinder: turns a root tag string such as
   * "layout/fragment_verify_code_0" into LayoutIds.fragment_verify_code. Returns 0 for a null tag
   * or for any string that is not one of the 35 keys.
   */
  @Override
  public int getLayoutId(String tag) {
    // Returning here also skips the first access to InnerLayoutIdLookup, so a null tag never
    // triggers that table's initialization.
    if (tag == null) {
      return 0;
    }
    // The first reference to InnerLayoutIdLookup.sKeys runs that class's static block, so the
    // 35-entry map is built on the first non-null lookup, not when this mapper loads.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The Integer is unboxed only after the null test, which keeps a missing key from causing a
    // NullPointerException.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Translates a binding variable id into its name, e.g. 5 gives "viewModel" and 0 gives "_all".
   * Any id outside 0 to 5 returns null, since SparseArray.get yields null for absent keys.
   */
  @Override
  public String convertBrIdToString(int localId) {
    // As with the layout table, this first access is what initializes InnerBrLookup.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Holder for the variable id names; being abstract with no constructors called, it is never
   * instantiated and only its static table is used.
   */
  private abstract static class InnerBrLookup {
    /**
     * Keys 0 to 5 with one name each; the capacity 6 equals the entry count.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(6);

    static {
      // Id 0 maps to "_all", set apart from the named variables 1 to 5, which follow in
      // alphabetical order.
      sKeys.put(0, "_all");
      sKeys.put(1, "fragment");
      sKeys.put(2, "fragmentHandler");
      sKeys.put(3, "handler");
      sKeys.put(4, "question");
      sKeys.put(5, "viewModel");
    }
  }

  /**
   * Holder for the tag-to-layout-id table read by getLayoutId; like InnerBrLookup it is never
   * instantiated.
   */
  private abstract static class InnerLayoutIdLookup {
    /**
     * Keys are exact root tag strings, matched case-sensitively; each value is a LayoutIds
     * constant that is also a key in layoutIndexes, so a result of getLayoutId can be passed
     * straight to getDataBinder.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(35);

    static {
      // Every key must match, character for character, the string its layout's case tests in
      // getDataBinder; a mismatch would make getLayoutId return 0 for a tag that getDataBinder
      // accepts.
      sKeys.put("layout/fragment_agents_login_viewpager_0", LayoutIds.fragment_agents_login_viewpager);
      sKeys.put("layout/fragment_change_phone_generate_code_0", LayoutIds.fragment_change_phone_generate_code);
      sKeys.put("layout/fragment_change_phone_success_0", LayoutIds.fragment_change_phone_success);
      sKeys.put("layout/fragment_change_phone_verify_code_0", LayoutIds.fragment_change_phone_verify_code);
      sKeys.put("layout/fragment_fintech_register_success_0", LayoutIds.fragment_fintech_register_success);
      sKeys.put("layout/fragment_generate_code_0", LayoutIds.fragment_generate_code);
      sKeys.put("layout/fragment_landing_0", LayoutIds.fragment_landing);
      sKeys.put("layout/fragment_location_0", LayoutIds.fragment_location);
      sKeys.put("layout/fragment_login_as_agent_0", LayoutIds.fragment_login_as_agent);
      sKeys.put("layout/fragment_login_as_telesales_0", LayoutIds.fragment_login_as_telesales);
      sKeys.put("layout/fragment_login_with_retailer_as_agent_0", LayoutIds.fragment_login_with_retailer_as_agent);
      sKeys.put("layout/fragment_old_phone_number_0", LayoutIds.fragment_old_phone_number);
      sKeys.put("layout/fragment_pick_retailer_0", LayoutIds.fragment_pick_retailer);
      sKeys.put("layout/fragment_profile_change_phone_generate_code_0", LayoutIds.fragment_profile_change_phone_generate_code);
      sKeys.put("layout/fragment_profile_change_phone_verify_code_0", LayoutIds.fragment_profile_change_phone_verify_code);
      sKeys.put("layout/fragment_question_one_0", LayoutIds.fragment_question_one);
      sKeys.put("layout/fragment_question_two_0", LayoutIds.fragment_question_two);
      sKeys.put("layout/fragment_register_location_confirmation_0", LayoutIds.fragment_register_location_confirmation);
      sKeys.put("layout/fragment_register_sections_0", LayoutIds.fragment_register_sections);
      sKeys.put("layout/fragment_register_shop_name_0", LayoutIds.fragment_register_shop_name);
      sKeys.put("layout/fragment_register_success_0", LayoutIds.fragment_register_success);
      sKeys.put("layout/fragment_register_user_name_0", LayoutIds.fragment_register_user_name);
      sKeys.put("layout/fragment_splash_0", LayoutIds.fragment_splash);
      sKeys.put("layout/fragment_upload_image_0", LayoutIds.fragment_upload_image);
      sKeys.put("layout/fragment_user_market_type_registration_0", LayoutIds.fragment_user_market_type_registration);
      sKeys.put("layout/fragment_verify_code_0", LayoutIds.fragment_verify_code);
      sKeys.put("layout/fragment_wrong_answers_0", LayoutIds.fragment_wrong_answers);
      sKeys.put("layout/item_country_0", LayoutIds.item_country);
      sKeys.put("layout/layout_change_country_dialog_0", LayoutIds.layout_change_country_dialog);
      sKeys.put("layout/layout_choose_language_0", LayoutIds.layout_choose_language);
      sKeys.put("layout/layout_market_type_item_0", LayoutIds.layout_market_type_item);
      sKeys.put("layout/layout_register_category_item_0", LayoutIds.layout_register_category_item);
      sKeys.put("layout/layout_retailer_item_0", LayoutIds.layout_retailer_item);
      sKeys.put("layout/layout_success_registration_dialog_0", LayoutIds.layout_success_registration_dialog);
      // HashMap.put would silently overwrite a repeated key, so each tag appears exactly once; the
      // 35 keys match the 35 indexes in layoutIndexes.
      sKeys.put("layout/pick_retailer_toolbar_0", LayoutIds.pick_retailer_toolbar);
    }
  }
}
