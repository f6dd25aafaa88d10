/*
 * Maps the help package's data-binding layouts to their binding classes. A layout resource id is
 * first turned into a private number from 1 to 18 through INTERNAL_LAYOUT_ID_LOOKUP; getDataBinder
 * then checks the view's tag against the expected "layout/<name>_0" string and builds the matching
 * BindingImpl, throwing when the tag is absent or differs. getLayoutId runs the reverse path, from
 * tag string to resource id, through InnerLayoutIdLookup, and convertBrIdToString names binding
 * variable ids. Layouts this mapper does not know yield null or 0, and collectDependencies
 * supplies six further mappers from other packages.
 */
package com.velrerel.helpmodule;

import helplayouts.LayoutIds;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Private ids start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 means the
   * layout is not one of these.
   */
  private static final int LAYOUT_DIALOGRUNNINGREQUEST =  1;

  private static final int LAYOUT_FRAGMENTCOMPLAINTSUCCESS =  2;

  private static final int LAYOUT_FRAGMENTCURRENTCOMPLAINTS =  3;

  private static final int LAYOUT_FRAGMENTHELPNEW =  4;

  private static final int LAYOUT_FRAGMENTPRIVACYPOLICY =  5;

  private static final int LAYOUT_FRAGMENTSENDORDERISSUE =  6;

  private static final int LAYOUT_INNERTOOLBAR =  7;

  private static final int LAYOUT_ISSUEDORDERLAYOUT =  8;

  private static final int LAYOUT_ITEMFAQS =  9;

  private static final int LAYOUT_LAYOUTACCOUNTACTIVATIONINFONOTCOMPLETED =  10;

  private static final int LAYOUT_LAYOUTACCOUNTHELPTOOLBAR =  11;

  private static final int LAYOUT_LAYOUTCALLCENTERNUMBER =  12;

  private static final int LAYOUT_LAYOUTCUSTOMTOOLBAR =  13;

  private static final int LAYOUT_LAYOUTGUIDEITEM =  14;

  private static final int LAYOUT_LAYOUTHELPACTIVATEACCOUNTTOOLBAR =  15;

  private static final int LAYOUT_LAYOUTHELPCHANGEPHONETOOLBAR =  16;

  private static final int LAYOUT_FRAGMENTPROFILEINFO =  17;

  private static final int LAYOUT_FRAGMENTAREAVOTESUCCESS =  18;

  /**
   * The capacity of 16 is only a starting size; the array grows to hold all 18 entries.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(16);

  static {
    // Keys are the app's layout resource ids; values are the private ids the switch in
    // getDataBinder dispatches on.
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.dialog_running_request, LAYOUT_DIALOGRUNNINGREQUEST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.fragment_complaint_success, LAYOUT_FRAGMENTCOMPLAINTSUCCESS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.fragment_current_complaints, LAYOUT_FRAGMENTCURRENTCOMPLAINTS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.fragment_help_new, LAYOUT_FRAGMENTHELPNEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.fragment_privacy_policy, LAYOUT_FRAGMENTPRIVACYPOLICY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.fragment_send_order_issue, LAYOUT_FRAGMENTSENDORDERISSUE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.inner_toolbar, LAYOUT_INNERTOOLBAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.issued_order_layout, LAYOUT_ISSUEDORDERLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.item_faqs, LAYOUT_ITEMFAQS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.layout_account_activation_info_not_completed, LAYOUT_LAYOUTACCOUNTACTIVATIONINFONOTCOMPLETED);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.layout_account_help_toolbar, LAYOUT_LAYOUTACCOUNTHELPTOOLBAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.layout_call_center_number, LAYOUT_LAYOUTCALLCENTERNUMBER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.layout_custom_toolbar, LAYOUT_LAYOUTCUSTOMTOOLBAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.layout_guide_item, LAYOUT_LAYOUTGUIDEITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.layout_help_activate_account_toolbar, LAYOUT_LAYOUTHELPACTIVATEACCOUNTTOOLBAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.layout_help_change_phone_toolbar, LAYOUT_LAYOUTHELPCHANGEPHONETOOLBAR);
    // Entries 17 and 18 come after the alphabetical run of 1 to 16; the switch goes by the private
    // number, not by the order of these puts.
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.fragment_profile_info, LAYOUT_FRAGMENTPROFILEINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.fragmentAreaVoteSuccess, LAYOUT_FRAGMENTAREAVOTESUCCESS);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Example: for LayoutIds.item_faqs the lookup gives 9, the tag "layout/item_faqs_0" is
    // expected, and an ItemFaqsBindingImpl is returned; an unknown layout gives 0 and skips
    // straight to the null return.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        // Every layout handled here must carry its layout tag on the root, so an untagged view for
        // a known layout is an error rather than a miss.
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_DIALOGRUNNINGREQUEST: {
          // The whole tag string, "_0" suffix included, must match exactly; any other tag for a
          // known layout throws IllegalArgumentException naming the tag received.
          if ("layout/dialog_running_request_0".equals(tag)) {
            return new com.velrerel.helpmodule.databinding.DialogRunningRequestBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_running_request is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCOMPLAINTSUCCESS: {
          if ("layout/fragment_complaint_success_0".equals(tag)) {
            return new com.velrerel.helpmodule.databinding.FragmentComplaintSuccessBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_complaint_success is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCURRENTCOMPLAINTS: {
          if ("layout/fragment_current_complaints_0".equals(tag)) {
            return new com.velrerel.helpmodule.databinding.FragmentCurrentComplaintsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_current_complaints is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTHELPNEW: {
          if ("layout/fragment_help_new_0".equals(tag)) {
            return new com.velrerel.helpmodule.databinding.FragmentHelpNewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_help_new is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPRIVACYPOLICY: {
          if ("layout/fragment_privacy_policy_0".equals(tag)) {
            return new com.velrerel.helpmodule.databinding.FragmentPrivacyPolicyBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_privacy_policy is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSENDORDERISSUE: {
          if ("layout/fragment_send_order_issue_0".equals(tag)) {
            return new com.velrerel.helpmodule.databinding.FragmentSendOrderIssueBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_send_order_issue is invalid. Received: " + tag);
        }
        case  LAYOUT_INNERTOOLBAR: {
          if ("layout/inner_toolbar_0".equals(tag)) {
            return new com.velrerel.helpmodule.databinding.InnerToolbarBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for inner_toolbar is invalid. Received: " + tag);
        }
        case  LAYOUT_ISSUEDORDERLAYOUT: {
          if ("layout/issued_order_layout_0".equals(tag)) {
            return new com.velrerel.helpmodule.databinding.IssuedOrderLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for issued_order_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMFAQS: {
          if ("layout/item_faqs_0".equals(tag)) {
            return new com.velrerel.helpmodule.databinding.ItemFaqsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_faqs is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTACCOUNTACTIVATIONINFONOTCOMPLETED: {
          if ("layout/layout_account_activation_info_not_completed_0".equals(tag)) {
            return new com.velrerel.helpmodule.databinding.LayoutAccountActivationInfoNotCompletedBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_account_activation_info_not_completed is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTACCOUNTHELPTOOLBAR: {
          if ("layout/layout_account_help_toolbar_0".equals(tag)) {
            return new com.velrerel.helpmodule.databinding.LayoutAccountHelpToolbarBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_account_help_toolbar is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTCALLCENTERNUMBER: {
          if ("layout/layout_call_center_number_0".equals(tag)) {
            return new com.velrerel.helpmodule.databinding.LayoutCallCenterNumberBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_call_center_number is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTCUSTOMTOOLBAR: {
          if ("layout/layout_custom_toolbar_0".equals(tag)) {
            return new com.velrerel.helpmodule.databinding.LayoutCustomToolbarBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_custom_toolbar is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTGUIDEITEM: {
          if ("layout/layout_guide_item_0".equals(tag)) {
            return new com.velrerel.helpmodule.databinding.LayoutGuideItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_guide_item is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTHELPACTIVATEACCOUNTTOOLBAR: {
          if ("layout/layout_help_activate_account_toolbar_0".equals(tag)) {
            return new com.velrerel.helpmodule.databinding.LayoutHelpActivateAccountToolbarBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_help_activate_account_toolbar is invalid. Received: " + tag);
        }
        // Case order does not affect dispatch; ids 17 and 18 are matched here ahead of 16.
        case  LAYOUT_FRAGMENTPROFILEINFO: {
          if ("layout/fragment_profile_info_0".equals(tag)) {
            return new com.velrerel.helpmodule.databinding.FragmentProfileInfoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_profile_info is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTAREAVOTESUCCESS: {
          // This tag pairs with LayoutIds.fragmentAreaVoteSuccess, both through the lookup above
          // and in InnerLayoutIdLookup.
          if ("layout/fragment_area_vote_success_0".equals(tag)) {
            return new com.velrerel.helpmodule.databinding.FragmentAreaVoteSuccessBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_area_vote_success is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTHELPCHANGEPHONETOOLBAR: {
          if ("layout/layout_help_change_phone_toolbar_0".equals(tag)) {
            return new com.velrerel.helpmodule.databinding.LayoutHelpChangePhoneToolbarBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_help_change_phone_toolbar is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the layout id is absent from INTERNAL_LAYOUT_ID_LOOKUP, since every known
    // id either returns or throws in the switch.
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // Null tags return 0 at once, the same value given for any tag not listed in
    // InnerLayoutIdLookup.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The null check guards unboxing, so an unlisted tag gives 0 rather than a
    // NullPointerException.
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array has no first view to read a tag from, so it is treated as unhandled.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is read, and it must be present once the layout is known.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // The switch has no cases, so even a tagged view of a known layout ends at the null return;
      // this mapper builds no binding from several root views.
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 6 matches the six mappers added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(6);
    // Each call creates fresh mapper instances; none are cached.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.chad.library.DataBinderMapperImpl());
    result.add(new com.velrerel.basemodule.DataBinderMapperImpl());
    result.add(new com.velrerel.orderhistory.DataBinderMapperImpl());
    result.add(new com.velrerel.talabatbase.DataBinderMapperImpl());
    result.add(new com.velrerel.utility.DataBinderMapperImpl());
    return result;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Gives null for any id other than 0 and 1, because SparseArray.get returns null for a missing
    // key.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Kept in a nested class so the table is built on the first call to convertBrIdToString rather
   * than when this mapper class loads.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(2);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "viewModel");
    }
  }

  /**
   * Reverse of INTERNAL_LAYOUT_ID_LOOKUP, keyed by tag string and built only when getLayoutId
   * first uses it; its 18 entries match the 18 tags checked in getDataBinder.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(16);

    static {
      sKeys.put("layout/dialog_running_request_0", LayoutIds.dialog_running_request);
      sKeys.put("layout/fragment_complaint_success_0", LayoutIds.fragment_complaint_success);
      sKeys.put("layout/fragment_current_complaints_0", LayoutIds.fragment_current_complaints);
      sKeys.put("layout/fragment_help_new_0", LayoutIds.fragment_help_new);
      sKeys.put("layout/fragment_privacy_policy_0", LayoutIds.fragment_privacy_policy);
      sKeys.put("layout/fragment_send_order_issue_0", LayoutIds.fragment_send_order_issue);
      sKeys.put("layout/inner_toolbar_0", LayoutIds.inner_toolbar);
      sKeys.put("layout/issued_order_layout_0", LayoutIds.issued_order_layout);
      sKeys.put("layout/item_faqs_0", LayoutIds.item_faqs);
      sKeys.put("layout/layout_account_activation_info_not_completed_0", LayoutIds.layout_account_activation_info_not_completed);
      sKeys.put("layout/layout_account_help_toolbar_0", LayoutIds.layout_account_help_toolbar);
      sKeys.put("layout/layout_call_center_number_0", LayoutIds.layout_call_center_number);
      sKeys.put("layout/layout_custom_toolbar_0", LayoutIds.layout_custom_toolbar);
      sKeys.put("layout/layout_guide_item_0", LayoutIds.layout_guide_item);
      sKeys.put("layout/layout_help_activate_account_toolbar_0", LayoutIds.layout_help_activate_account_toolbar);
      sKeys.put("layout/layout_help_change_phone_toolbar_0", LayoutIds.layout_help_change_phone_toolbar);
      sKeys.put("layout/fragment_profile_info_0", LayoutIds.fragment_profile_info);
      sKeys.put("layout/fragment_area_vote_success_0", LayoutIds.fragmentAreaVoteSuccess);
    }
  }
}
