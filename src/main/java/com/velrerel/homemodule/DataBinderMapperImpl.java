/*
 * Turns the home module's data-binding layouts into binding objects. A layout resource id is first
 * turned into a local key from 1 to 109 through layoutIdByKey. getDataBinder then picks one of
 * three bindLayouts methods by blocks of 50 keys, and that method checks the root view's tag
 * string before building the matching binding class. getLayoutId works the other way, from a tag
 * string to a resource id through LayoutTagIds, and convertBrIdToString names the four binding
 * variable ids in InnerBrLookup. collectDependencies returns the mappers of the modules and
 * libraries this module builds on. Every table is static, filled once by a static initializer and
 * only read after that.
 */
package com.velrerel.homemodule;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.velrerel.homemodule.databinding.BrandedBannerLayoutBindingImpl;
import com.velrerel.homemodule.databinding.CategoriesToolbarBindingImpl;
import com.velrerel.homemodule.databinding.DialogCouponRedemptionStateBindingImpl;
import com.velrerel.homemodule.databinding.DialogCreditOnboardingMainBindingImpl;
import com.velrerel.homemodule.databinding.DialogCreditOnboardingScreenABindingImpl;
import com.velrerel.homemodule.databinding.DialogCreditOnboardingScreenBBindingImpl;
import com.velrerel.homemodule.databinding.DialogCreditOnboardingScreenCBindingImpl;
import com.velrerel.homemodule.databinding.FragmentBundleDetailsBindingImpl;
import com.velrerel.homemodule.databinding.FragmentBundlesBindingImpl;
import com.velrerel.homemodule.databinding.FragmentCategoriesBindingImpl;
import com.velrerel.homemodule.databinding.FragmentCategoryDetailsBindingImpl;
import com.velrerel.homemodule.databinding.FragmentCbsGuideTourBindingImpl;
import com.velrerel.homemodule.databinding.FragmentIxleVelBindingImpl;
import com.velrerel.homemodule.databinding.FragmentMelmeVelBindingImpl;
import com.velrerel.homemodule.databinding.FragmentHomeBindingImpl;
import com.velrerel.homemodule.databinding.FragmentHomeCategoriesBindingImpl;
import com.velrerel.homemodule.databinding.FragmentHomeSectionsBindingImpl;
import com.velrerel.homemodule.databinding.FragmentNewBundleDetailsBindingImpl;
import com.velrerel.homemodule.databinding.FragmentNotificationDetailsBindingImpl;
import com.velrerel.homemodule.databinding.FragmentNotificationsBindingImpl;
import com.velrerel.homemodule.databinding.FragmentPrivacyPolicyBindingImpl;
import com.velrerel.homemodule.databinding.FragmentProductDetailsBindingImpl;
import com.velrerel.homemodule.databinding.FragmentSearchBindingImpl;
import com.velrerel.homemodule.databinding.FragmentSectionDetailsBindingImpl;
import com.velrerel.homemodule.databinding.FragmentSimilarProductsBindingImpl;
import com.velrerel.homemodule.databinding.FragmentSuggestionsBindingImpl;
import com.velrerel.homemodule.databinding.FragmentVerificationBindingImpl;
import com.velrerel.homemodule.databinding.FragmentVoucherCouponBindingImpl;
import com.velrerel.homemodule.databinding.FragmentVoucherCouponWithComposeBindingImpl;
import com.velrerel.homemodule.databinding.HomeCustomOfferImageBindingImpl;
import com.velrerel.homemodule.databinding.ItemBrandedBannerShimmerBindingImpl;
import com.velrerel.homemodule.databinding.ItemCategoryBindingImpl;
import com.velrerel.homemodule.databinding.ItemDeliveredTodaySkuBindingImpl;
import com.velrerel.homemodule.databinding.ItemDynamicButtonContentBindingImpl;
import com.velrerel.homemodule.databinding.ItemHomeActivationBindingImpl;
import com.velrerel.homemodule.databinding.ItemHomeBrandedBannerBindingImpl;
import com.velrerel.homemodule.databinding.ItemHomeBrandedBannerShimmerBindingImpl;
import com.velrerel.homemodule.databinding.ItemHomePelteTiaOfferBindingImpl;
import com.velrerel.homemodule.databinding.ItemHomeDynamicButtonBindingImpl;
import com.velrerel.homemodule.databinding.ItemHomeFintechBindingImpl;
import com.velrerel.homemodule.databinding.ItemHomeFintechShimmerBindingImpl;
import com.velrerel.homemodule.databinding.ItemHomeFlashOfferBindingImpl;
import com.velrerel.homemodule.databinding.ItemHomeLoyaltyBannerBindingImpl;
import com.velrerel.homemodule.databinding.ItemHomeNormalOfferBindingImpl;
import com.velrerel.homemodule.databinding.ItemHomeOffersBannerBindingImpl;
import com.velrerel.homemodule.databinding.ItemHomeOrderTrackingBindingImpl;
import com.velrerel.homemodule.databinding.ItemHomeRecommenedSkusBindingImpl;
import com.velrerel.homemodule.databinding.ItemHomeSectionsBindingImpl;
import com.velrerel.homemodule.databinding.ItemHomeCytaViaOfferBindingImpl;
import com.velrerel.homemodule.databinding.ItemHomeTvBannerBindingImpl;
import com.velrerel.homemodule.databinding.ItemHorizontalSectionBindingImpl;
import com.velrerel.homemodule.databinding.ItemNotificationBindingImpl;
import com.velrerel.homemodule.databinding.ItemOfferBannerShimmerBindingImpl;
import com.velrerel.homemodule.databinding.ItemOrderTrackingShimmerBindingImpl;
import com.velrerel.homemodule.databinding.ItemProductsShimmerBindingImpl;
import com.velrerel.homemodule.databinding.ItemSectionContentHomeShimmerBindingImpl;
import com.velrerel.homemodule.databinding.ItemSectionDetailsBrandBindingImpl;
import com.velrerel.homemodule.databinding.ItemSectionDetailsBrandsBindingImpl;
import com.velrerel.homemodule.databinding.ItemSectionDetailsCategoryBindingImpl;
import com.velrerel.homemodule.databinding.ItemSectionDetailsCouponBannerBindingImpl;
import com.velrerel.homemodule.databinding.ItemSkuContentHomeShimmerBindingImpl;
import com.velrerel.homemodule.databinding.ItemSliderBindingImpl;
import com.velrerel.homemodule.databinding.ItemSliderShimmerBindingImpl;
import com.velrerel.homemodule.databinding.ItemVerticalSectionBindingImpl;
import com.velrerel.homemodule.databinding.LayoutActivationBindingImpl;
import com.velrerel.homemodule.databinding.LayoutAddBundleToCartBindingImpl;
import com.velrerel.homemodule.databinding.LayoutAddSimilarBundleToCartBindingImpl;
import com.velrerel.homemodule.databinding.LayoutAllBarBindingImpl;
import com.velrerel.homemodule.databinding.LayoutBundleImagesWidgetBindingImpl;
import com.velrerel.homemodule.databinding.LayoutBundleItemBindingImpl;
import com.velrerel.homemodule.databinding.LayoutBundleProductItemBindingImpl;
import com.velrerel.homemodule.databinding.LayoutBundleSkuItemBindingImpl;
import com.velrerel.homemodule.databinding.LayoutCallCenterNumberBindingImpl;
import com.velrerel.homemodule.databinding.LayoutCompanyItemBindingImpl;
import com.velrerel.homemodule.databinding.LayoutComposeOnbordingDialogBindingImpl;
import com.velrerel.homemodule.databinding.LayoutCouponConfirmationDialogBindingImpl;
import com.velrerel.homemodule.databinding.LayoutCouponConfirmationDialogWithComposeBindingImpl;
import com.velrerel.homemodule.databinding.LayoutDemoCategoriesBindingImpl;
import com.velrerel.homemodule.databinding.LayoutDemoMostPopularBindingImpl;
import com.velrerel.homemodule.databinding.LayoutDemoNewArrivalsBindingImpl;
import com.velrerel.homemodule.databinding.LayoutDemoSectionsBindingImpl;
import com.velrerel.homemodule.databinding.LayoutDemoSectionsHomeBindingImpl;
import com.velrerel.homemodule.databinding.LayoutDemoTvBannerBindingImpl;
import com.velrerel.homemodule.databinding.LayoutEmptyBundlesListBindingImpl;
import com.velrerel.homemodule.databinding.LayoutHomeCardsBindingImpl;
import com.velrerel.homemodule.databinding.LayoutHomeCurrentDiscountOfferBindingImpl;
import com.velrerel.homemodule.databinding.LayoutHomeCurrentOrdersBindingImpl;
import com.velrerel.homemodule.databinding.LayoutHomeDeliveredTodayBindingImpl;
import com.velrerel.homemodule.databinding.LayoutHomeMostPopularBindingImpl;
import com.velrerel.homemodule.databinding.LayoutHomeNewArrivalsBindingImpl;
import com.velrerel.homemodule.databinding.LayoutHomeRecommendedSkusShimmerBindingImpl;
import com.velrerel.homemodule.databinding.LayoutHomeToolbarBindingImpl;
import com.velrerel.homemodule.databinding.LayoutLinearSimilarProductsBindingImpl;
import com.velrerel.homemodule.databinding.LayoutLoyaltyOnBoardingDialogBindingImpl;
import com.velrerel.homemodule.databinding.LayoutNewBundleItemBindingImpl;
import com.velrerel.homemodule.databinding.LayoutBraleBexDialogBindingImpl;
import com.velrerel.homemodule.databinding.LayoutSearchCategoryItemBindingImpl;
import com.velrerel.homemodule.databinding.LayoutSearchHeaderBindingImpl;
import com.velrerel.homemodule.databinding.LayoutSearchHistoryBindingImpl;
import com.velrerel.homemodule.databinding.LayoutSearchHistoryItemBindingImpl;
import com.velrerel.homemodule.databinding.LayoutSearchRecommendationsBindingImpl;
import com.velrerel.homemodule.databinding.LayoutSearchRecommendedKeywordsBindingImpl;
import com.velrerel.homemodule.databinding.LayoutSearchRecommendedProductsBindingImpl;
import com.velrerel.homemodule.databinding.LayoutSectionCategoriesBindingImpl;
import com.velrerel.homemodule.databinding.LayoutSimilarBundleItemBindingImpl;
import com.velrerel.homemodule.databinding.VelrerelBirthdayLayoutBindingImpl;
import com.velrerel.homemodule.databinding.OfferCountDownViewBindingImpl;
import com.velrerel.homemodule.databinding.SearchProgressBindingImpl;
import com.velrerel.homemodule.databinding.SearchTourFragmentBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import resources.LayoutIds;

/**
 * Each layout is known here in three forms that must agree: a LayoutIds resource field, a LAYOUT_
 * key from 1 to 109, and a tag string shaped as layout/<name>_0. Adding a layout takes four steps:
 * a new key, a layoutIdByKey entry, a case in the bindLayouts method whose block of 50 holds the
 * key, and a LayoutTagIds entry. If an entry or case is left out, the lookup returns null or 0. If
 * the tag strings differ, the tag check throws.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Keys start at 1, not 0, because layoutIdByKey reports an unknown resource id as 0.
   * getDataBinder treats any key that is not above 0 as not belonging to this module.
   */
  private static final int LAYOUT_BRANDEDBANNERLAYOUT = 1;

  private static final int LAYOUT_CATEGORIESTOOLBAR = 2;

  private static final int LAYOUT_DIALOGCOUPONREDEMPTIONSTATE = 3;

  private static final int LAYOUT_DIALOGCREDITONBOARDINGMAIN = 4;

  private static final int LAYOUT_DIALOGCREDITONBOARDINGSCREENA = 5;

  private static final int LAYOUT_DIALOGCREDITONBOARDINGSCREENB = 6;

  private static final int LAYOUT_DIALOGCREDITONBOARDINGSCREENC = 7;

  private static final int LAYOUT_FRAGMENTBUNDLEDETAILS = 8;

  private static final int LAYOUT_FRAGMENTBUNDLES = 9;

  private static final int LAYOUT_FRAGMENTCATEGORIES = 10;

  private static final int LAYOUT_FRAGMENTCATEGORYDETAILS = 11;

  private static final int LAYOUT_FRAGMENTCBSGUIDETOUR = 12;

  /**
   * This key belongs to fragment_cohort_campaign, but its case builds FragmentIxleVelBindingImpl.
   * A search by layout name will not find the binding class.
   */
  private static final int LAYOUT_FRAGMENTCOHORTCAMPAIGN = 13;

  /**
   * This key belongs to fragment_discount_coupons, and its case builds
   * FragmentMelmeVelBindingImpl, whose name does not follow the layout name.
   */
  private static final int LAYOUT_FRAGMENTDISCOUNTCOUPONS = 14;

  /**
   * Key 15 is a worked example of the block rule: getDataBinder computes (15 - 1) / 50 = 0 and
   * sends fragment_home to bindLayoutsFirst.
   */
  private static final int LAYOUT_FRAGMENTHOME = 15;

  private static final int LAYOUT_FRAGMENTHOMECATEGORIES = 16;

  private static final int LAYOUT_FRAGMENTHOMESECTIONS = 17;

  private static final int LAYOUT_FRAGMENTNEWBUNDLEDETAILS = 18;

  private static final int LAYOUT_FRAGMENTNOTIFICATIONDETAILS = 19;

  private static final int LAYOUT_FRAGMENTNOTIFICATIONS = 20;

  private static final int LAYOUT_FRAGMENTPRIVACYPOLICY = 21;

  private static final int LAYOUT_FRAGMENTPRODUCTDETAILS = 22;

  private static final int LAYOUT_FRAGMENTSEARCH = 23;

  private static final int LAYOUT_FRAGMENTSECTIONDETAILS = 24;

  private static final int LAYOUT_FRAGMENTSIMILARPRODUCTS = 25;

  private static final int LAYOUT_FRAGMENTSUGGESTIONS = 26;

  private static final int LAYOUT_FRAGMENTVERIFICATION = 27;

  private static final int LAYOUT_FRAGMENTVOUCHERCOUPON = 28;

  private static final int LAYOUT_FRAGMENTVOUCHERCOUPONWITHCOMPOSE = 29;

  private static final int LAYOUT_HOMECUSTOMOFFERIMAGE = 30;

  private static final int LAYOUT_ITEMBRANDEDBANNERSHIMMER = 31;

  private static final int LAYOUT_ITEMCATEGORY = 32;

  private static final int LAYOUT_ITEMDELIVEREDTODAYSKU = 33;

  private static final int LAYOUT_ITEMDYNAMICBUTTONCONTENT = 34;

  private static final int LAYOUT_ITEMHOMEACTIVATION = 35;

  private static final int LAYOUT_ITEMHOMEBRANDEDBANNER = 36;

  private static final int LAYOUT_ITEMHOMEBRANDEDBANNERSHIMMER = 37;

  /**
   * This key belongs to item_home_cash_bonus_offer, and the case built for it constructs
   * ItemHomePelteTiaOfferBindingImpl.
   */
  private static final int LAYOUT_ITEMHOMECASHBONUSOFFER = 38;

  private static final int LAYOUT_ITEMHOMEDYNAMICBUTTON = 39;

  private static final int LAYOUT_ITEMHOMEFINTECH = 40;

  private static final int LAYOUT_ITEMHOMEFINTECHSHIMMER = 41;

  private static final int LAYOUT_ITEMHOMEFLASHOFFER = 42;

  private static final int LAYOUT_ITEMHOMELOYALTYBANNER = 43;

  private static final int LAYOUT_ITEMHOMENORMALOFFER = 44;

  private static final int LAYOUT_ITEMHOMEOFFERSBANNER = 45;

  private static final int LAYOUT_ITEMHOMEORDERTRACKING = 46;

  private static final int LAYOUT_ITEMHOMERECOMMENEDSKUS = 47;

  private static final int LAYOUT_ITEMHOMESECTIONS = 48;

  /**
   * This key belongs to item_home_sku_discount_offer, and its case constructs
   * ItemHomeCytaViaOfferBindingImpl.
   */
  private static final int LAYOUT_ITEMHOMESKUDISCOUNTOFFER = 49;

  /**
   * Key 50 is the last key bindLayoutsFirst handles, since (50 - 1) / 50 = 0. Renumbering keys
   * near this edge moves a layout into another bindLayouts method, which must then hold its case.
   */
  private static final int LAYOUT_ITEMHOMETVBANNER = 50;

  /**
   * Key 51 opens the second block, since (51 - 1) / 50 = 1, so getDataBinder sends it to
   * bindLayoutsSecond.
   */
  private static final int LAYOUT_ITEMHORIZONTALSECTION = 51;

  private static final int LAYOUT_ITEMNOTIFICATION = 52;

  private static final int LAYOUT_ITEMOFFERBANNERSHIMMER = 53;

  private static final int LAYOUT_ITEMORDERTRACKINGSHIMMER = 54;

  private static final int LAYOUT_ITEMPRODUCTSSHIMMER = 55;

  private static final int LAYOUT_ITEMSECTIONCONTENTHOMESHIMMER = 56;

  private static final int LAYOUT_ITEMSECTIONDETAILSBRAND = 57;

  private static final int LAYOUT_ITEMSECTIONDETAILSBRANDS = 58;

  private static final int LAYOUT_ITEMSECTIONDETAILSCATEGORY = 59;

  private static final int LAYOUT_ITEMSECTIONDETAILSCOUPONBANNER = 60;

  private static final int LAYOUT_ITEMSKUCONTENTHOMESHIMMER = 61;

  /**
   * Key 62, item_slider, gives (62 - 1) / 50 = 1 and is therefore handled by bindLayoutsSecond.
   */
  private static final int LAYOUT_ITEMSLIDER = 62;

  private static final int LAYOUT_ITEMSLIDERSHIMMER = 63;

  private static final int LAYOUT_ITEMVERTICALSECTION = 64;

  private static final int LAYOUT_LAYOUTACTIVATION = 65;

  private static final int LAYOUT_LAYOUTADDBUNDLETOCART = 66;

  private static final int LAYOUT_LAYOUTADDSIMILARBUNDLETOCART = 67;

  private static final int LAYOUT_LAYOUTALLBAR = 68;

  private static final int LAYOUT_LAYOUTBUNDLEIMAGESWIDGET = 69;

  private static final int LAYOUT_LAYOUTBUNDLEITEM = 70;

  private static final int LAYOUT_LAYOUTBUNDLEPRODUCTITEM = 71;

  private static final int LAYOUT_LAYOUTBUNDLESKUITEM = 72;

  private static final int LAYOUT_LAYOUTCALLCENTERNUMBER = 73;

  private static final int LAYOUT_LAYOUTCOMPANYITEM = 74;

  private static final int LAYOUT_LAYOUTCOMPOSEONBORDINGDIALOG = 75;

  private static final int LAYOUT_LAYOUTCOUPONCONFIRMATIONDIALOG = 76;

  private static final int LAYOUT_LAYOUTCOUPONCONFIRMATIONDIALOGWITHCOMPOSE = 77;

  private static final int LAYOUT_LAYOUTDEMOCATEGORIES = 78;

  private static final int LAYOUT_LAYOUTDEMOMOSTPOPULAR = 79;

  private static final int LAYOUT_LAYOUTDEMONEWARRIVALS = 80;

  private static final int LAYOUT_LAYOUTDEMOSECTIONS = 81;

  private static final int LAYOUT_LAYOUTDEMOSECTIONSHOME = 82;

  private static final int LAYOUT_LAYOUTDEMOTVBANNER = 83;

  private static final int LAYOUT_LAYOUTEMPTYBUNDLESLIST = 84;

  private static final int LAYOUT_LAYOUTHOMECARDS = 85;

  private static final int LAYOUT_LAYOUTHOMECURRENTDISCOUNTOFFER = 86;

  private static final int LAYOUT_LAYOUTHOMECURRENTORDERS = 87;

  private static final int LAYOUT_LAYOUTHOMEDELIVEREDTODAY = 88;

  private static final int LAYOUT_LAYOUTHOMEMOSTPOPULAR = 89;

  private static final int LAYOUT_LAYOUTHOMENEWARRIVALS = 90;

  private static final int LAYOUT_LAYOUTHOMERECOMMENDEDSKUSSHIMMER = 91;

  private static final int LAYOUT_LAYOUTHOMETOOLBAR = 92;

  private static final int LAYOUT_LAYOUTLINEARSIMILARPRODUCTS = 93;

  private static final int LAYOUT_LAYOUTLOYALTYONBOARDINGDIALOG = 94;

  private static final int LAYOUT_LAYOUTNEWBUNDLEITEM = 95;

  /**
   * This key belongs to layout_recommended_sku_dialog, and its case builds
   * LayoutBraleBexDialogBindingImpl.
   */
  private static final int LAYOUT_LAYOUTRECOMMENDEDSKUDIALOG = 96;

  private static final int LAYOUT_LAYOUTSEARCHCATEGORYITEM = 97;

  private static final int LAYOUT_LAYOUTSEARCHHEADER = 98;

  private static final int LAYOUT_LAYOUTSEARCHHISTORY = 99;

  /**
   * Key 100 is the last of the second block, since (100 - 1) / 50 = 1.
   */
  private static final int LAYOUT_LAYOUTSEARCHHISTORYITEM = 100;

  /**
   * Key 101 gives (101 - 1) / 50 = 2, the first key sent to bindLayoutsThird.
   */
  private static final int LAYOUT_LAYOUTSEARCHRECOMMENDATIONS = 101;

  private static final int LAYOUT_LAYOUTSEARCHRECOMMENDEDKEYWORDS = 102;

  private static final int LAYOUT_LAYOUTSEARCHRECOMMENDEDPRODUCTS = 103;

  private static final int LAYOUT_LAYOUTSECTIONCATEGORIES = 104;

  private static final int LAYOUT_LAYOUTSIMILARBUNDLEITEM = 105;

  /**
   * Key 106 falls in the third block, since (106 - 1) / 50 = 2. Its resource field is
   * birthday_layout.
   */
  private static final int LAYOUT_BIRTHDAYLAYOUT = 106;

  /**
   * Key 107 is the only key that the View[] overload of getDataBinder accepts. The single-view
   * path builds the same binding by wrapping its view in a one-element array.
   */
  private static final int LAYOUT_OFFERCOUNTDOWNVIEW = 107;

  private static final int LAYOUT_SEARCHPROGRESS = 108;

  /**
   * Key 109 is the highest key. The key count, 109, is also the starting capacity given to
   * layoutIdByKey and layoutIdByTag.
   */
  private static final int LAYOUT_SEARCHTOURFRAGMENT = 109;

  /**
   * Maps a layout resource id from LayoutIds to its local key. SparseIntArray.get returns 0 for an
   * id it does not hold, and that is how getDataBinder tells other modules' layouts apart. The
   * static block below fills it once, and it is only read after that.
   */
  private static final SparseIntArray layoutIdByKey = new SparseIntArray(109);

  static {
    // Each entry pairs one LayoutIds field with one key, in key order. SparseIntArray.put replaces
    // an existing value, so if two fields held the same resource id, the later entry would stand
    // and the earlier key would be lost.
    layoutIdByKey.put(LayoutIds.branded_banner_layout, LAYOUT_BRANDEDBANNERLAYOUT);
    layoutIdByKey.put(LayoutIds.categories_toolbar, LAYOUT_CATEGORIESTOOLBAR);
    layoutIdByKey.put(LayoutIds.dialog_coupon_redemption_state, LAYOUT_DIALOGCOUPONREDEMPTIONSTATE);
    layoutIdByKey.put(LayoutIds.dialog_credit_onboarding_main, LAYOUT_DIALOGCREDITONBOARDINGMAIN);
    layoutIdByKey.put(LayoutIds.dialog_credit_onboarding_screen_a, LAYOUT_DIALOGCREDITONBOARDINGSCREENA);
    layoutIdByKey.put(LayoutIds.dialog_credit_onboarding_screen_b, LAYOUT_DIALOGCREDITONBOARDINGSCREENB);
    layoutIdByKey.put(LayoutIds.dialog_credit_onboarding_screen_c, LAYOUT_DIALOGCREDITONBOARDINGSCREENC);
    layoutIdByKey.put(LayoutIds.fragment_bundle_details, LAYOUT_FRAGMENTBUNDLEDETAILS);
    layoutIdByKey.put(LayoutIds.fragment_bundles, LAYOUT_FRAGMENTBUNDLES);
    layoutIdByKey.put(LayoutIds.fragment_categories, LAYOUT_FRAGMENTCATEGORIES);
    layoutIdByKey.put(LayoutIds.fragment_category_details, LAYOUT_FRAGMENTCATEGORYDETAILS);
    layoutIdByKey.put(LayoutIds.fragment_cbs_guide_tour, LAYOUT_FRAGMENTCBSGUIDETOUR);
    // Resource field fragment_cohort_campaign gets key 13. The case for that key in
    // bindLayoutsFirst yields FragmentIxleVelBindingImpl.
    layoutIdByKey.put(LayoutIds.fragment_cohort_campaign, LAYOUT_FRAGMENTCOHORTCAMPAIGN);
    layoutIdByKey.put(LayoutIds.fragment_discount_coupons, LAYOUT_FRAGMENTDISCOUNTCOUPONS);
    layoutIdByKey.put(LayoutIds.fragment_home, LAYOUT_FRAGMENTHOME);
    layoutIdByKey.put(LayoutIds.fragment_home_categories, LAYOUT_FRAGMENTHOMECATEGORIES);
    layoutIdByKey.put(LayoutIds.fragment_home_sections, LAYOUT_FRAGMENTHOMESECTIONS);
    layoutIdByKey.put(LayoutIds.fragment_new_bundle_details, LAYOUT_FRAGMENTNEWBUNDLEDETAILS);
    layoutIdByKey.put(LayoutIds.fragment_notification_details, LAYOUT_FRAGMENTNOTIFICATIONDETAILS);
    layoutIdByKey.put(LayoutIds.fragment_notifications, LAYOUT_FRAGMENTNOTIFICATIONS);
    layoutIdByKey.put(LayoutIds.fragment_privacy_policy, LAYOUT_FRAGMENTPRIVACYPOLICY);
    layoutIdByKey.put(LayoutIds.fragment_product_details, LAYOUT_FRAGMENTPRODUCTDETAILS);
    layoutIdByKey.put(LayoutIds.fragment_search, LAYOUT_FRAGMENTSEARCH);
    layoutIdByKey.put(LayoutIds.fragment_section_details, LAYOUT_FRAGMENTSECTIONDETAILS);
    layoutIdByKey.put(LayoutIds.fragment_similar_products, LAYOUT_FRAGMENTSIMILARPRODUCTS);
    layoutIdByKey.put(LayoutIds.fragment_suggestions, LAYOUT_FRAGMENTSUGGESTIONS);
    layoutIdByKey.put(LayoutIds.fragment_verification, LAYOUT_FRAGMENTVERIFICATION);
    layoutIdByKey.put(LayoutIds.fragment_voucher_coupon, LAYOUT_FRAGMENTVOUCHERCOUPON);
    layoutIdByKey.put(LayoutIds.fragment_voucher_coupon_with_compose, LAYOUT_FRAGMENTVOUCHERCOUPONWITHCOMPOSE);
    layoutIdByKey.put(LayoutIds.home_custom_offer_image, LAYOUT_HOMECUSTOMOFFERIMAGE);
    layoutIdByKey.put(LayoutIds.item_branded_banner_shimmer, LAYOUT_ITEMBRANDEDBANNERSHIMMER);
    layoutIdByKey.put(LayoutIds.item_category, LAYOUT_ITEMCATEGORY);
    layoutIdByKey.put(LayoutIds.item_delivered_today_sku, LAYOUT_ITEMDELIVEREDTODAYSKU);
    layoutIdByKey.put(LayoutIds.item_dynamic_button_content, LAYOUT_ITEMDYNAMICBUTTONCONTENT);
    layoutIdByKey.put(LayoutIds.item_home_activation, LAYOUT_ITEMHOMEACTIVATION);
    layoutIdByKey.put(LayoutIds.item_home_branded_banner, LAYOUT_ITEMHOMEBRANDEDBANNER);
    layoutIdByKey.put(LayoutIds.item_home_branded_banner_shimmer, LAYOUT_ITEMHOMEBRANDEDBANNERSHIMMER);
    // Resource field item_home_cash_bonus_offer gets key 38, which bindLayoutsFirst handles
    // because (38 - 1) / 50 = 0.
    layoutIdByKey.put(LayoutIds.item_home_cash_bonus_offer, LAYOUT_ITEMHOMECASHBONUSOFFER);
    layoutIdByKey.put(LayoutIds.item_home_dynamic_button, LAYOUT_ITEMHOMEDYNAMICBUTTON);
    layoutIdByKey.put(LayoutIds.item_home_fintech, LAYOUT_ITEMHOMEFINTECH);
    layoutIdByKey.put(LayoutIds.item_home_fintech_shimmer, LAYOUT_ITEMHOMEFINTECHSHIMMER);
    layoutIdByKey.put(LayoutIds.item_home_flash_offer, LAYOUT_ITEMHOMEFLASHOFFER);
    layoutIdByKey.put(LayoutIds.item_home_loyalty_banner, LAYOUT_ITEMHOMELOYALTYBANNER);
    layoutIdByKey.put(LayoutIds.item_home_normal_offer, LAYOUT_ITEMHOMENORMALOFFER);
    layoutIdByKey.put(LayoutIds.item_home_offers_banner, LAYOUT_ITEMHOMEOFFERSBANNER);
    layoutIdByKey.put(LayoutIds.item_home_order_tracking, LAYOUT_ITEMHOMEORDERTRACKING);
    layoutIdByKey.put(LayoutIds.item_home_recommened_skus, LAYOUT_ITEMHOMERECOMMENEDSKUS);
    layoutIdByKey.put(LayoutIds.item_home_sections, LAYOUT_ITEMHOMESECTIONS);
    // Resource field item_home_sku_discount_offer gets key 49, still inside the first block since
    // (49 - 1) / 50 = 0.
    layoutIdByKey.put(LayoutIds.item_home_sku_discount_offer, LAYOUT_ITEMHOMESKUDISCOUNTOFFER);
    layoutIdByKey.put(LayoutIds.item_home_tv_banner, LAYOUT_ITEMHOMETVBANNER);
    layoutIdByKey.put(LayoutIds.item_horizontal_section, LAYOUT_ITEMHORIZONTALSECTION);
    layoutIdByKey.put(LayoutIds.item_notification, LAYOUT_ITEMNOTIFICATION);
    layoutIdByKey.put(LayoutIds.item_offer_banner_shimmer, LAYOUT_ITEMOFFERBANNERSHIMMER);
    layoutIdByKey.put(LayoutIds.item_order_tracking_shimmer, LAYOUT_ITEMORDERTRACKINGSHIMMER);
    layoutIdByKey.put(LayoutIds.item_products_shimmer, LAYOUT_ITEMPRODUCTSSHIMMER);
    layoutIdByKey.put(LayoutIds.item_section_content_home_shimmer, LAYOUT_ITEMSECTIONCONTENTHOMESHIMMER);
    layoutIdByKey.put(LayoutIds.item_section_details_brand, LAYOUT_ITEMSECTIONDETAILSBRAND);
    layoutIdByKey.put(LayoutIds.item_section_details_brands, LAYOUT_ITEMSECTIONDETAILSBRANDS);
    layoutIdByKey.put(LayoutIds.item_section_details_category, LAYOUT_ITEMSECTIONDETAILSCATEGORY);
    layoutIdByKey.put(LayoutIds.item_section_details_coupon_banner, LAYOUT_ITEMSECTIONDETAILSCOUPONBANNER);
    layoutIdByKey.put(LayoutIds.item_sku_content_home_shimmer, LAYOUT_ITEMSKUCONTENTHOMESHIMMER);
    layoutIdByKey.put(LayoutIds.item_slider, LAYOUT_ITEMSLIDER);
    layoutIdByKey.put(LayoutIds.item_slider_shimmer, LAYOUT_ITEMSLIDERSHIMMER);
    layoutIdByKey.put(LayoutIds.item_vertical_section, LAYOUT_ITEMVERTICALSECTION);
    layoutIdByKey.put(LayoutIds.layout_activation, LAYOUT_LAYOUTACTIVATION);
    layoutIdByKey.put(LayoutIds.layout_add_bundle_to_cart, LAYOUT_LAYOUTADDBUNDLETOCART);
    layoutIdByKey.put(LayoutIds.layout_add_similar_bundle_to_cart, LAYOUT_LAYOUTADDSIMILARBUNDLETOCART);
    layoutIdByKey.put(LayoutIds.layout_all_bar, LAYOUT_LAYOUTALLBAR);
    layoutIdByKey.put(LayoutIds.layout_bundle_images_widget, LAYOUT_LAYOUTBUNDLEIMAGESWIDGET);
    layoutIdByKey.put(LayoutIds.layout_bundle_item, LAYOUT_LAYOUTBUNDLEITEM);
    layoutIdByKey.put(LayoutIds.layout_bundle_product_item, LAYOUT_LAYOUTBUNDLEPRODUCTITEM);
    layoutIdByKey.put(LayoutIds.layout_bundle_sku_item, LAYOUT_LAYOUTBUNDLESKUITEM);
    layoutIdByKey.put(LayoutIds.layout_call_center_number, LAYOUT_LAYOUTCALLCENTERNUMBER);
    layoutIdByKey.put(LayoutIds.layout_company_item, LAYOUT_LAYOUTCOMPANYITEM);
    layoutIdByKey.put(LayoutIds.layout_compose_onbording_dialog, LAYOUT_LAYOUTCOMPOSEONBORDINGDIALOG);
    layoutIdByKey.put(LayoutIds.layout_coupon_confirmation_dialog, LAYOUT_LAYOUTCOUPONCONFIRMATIONDIALOG);
    layoutIdByKey.put(LayoutIds.layout_coupon_confirmation_dialog_with_compose, LAYOUT_LAYOUTCOUPONCONFIRMATIONDIALOGWITHCOMPOSE);
    layoutIdByKey.put(LayoutIds.layout_demo_categories, LAYOUT_LAYOUTDEMOCATEGORIES);
    layoutIdByKey.put(LayoutIds.layout_demo_most_popular, LAYOUT_LAYOUTDEMOMOSTPOPULAR);
    layoutIdByKey.put(LayoutIds.layout_demo_new_arrivals, LAYOUT_LAYOUTDEMONEWARRIVALS);
    layoutIdByKey.put(LayoutIds.layout_demo_sections, LAYOUT_LAYOUTDEMOSECTIONS);
    layoutIdByKey.put(LayoutIds.layout_demo_sections_home, LAYOUT_LAYOUTDEMOSECTIONSHOME);
    layoutIdByKey.put(LayoutIds.layout_demo_tv_banner, LAYOUT_LAYOUTDEMOTVBANNER);
    layoutIdByKey.put(LayoutIds.layout_empty_bundles_list, LAYOUT_LAYOUTEMPTYBUNDLESLIST);
    layoutIdByKey.put(LayoutIds.layout_home_cards, LAYOUT_LAYOUTHOMECARDS);
    layoutIdByKey.put(LayoutIds.layout_home_current_discount_offer, LAYOUT_LAYOUTHOMECURRENTDISCOUNTOFFER);
    layoutIdByKey.put(LayoutIds.layout_home_current_orders, LAYOUT_LAYOUTHOMECURRENTORDERS);
    layoutIdByKey.put(LayoutIds.layout_home_delivered_today, LAYOUT_LAYOUTHOMEDELIVEREDTODAY);
    layoutIdByKey.put(LayoutIds.layout_home_most_popular, LAYOUT_LAYOUTHOMEMOSTPOPULAR);
    layoutIdByKey.put(LayoutIds.layout_home_new_arrivals, LAYOUT_LAYOUTHOMENEWARRIVALS);
    layoutIdByKey.put(LayoutIds.layout_home_recommended_skus_shimmer, LAYOUT_LAYOUTHOMERECOMMENDEDSKUSSHIMMER);
    layoutIdByKey.put(LayoutIds.layout_home_toolbar, LAYOUT_LAYOUTHOMETOOLBAR);
    layoutIdByKey.put(LayoutIds.layout_linear_similar_products, LAYOUT_LAYOUTLINEARSIMILARPRODUCTS);
    layoutIdByKey.put(LayoutIds.layout_loyalty_on_boarding_dialog, LAYOUT_LAYOUTLOYALTYONBOARDINGDIALOG);
    layoutIdByKey.put(LayoutIds.layout_new_bundle_item, LAYOUT_LAYOUTNEWBUNDLEITEM);
    // Resource field layout_recommended_sku_dialog gets key 96, which bindLayoutsSecond handles
    // because (96 - 1) / 50 = 1.
    layoutIdByKey.put(LayoutIds.layout_recommended_sku_dialog, LAYOUT_LAYOUTRECOMMENDEDSKUDIALOG);
    layoutIdByKey.put(LayoutIds.layout_search_category_item, LAYOUT_LAYOUTSEARCHCATEGORYITEM);
    layoutIdByKey.put(LayoutIds.layout_search_header, LAYOUT_LAYOUTSEARCHHEADER);
    layoutIdByKey.put(LayoutIds.layout_search_history, LAYOUT_LAYOUTSEARCHHISTORY);
    layoutIdByKey.put(LayoutIds.layout_search_history_item, LAYOUT_LAYOUTSEARCHHISTORYITEM);
    layoutIdByKey.put(LayoutIds.layout_search_recommendations, LAYOUT_LAYOUTSEARCHRECOMMENDATIONS);
    layoutIdByKey.put(LayoutIds.layout_search_recommended_keywords, LAYOUT_LAYOUTSEARCHRECOMMENDEDKEYWORDS);
    layoutIdByKey.put(LayoutIds.layout_search_recommended_products, LAYOUT_LAYOUTSEARCHRECOMMENDEDPRODUCTS);
    layoutIdByKey.put(LayoutIds.layout_section_categories, LAYOUT_LAYOUTSECTIONCATEGORIES);
    layoutIdByKey.put(LayoutIds.layout_similar_bundle_item, LAYOUT_LAYOUTSIMILARBUNDLEITEM);
    // The field birthday_layout gets key 106, so getDataBinder sends this resource id to
    // bindLayoutsThird. There the tag is compared with the velrerel_birthday_layout spelling.
    layoutIdByKey.put(LayoutIds.birthday_layout, LAYOUT_BIRTHDAYLAYOUT);
    // offer_count_down_view is the one layout served by both getDataBinder overloads, the
    // single-view one and the View[] one.
    layoutIdByKey.put(LayoutIds.offer_count_down_view, LAYOUT_OFFERCOUNTDOWNVIEW);
    layoutIdByKey.put(LayoutIds.search_progress, LAYOUT_SEARCHPROGRESS);
    // This is the last of the 109 puts, matching the capacity passed to the SparseIntArray
    // constructor.
    layoutIdByKey.put(LayoutIds.search_tour_fragment, LAYOUT_SEARCHTOURFRAGMENT);
  }

  /**
   * Returns the mappers of the modules and libraries whose bindings this module depends on.
   * Layouts and binding variable ids that are not in this file's tables can then be resolved
   * through them.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // A capacity of 7 fits the five mappers added every time plus the two that may be added by
    // name.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(7);
    // The androidx base adapters mapper is the first entry, ahead of the module mappers.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    // These mappers are created directly, so their classes must be present when this class is
    // compiled. The two mappers looked up by name below do not need that.
    result.add(new com.chad.library.DataBinderMapperImpl());
    result.add(new com.velrerel.basemodule.DataBinderMapperImpl());
    // homepage's and paymentbase's mappers join when those modules' bindings are in the build.
    for (String mapper : new String[] {"com.velrerel.homepage.DataBinderMapperImpl", "com.velrerel.paymentbase.DataBinderMapperImpl"}) {
      // If one name fails, the list stays as it was and the loop moves on to the next name.
      // ReflectiveOperationException covers a missing class, a missing or inaccessible
      // constructor, and a constructor that throws. LinkageError covers failures while the class
      // is loaded or initialized.
      try {
        // Class.forName loads the named class, and getDeclaredConstructor().newInstance() calls
        // its no-argument constructor. The result is then cast to DataBinderMapper. A
        // ClassCastException is not among the caught types, so it would propagate.
        result.add((DataBinderMapper) Class.forName(mapper).getDeclaredConstructor().newInstance());
      } catch (ReflectiveOperationException | LinkageError notInBuild) {
      }
    }
    // These two are added after the optional ones, so the order is the same on every call, apart
    // from optional entries that are absent.
    result.add(new com.velrerel.talabatbase.DataBinderMapperImpl());
    result.add(new com.velrerel.utility.DataBinderMapperImpl());
    // Each call returns a new list, so the reflective lookups run again every time this method is
    // called.
    return result;
  }

  /**
   * Builds the binding for one root view. layoutId is a layout resource id. When it has no key
   * here, null is returned without the view being read.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // The resource id becomes the local key here. For example, LayoutIds.item_slider becomes key
    // 62, and an id from another module becomes 0.
    int localizedLayoutId = layoutIdByKey.get(layoutId);
    // Every key is positive, so a result of 0, which SparseIntArray gives for an absent id, skips
    // the tag check and falls through to null.
    if(localizedLayoutId > 0) {
      // The root view's tag holds the layout/<name>_0 string that each case compares against. A
      // view inflated without that tag cannot be matched.
      final Object tag = view.getTag();
      // A null tag is rejected with RuntimeException before any case is chosen. A non-null tag
      // that differs from the expected string is rejected later with IllegalArgumentException.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Chooses the method by block of 50 keys. Key 15 (fragment_home) gives 14 / 50 = 0, key 62
      // (item_slider) gives 61 / 50 = 1, and key 108 (search_progress) gives 107 / 50 = 2. Keys
      // run from 1 to 109, so the quotient is 0, 1 or 2. Any other value would leave the switch
      // and return null.
      switch((localizedLayoutId-1) / 50) {
        case 0: {
          return bindLayoutsFirst(component, view, localizedLayoutId, tag);
        }
        case 1: {
          return bindLayoutsSecond(component, view, localizedLayoutId, tag);
        }
        case 2: {
          return bindLayoutsThird(component, view, localizedLayoutId, tag);
        }
      }
    }
    // Reached when the resource id has no key in layoutIdByKey, or when the chosen method matches
    // no case and itself returns null.
    return null;
  }

  /**
   * Looks up the layout resource id for a root view's tag string. Its result is the kind of id
   * that getDataBinder takes as layoutId.
   */
  @Override
  public int getLayoutId(String tag) {
    // A null tag gives 0, the same value as an unknown tag, and the table is not consulted.
    if (tag == null) {
      return 0;
    }
    // The string must match exactly, including the layout/ prefix and the _0 suffix:
    // layout/fragment_home_0 gives LayoutIds.fragment_home. A missing entry gives a null Integer,
    // which is turned into 0 here because unboxing null would throw.
    Integer tmpVal = LayoutTagIds.layoutIdByTag.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Builds a binding from several root views. Of this module's layouts, only offer_count_down_view
   * is handled on this path.
   */
  @Override
  public ViewDataBinding getDataBinder(final DataBindingComponent component, final View[] views, final int layoutId) {
    // Null or empty arrays return null before any lookup, because views[0] is read further down.
    if(views == null || views.length == 0) {
      return null;
    }
    // The resource id becomes a local key in the same way as in the single-view overload. An id
    // with no key gives 0 and ends in null.
    int localizedLayoutId = layoutIdByKey.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked. The tags of the other views are not read here.
      final Object tag = views[0].getTag();
      // A null tag on the first view throws the same RuntimeException as the single-view path.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Any other key this module maps falls through the switch and returns null. A multi-view
      // call for a layout such as fragment_home gives null rather than an exception.
      switch(localizedLayoutId) {
        case LAYOUT_OFFERCOUNTDOWNVIEW: {
          // This is the same tag string that bindLayoutsThird checks. The views array is passed on
          // as given, unlike the single-view path, which wraps its one view.
          if("layout/offer_count_down_view_0".equals(tag)) {
            return new OfferCountDownViewBindingImpl(component, views);
          }
          throw new IllegalArgumentException("The tag for offer_count_down_view is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  /**
   * Handles keys 1 to 50. Each case compares the tag with the one string registered for its
   * layout. It then either builds the binding over the given view or throws
   * IllegalArgumentException naming the layout and the tag received. Each case returns or throws,
   * so none falls through into the next.
   */
  private final ViewDataBinding bindLayoutsFirst(DataBindingComponent component, View view, int localizedLayoutId, Object tag) {
    switch(localizedLayoutId) {
      case  LAYOUT_BRANDEDBANNERLAYOUT: {
        // equals is called on the string literal, so a tag of any type is compared without a cast.
        // A non-String tag never matches and ends in the exception below.
        if("layout/branded_banner_layout_0".equals(tag)) {
          return new BrandedBannerLayoutBindingImpl(component, view);
        }
        // The message carries the received tag, which shows the tag string the view was actually
        // inflated with.
        throw new IllegalArgumentException("The tag for branded_banner_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_CATEGORIESTOOLBAR: {
        if("layout/categories_toolbar_0".equals(tag)) {
          return new CategoriesToolbarBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for categories_toolbar is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGCOUPONREDEMPTIONSTATE: {
        if("layout/dialog_coupon_redemption_state_0".equals(tag)) {
          return new DialogCouponRedemptionStateBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_coupon_redemption_state is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGCREDITONBOARDINGMAIN: {
        if("layout/dialog_credit_onboarding_main_0".equals(tag)) {
          return new DialogCreditOnboardingMainBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_credit_onboarding_main is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGCREDITONBOARDINGSCREENA: {
        if("layout/dialog_credit_onboarding_screen_a_0".equals(tag)) {
          return new DialogCreditOnboardingScreenABindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_credit_onboarding_screen_a is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGCREDITONBOARDINGSCREENB: {
        if("layout/dialog_credit_onboarding_screen_b_0".equals(tag)) {
          return new DialogCreditOnboardingScreenBBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_credit_onboarding_screen_b is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGCREDITONBOARDINGSCREENC: {
        if("layout/dialog_credit_onboarding_screen_c_0".equals(tag)) {
          return new DialogCreditOnboardingScreenCBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_credit_onboarding_screen_c is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTBUNDLEDETAILS: {
        if("layout/fragment_bundle_details_0".equals(tag)) {
          return new FragmentBundleDetailsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_bundle_details is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTBUNDLES: {
        if("layout/fragment_bundles_0".equals(tag)) {
          return new FragmentBundlesBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_bundles is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTCATEGORIES: {
        if("layout/fragment_categories_0".equals(tag)) {
          return new FragmentCategoriesBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_categories is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTCATEGORYDETAILS: {
        if("layout/fragment_category_details_0".equals(tag)) {
          return new FragmentCategoryDetailsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_category_details is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTCBSGUIDETOUR: {
        if("layout/fragment_cbs_guide_tour_0".equals(tag)) {
          return new FragmentCbsGuideTourBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_cbs_guide_tour is invalid. Received: " + tag);
      }
      // The fragment_cohort_campaign tag builds FragmentIxleVelBindingImpl. The message below
      // still names the layout, not the class.
      case  LAYOUT_FRAGMENTCOHORTCAMPAIGN: {
        if("layout/fragment_cohort_campaign_0".equals(tag)) {
          return new FragmentIxleVelBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_cohort_campaign is invalid. Received: " + tag);
      }
      // The fragment_discount_coupons tag builds FragmentMelmeVelBindingImpl. The key, the
      // resource field and the tag all use the layout name.
      case  LAYOUT_FRAGMENTDISCOUNTCOUPONS: {
        if("layout/fragment_discount_coupons_0".equals(tag)) {
          return new FragmentMelmeVelBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_discount_coupons is invalid. Received: " + tag);
      }
      // Key 15, fragment_home, reached when getDataBinder computes (15 - 1) / 50 = 0.
      case  LAYOUT_FRAGMENTHOME: {
        if("layout/fragment_home_0".equals(tag)) {
          return new FragmentHomeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_home is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTHOMECATEGORIES: {
        if("layout/fragment_home_categories_0".equals(tag)) {
          return new FragmentHomeCategoriesBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_home_categories is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTHOMESECTIONS: {
        if("layout/fragment_home_sections_0".equals(tag)) {
          return new FragmentHomeSectionsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_home_sections is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTNEWBUNDLEDETAILS: {
        if("layout/fragment_new_bundle_details_0".equals(tag)) {
          return new FragmentNewBundleDetailsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_new_bundle_details is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTNOTIFICATIONDETAILS: {
        if("layout/fragment_notification_details_0".equals(tag)) {
          return new FragmentNotificationDetailsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_notification_details is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTNOTIFICATIONS: {
        if("layout/fragment_notifications_0".equals(tag)) {
          return new FragmentNotificationsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_notifications is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTPRIVACYPOLICY: {
        if("layout/fragment_privacy_policy_0".equals(tag)) {
          return new FragmentPrivacyPolicyBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_privacy_policy is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTPRODUCTDETAILS: {
        if("layout/fragment_product_details_0".equals(tag)) {
          return new FragmentProductDetailsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_product_details is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTSEARCH: {
        if("layout/fragment_search_0".equals(tag)) {
          return new FragmentSearchBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_search is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTSECTIONDETAILS: {
        if("layout/fragment_section_details_0".equals(tag)) {
          return new FragmentSectionDetailsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_section_details is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTSIMILARPRODUCTS: {
        if("layout/fragment_similar_products_0".equals(tag)) {
          return new FragmentSimilarProductsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_similar_products is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTSUGGESTIONS: {
        if("layout/fragment_suggestions_0".equals(tag)) {
          return new FragmentSuggestionsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_suggestions is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTVERIFICATION: {
        if("layout/fragment_verification_0".equals(tag)) {
          return new FragmentVerificationBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_verification is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTVOUCHERCOUPON: {
        if("layout/fragment_voucher_coupon_0".equals(tag)) {
          return new FragmentVoucherCouponBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_voucher_coupon is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTVOUCHERCOUPONWITHCOMPOSE: {
        if("layout/fragment_voucher_coupon_with_compose_0".equals(tag)) {
          return new FragmentVoucherCouponWithComposeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_voucher_coupon_with_compose is invalid. Received: " + tag);
      }
      case  LAYOUT_HOMECUSTOMOFFERIMAGE: {
        if("layout/home_custom_offer_image_0".equals(tag)) {
          return new HomeCustomOfferImageBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for home_custom_offer_image is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMBRANDEDBANNERSHIMMER: {
        if("layout/item_branded_banner_shimmer_0".equals(tag)) {
          return new ItemBrandedBannerShimmerBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_branded_banner_shimmer is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMCATEGORY: {
        if("layout/item_category_0".equals(tag)) {
          return new ItemCategoryBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_category is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMDELIVEREDTODAYSKU: {
        if("layout/item_delivered_today_sku_0".equals(tag)) {
          return new ItemDeliveredTodaySkuBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_delivered_today_sku is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMDYNAMICBUTTONCONTENT: {
        if("layout/item_dynamic_button_content_0".equals(tag)) {
          return new ItemDynamicButtonContentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_dynamic_button_content is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMHOMEACTIVATION: {
        if("layout/item_home_activation_0".equals(tag)) {
          return new ItemHomeActivationBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_home_activation is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMHOMEBRANDEDBANNER: {
        if("layout/item_home_branded_banner_0".equals(tag)) {
          return new ItemHomeBrandedBannerBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_home_branded_banner is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMHOMEBRANDEDBANNERSHIMMER: {
        if("layout/item_home_branded_banner_shimmer_0".equals(tag)) {
          return new ItemHomeBrandedBannerShimmerBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_home_branded_banner_shimmer is invalid. Received: " + tag);
      }
      // The item_home_cash_bonus_offer tag builds ItemHomePelteTiaOfferBindingImpl. Here the tag
      // and the class name differ.
      case  LAYOUT_ITEMHOMECASHBONUSOFFER: {
        if("layout/item_home_cash_bonus_offer_0".equals(tag)) {
          return new ItemHomePelteTiaOfferBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_home_cash_bonus_offer is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMHOMEDYNAMICBUTTON: {
        if("layout/item_home_dynamic_button_0".equals(tag)) {
          return new ItemHomeDynamicButtonBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_home_dynamic_button is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMHOMEFINTECH: {
        if("layout/item_home_fintech_0".equals(tag)) {
          return new ItemHomeFintechBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_home_fintech is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMHOMEFINTECHSHIMMER: {
        if("layout/item_home_fintech_shimmer_0".equals(tag)) {
          return new ItemHomeFintechShimmerBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_home_fintech_shimmer is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMHOMEFLASHOFFER: {
        if("layout/item_home_flash_offer_0".equals(tag)) {
          return new ItemHomeFlashOfferBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_home_flash_offer is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMHOMELOYALTYBANNER: {
        if("layout/item_home_loyalty_banner_0".equals(tag)) {
          return new ItemHomeLoyaltyBannerBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_home_loyalty_banner is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMHOMENORMALOFFER: {
        if("layout/item_home_normal_offer_0".equals(tag)) {
          return new ItemHomeNormalOfferBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_home_normal_offer is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMHOMEOFFERSBANNER: {
        if("layout/item_home_offers_banner_0".equals(tag)) {
          return new ItemHomeOffersBannerBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_home_offers_banner is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMHOMEORDERTRACKING: {
        if("layout/item_home_order_tracking_0".equals(tag)) {
          return new ItemHomeOrderTrackingBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_home_order_tracking is invalid. Received: " + tag);
      }
      // Tags are compared exactly, so this literal must stay identical to the LayoutTagIds entry
      // for item_home_recommened_skus. A one-character change throws for every such view.
      case  LAYOUT_ITEMHOMERECOMMENEDSKUS: {
        if("layout/item_home_recommened_skus_0".equals(tag)) {
          return new ItemHomeRecommenedSkusBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_home_recommened_skus is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMHOMESECTIONS: {
        if("layout/item_home_sections_0".equals(tag)) {
          return new ItemHomeSectionsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_home_sections is invalid. Received: " + tag);
      }
      // The item_home_sku_discount_offer tag builds ItemHomeCytaViaOfferBindingImpl.
      case  LAYOUT_ITEMHOMESKUDISCOUNTOFFER: {
        if("layout/item_home_sku_discount_offer_0".equals(tag)) {
          return new ItemHomeCytaViaOfferBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_home_sku_discount_offer is invalid. Received: " + tag);
      }
      // Key 50 is the last case this method handles. Key 51 already belongs to bindLayoutsSecond.
      case  LAYOUT_ITEMHOMETVBANNER: {
        if("layout/item_home_tv_banner_0".equals(tag)) {
          return new ItemHomeTvBannerBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_home_tv_banner is invalid. Received: " + tag);
      }
    }
    // Reached only when a key without a case above is passed. getDataBinder sends only keys 1 to
    // 50 here.
    return null;
  }

  /**
   * Handles keys 51 to 100 with the same check as bindLayoutsFirst. The expected tag is layout/
   * plus the layout name plus _0, and a mismatch throws IllegalArgumentException.
   */
  private final ViewDataBinding bindLayoutsSecond(DataBindingComponent component, View view, int localizedLayoutId, Object tag) {
    switch(localizedLayoutId) {
      // Key 51 is the first case here, since (51 - 1) / 50 = 1.
      case  LAYOUT_ITEMHORIZONTALSECTION: {
        if("layout/item_horizontal_section_0".equals(tag)) {
          return new ItemHorizontalSectionBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_horizontal_section is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMNOTIFICATION: {
        if("layout/item_notification_0".equals(tag)) {
          return new ItemNotificationBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_notification is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMOFFERBANNERSHIMMER: {
        if("layout/item_offer_banner_shimmer_0".equals(tag)) {
          return new ItemOfferBannerShimmerBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_offer_banner_shimmer is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMORDERTRACKINGSHIMMER: {
        if("layout/item_order_tracking_shimmer_0".equals(tag)) {
          return new ItemOrderTrackingShimmerBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_order_tracking_shimmer is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMPRODUCTSSHIMMER: {
        if("layout/item_products_shimmer_0".equals(tag)) {
          return new ItemProductsShimmerBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_products_shimmer is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMSECTIONCONTENTHOMESHIMMER: {
        if("layout/item_section_content_home_shimmer_0".equals(tag)) {
          return new ItemSectionContentHomeShimmerBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_section_content_home_shimmer is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMSECTIONDETAILSBRAND: {
        if("layout/item_section_details_brand_0".equals(tag)) {
          return new ItemSectionDetailsBrandBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_section_details_brand is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMSECTIONDETAILSBRANDS: {
        if("layout/item_section_details_brands_0".equals(tag)) {
          return new ItemSectionDetailsBrandsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_section_details_brands is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMSECTIONDETAILSCATEGORY: {
        if("layout/item_section_details_category_0".equals(tag)) {
          return new ItemSectionDetailsCategoryBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_section_details_category is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMSECTIONDETAILSCOUPONBANNER: {
        if("layout/item_section_details_coupon_banner_0".equals(tag)) {
          return new ItemSectionDetailsCouponBannerBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_section_details_coupon_banner is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMSKUCONTENTHOMESHIMMER: {
        if("layout/item_sku_content_home_shimmer_0".equals(tag)) {
          return new ItemSkuContentHomeShimmerBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_sku_content_home_shimmer is invalid. Received: " + tag);
      }
      // Key 62, item_slider: getDataBinder computes (62 - 1) / 50 = 1 and lands here.
      case  LAYOUT_ITEMSLIDER: {
        if("layout/item_slider_0".equals(tag)) {
          return new ItemSliderBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_slider is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMSLIDERSHIMMER: {
        if("layout/item_slider_shimmer_0".equals(tag)) {
          return new ItemSliderShimmerBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_slider_shimmer is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMVERTICALSECTION: {
        if("layout/item_vertical_section_0".equals(tag)) {
          return new ItemVerticalSectionBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_vertical_section is invalid. Received: " + tag);
      }
      // Key 65, layout_activation, gives (65 - 1) / 50 = 1, the same block as the cases around it.
      case  LAYOUT_LAYOUTACTIVATION: {
        if("layout/layout_activation_0".equals(tag)) {
          return new LayoutActivationBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_activation is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTADDBUNDLETOCART: {
        if("layout/layout_add_bundle_to_cart_0".equals(tag)) {
          return new LayoutAddBundleToCartBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_add_bundle_to_cart is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTADDSIMILARBUNDLETOCART: {
        if("layout/layout_add_similar_bundle_to_cart_0".equals(tag)) {
          return new LayoutAddSimilarBundleToCartBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_add_similar_bundle_to_cart is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTALLBAR: {
        if("layout/layout_all_bar_0".equals(tag)) {
          return new LayoutAllBarBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_all_bar is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTBUNDLEIMAGESWIDGET: {
        if("layout/layout_bundle_images_widget_0".equals(tag)) {
          return new LayoutBundleImagesWidgetBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_bundle_images_widget is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTBUNDLEITEM: {
        if("layout/layout_bundle_item_0".equals(tag)) {
          return new LayoutBundleItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_bundle_item is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTBUNDLEPRODUCTITEM: {
        if("layout/layout_bundle_product_item_0".equals(tag)) {
          return new LayoutBundleProductItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_bundle_product_item is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTBUNDLESKUITEM: {
        if("layout/layout_bundle_sku_item_0".equals(tag)) {
          return new LayoutBundleSkuItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_bundle_sku_item is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTCALLCENTERNUMBER: {
        if("layout/layout_call_center_number_0".equals(tag)) {
          return new LayoutCallCenterNumberBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_call_center_number is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTCOMPANYITEM: {
        if("layout/layout_company_item_0".equals(tag)) {
          return new LayoutCompanyItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_company_item is invalid. Received: " + tag);
      }
      // This literal must match the LayoutTagIds entry character for character, spelling included,
      // or every view of this layout throws here.
      case  LAYOUT_LAYOUTCOMPOSEONBORDINGDIALOG: {
        if("layout/layout_compose_onbording_dialog_0".equals(tag)) {
          return new LayoutComposeOnbordingDialogBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_compose_onbording_dialog is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTCOUPONCONFIRMATIONDIALOG: {
        if("layout/layout_coupon_confirmation_dialog_0".equals(tag)) {
          return new LayoutCouponConfirmationDialogBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_coupon_confirmation_dialog is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTCOUPONCONFIRMATIONDIALOGWITHCOMPOSE: {
        if("layout/layout_coupon_confirmation_dialog_with_compose_0".equals(tag)) {
          return new LayoutCouponConfirmationDialogWithComposeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_coupon_confirmation_dialog_with_compose is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTDEMOCATEGORIES: {
        if("layout/layout_demo_categories_0".equals(tag)) {
          return new LayoutDemoCategoriesBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_demo_categories is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTDEMOMOSTPOPULAR: {
        if("layout/layout_demo_most_popular_0".equals(tag)) {
          return new LayoutDemoMostPopularBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_demo_most_popular is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTDEMONEWARRIVALS: {
        if("layout/layout_demo_new_arrivals_0".equals(tag)) {
          return new LayoutDemoNewArrivalsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_demo_new_arrivals is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTDEMOSECTIONS: {
        if("layout/layout_demo_sections_0".equals(tag)) {
          return new LayoutDemoSectionsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_demo_sections is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTDEMOSECTIONSHOME: {
        if("layout/layout_demo_sections_home_0".equals(tag)) {
          return new LayoutDemoSectionsHomeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_demo_sections_home is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTDEMOTVBANNER: {
        if("layout/layout_demo_tv_banner_0".equals(tag)) {
          return new LayoutDemoTvBannerBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_demo_tv_banner is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTEMPTYBUNDLESLIST: {
        if("layout/layout_empty_bundles_list_0".equals(tag)) {
          return new LayoutEmptyBundlesListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_empty_bundles_list is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTHOMECARDS: {
        if("layout/layout_home_cards_0".equals(tag)) {
          return new LayoutHomeCardsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_home_cards is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTHOMECURRENTDISCOUNTOFFER: {
        if("layout/layout_home_current_discount_offer_0".equals(tag)) {
          return new LayoutHomeCurrentDiscountOfferBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_home_current_discount_offer is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTHOMECURRENTORDERS: {
        if("layout/layout_home_current_orders_0".equals(tag)) {
          return new LayoutHomeCurrentOrdersBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_home_current_orders is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTHOMEDELIVEREDTODAY: {
        if("layout/layout_home_delivered_today_0".equals(tag)) {
          return new LayoutHomeDeliveredTodayBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_home_delivered_today is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTHOMEMOSTPOPULAR: {
        if("layout/layout_home_most_popular_0".equals(tag)) {
          return new LayoutHomeMostPopularBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_home_most_popular is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTHOMENEWARRIVALS: {
        if("layout/layout_home_new_arrivals_0".equals(tag)) {
          return new LayoutHomeNewArrivalsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_home_new_arrivals is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTHOMERECOMMENDEDSKUSSHIMMER: {
        if("layout/layout_home_recommended_skus_shimmer_0".equals(tag)) {
          return new LayoutHomeRecommendedSkusShimmerBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_home_recommended_skus_shimmer is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTHOMETOOLBAR: {
        if("layout/layout_home_toolbar_0".equals(tag)) {
          return new LayoutHomeToolbarBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_home_toolbar is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTLINEARSIMILARPRODUCTS: {
        if("layout/layout_linear_similar_products_0".equals(tag)) {
          return new LayoutLinearSimilarProductsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_linear_similar_products is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTLOYALTYONBOARDINGDIALOG: {
        if("layout/layout_loyalty_on_boarding_dialog_0".equals(tag)) {
          return new LayoutLoyaltyOnBoardingDialogBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_loyalty_on_boarding_dialog is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTNEWBUNDLEITEM: {
        if("layout/layout_new_bundle_item_0".equals(tag)) {
          return new LayoutNewBundleItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_new_bundle_item is invalid. Received: " + tag);
      }
      // The layout_recommended_sku_dialog tag builds LayoutBraleBexDialogBindingImpl. The message
      // below names the layout.
      case  LAYOUT_LAYOUTRECOMMENDEDSKUDIALOG: {
        if("layout/layout_recommended_sku_dialog_0".equals(tag)) {
          return new LayoutBraleBexDialogBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_recommended_sku_dialog is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTSEARCHCATEGORYITEM: {
        if("layout/layout_search_category_item_0".equals(tag)) {
          return new LayoutSearchCategoryItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_search_category_item is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTSEARCHHEADER: {
        if("layout/layout_search_header_0".equals(tag)) {
          return new LayoutSearchHeaderBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_search_header is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTSEARCHHISTORY: {
        if("layout/layout_search_history_0".equals(tag)) {
          return new LayoutSearchHistoryBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_search_history is invalid. Received: " + tag);
      }
      // Key 100 is the last case of this block, since (100 - 1) / 50 = 1. Key 101 goes to
      // bindLayoutsThird.
      case  LAYOUT_LAYOUTSEARCHHISTORYITEM: {
        if("layout/layout_search_history_item_0".equals(tag)) {
          return new LayoutSearchHistoryItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_search_history_item is invalid. Received: " + tag);
      }
    }
    // Reached only for a key without a case above. getDataBinder sends only keys 51 to 100 here.
    return null;
  }

  /**
   * Handles keys 101 to 109. Its cases build bindings over the single view passed in, except
   * offer_count_down_view, whose binding is built from an array of views.
   */
  private final ViewDataBinding bindLayoutsThird(DataBindingComponent component, View view, int localizedLayoutId, Object tag) {
    switch(localizedLayoutId) {
      // Key 101 is the first key of this block, since (101 - 1) / 50 = 2.
      case  LAYOUT_LAYOUTSEARCHRECOMMENDATIONS: {
        if("layout/layout_search_recommendations_0".equals(tag)) {
          return new LayoutSearchRecommendationsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_search_recommendations is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTSEARCHRECOMMENDEDKEYWORDS: {
        if("layout/layout_search_recommended_keywords_0".equals(tag)) {
          return new LayoutSearchRecommendedKeywordsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_search_recommended_keywords is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTSEARCHRECOMMENDEDPRODUCTS: {
        if("layout/layout_search_recommended_products_0".equals(tag)) {
          return new LayoutSearchRecommendedProductsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_search_recommended_products is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTSECTIONCATEGORIES: {
        if("layout/layout_section_categories_0".equals(tag)) {
          return new LayoutSectionCategoriesBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_section_categories is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTSIMILARBUNDLEITEM: {
        if("layout/layout_similar_bundle_item_0".equals(tag)) {
          return new LayoutSimilarBundleItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_similar_bundle_item is invalid. Received: " + tag);
      }
      // The key name and the resource field are birthday_layout, but the tag and binding class use
      // velrerel_birthday_layout. The tag string here must stay equal to the one registered in
      // LayoutTagIds.
      case  LAYOUT_BIRTHDAYLAYOUT: {
        if("layout/velrerel_birthday_layout_0".equals(tag)) {
          return new VelrerelBirthdayLayoutBindingImpl(component, view);
        }
        // The message uses the tag's spelling, velrerel_birthday_layout, not the key's.
        throw new IllegalArgumentException("The tag for velrerel_birthday_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_OFFERCOUNTDOWNVIEW: {
        if("layout/offer_count_down_view_0".equals(tag)) {
          // OfferCountDownViewBindingImpl is built from a View[] in both getDataBinder overloads.
          // Here the single root view is wrapped in a one-element array.
          return new OfferCountDownViewBindingImpl(component, new View[]{view});
        }
        throw new IllegalArgumentException("The tag for offer_count_down_view is invalid. Received: " + tag);
      }
      case  LAYOUT_SEARCHPROGRESS: {
        if("layout/search_progress_0".equals(tag)) {
          return new SearchProgressBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for search_progress is invalid. Received: " + tag);
      }
      // Key 109 is the highest key and the last case, since (109 - 1) / 50 = 2.
      case  LAYOUT_SEARCHTOURFRAGMENT: {
        if("layout/search_tour_fragment_0".equals(tag)) {
          return new SearchTourFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for search_tour_fragment is invalid. Received: " + tag);
      }
    }
    // Reached only for a key without a case above. getDataBinder sends only keys 101 to 109 here.
    return null;
  }

  /**
   * Turns a binding variable id into its name through InnerBrLookup. Ids 0 to 3 give _all,
   * fragment, fragmentHandler and viewModel. For any other id, SparseArray.get gives null, and
   * that null is returned as is.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * The id-to-name table sits in its own nested class, so that class's static initializer builds
   * it the first time convertBrIdToString reads sKeys, not when the outer class loads. Being
   * abstract only stops the holder from being instantiated.
   */
  private abstract static class InnerBrLookup {
    /**
     * A capacity of 4 equals the four entries put below.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(4);

    static {
      // Id 0 is _all, the name binding uses for a change that touches every property. Ids 1 to 3
      // follow in order.
      sKeys.put(0, "_all");
      sKeys.put(1, "fragment");
      sKeys.put(2, "fragmentHandler");
      sKeys.put(3, "viewModel");
    }
  }

  /**
   * Holds the tag-to-resource-id table that only getLayoutId reads. Because it is a nested class,
   * the table is filled on the first call to getLayoutId, not when DataBinderMapperImpl loads.
   */
  private abstract static class LayoutTagIds {
    /**
     * Keys are full tag strings as they appear on a root view. Values are LayoutIds fields, not
     * LAYOUT_ keys, so getLayoutId's output can be passed straight to getDataBinder.
     */
    static final HashMap<String, Integer> layoutIdByTag = new HashMap<String, Integer>(109);

    static {
      // There is one entry per layout, in the same order as the keys, 109 in all. Each string here
      // must equal the literal checked in the matching bindLayouts case.
      layoutIdByTag.put("layout/branded_banner_layout_0", LayoutIds.branded_banner_layout);
      layoutIdByTag.put("layout/categories_toolbar_0", LayoutIds.categories_toolbar);
      layoutIdByTag.put("layout/dialog_coupon_redemption_state_0", LayoutIds.dialog_coupon_redemption_state);
      layoutIdByTag.put("layout/dialog_credit_onboarding_main_0", LayoutIds.dialog_credit_onboarding_main);
      layoutIdByTag.put("layout/dialog_credit_onboarding_screen_a_0", LayoutIds.dialog_credit_onboarding_screen_a);
      layoutIdByTag.put("layout/dialog_credit_onboarding_screen_b_0", LayoutIds.dialog_credit_onboarding_screen_b);
      layoutIdByTag.put("layout/dialog_credit_onboarding_screen_c_0", LayoutIds.dialog_credit_onboarding_screen_c);
      layoutIdByTag.put("layout/fragment_bundle_details_0", LayoutIds.fragment_bundle_details);
      layoutIdByTag.put("layout/fragment_bundles_0", LayoutIds.fragment_bundles);
      layoutIdByTag.put("layout/fragment_categories_0", LayoutIds.fragment_categories);
      layoutIdByTag.put("layout/fragment_category_details_0", LayoutIds.fragment_category_details);
      layoutIdByTag.put("layout/fragment_cbs_guide_tour_0", LayoutIds.fragment_cbs_guide_tour);
      // The fragment_cohort_campaign tag and field share one name. Only the binding class,
      // FragmentIxleVelBindingImpl, differs.
      layoutIdByTag.put("layout/fragment_cohort_campaign_0", LayoutIds.fragment_cohort_campaign);
      layoutIdByTag.put("layout/fragment_discount_coupons_0", LayoutIds.fragment_discount_coupons);
      layoutIdByTag.put("layout/fragment_home_0", LayoutIds.fragment_home);
      layoutIdByTag.put("layout/fragment_home_categories_0", LayoutIds.fragment_home_categories);
      layoutIdByTag.put("layout/fragment_home_sections_0", LayoutIds.fragment_home_sections);
      layoutIdByTag.put("layout/fragment_new_bundle_details_0", LayoutIds.fragment_new_bundle_details);
      layoutIdByTag.put("layout/fragment_notification_details_0", LayoutIds.fragment_notification_details);
      layoutIdByTag.put("layout/fragment_notifications_0", LayoutIds.fragment_notifications);
      layoutIdByTag.put("layout/fragment_privacy_policy_0", LayoutIds.fragment_privacy_policy);
      layoutIdByTag.put("layout/fragment_product_details_0", LayoutIds.fragment_product_details);
      layoutIdByTag.put("layout/fragment_search_0", LayoutIds.fragment_search);
      layoutIdByTag.put("layout/fragment_section_details_0", LayoutIds.fragment_section_details);
      layoutIdByTag.put("layout/fragment_similar_products_0", LayoutIds.fragment_similar_products);
      layoutIdByTag.put("layout/fragment_suggestions_0", LayoutIds.fragment_suggestions);
      layoutIdByTag.put("layout/fragment_verification_0", LayoutIds.fragment_verification);
      layoutIdByTag.put("layout/fragment_voucher_coupon_0", LayoutIds.fragment_voucher_coupon);
      layoutIdByTag.put("layout/fragment_voucher_coupon_with_compose_0", LayoutIds.fragment_voucher_coupon_with_compose);
      layoutIdByTag.put("layout/home_custom_offer_image_0", LayoutIds.home_custom_offer_image);
      layoutIdByTag.put("layout/item_branded_banner_shimmer_0", LayoutIds.item_branded_banner_shimmer);
      layoutIdByTag.put("layout/item_category_0", LayoutIds.item_category);
      layoutIdByTag.put("layout/item_delivered_today_sku_0", LayoutIds.item_delivered_today_sku);
      layoutIdByTag.put("layout/item_dynamic_button_content_0", LayoutIds.item_dynamic_button_content);
      layoutIdByTag.put("layout/item_home_activation_0", LayoutIds.item_home_activation);
      layoutIdByTag.put("layout/item_home_branded_banner_0", LayoutIds.item_home_branded_banner);
      layoutIdByTag.put("layout/item_home_branded_banner_shimmer_0", LayoutIds.item_home_branded_banner_shimmer);
      layoutIdByTag.put("layout/item_home_cash_bonus_offer_0", LayoutIds.item_home_cash_bonus_offer);
      layoutIdByTag.put("layout/item_home_dynamic_button_0", LayoutIds.item_home_dynamic_button);
      layoutIdByTag.put("layout/item_home_fintech_0", LayoutIds.item_home_fintech);
      layoutIdByTag.put("layout/item_home_fintech_shimmer_0", LayoutIds.item_home_fintech_shimmer);
      layoutIdByTag.put("layout/item_home_flash_offer_0", LayoutIds.item_home_flash_offer);
      layoutIdByTag.put("layout/item_home_loyalty_banner_0", LayoutIds.item_home_loyalty_banner);
      layoutIdByTag.put("layout/item_home_normal_offer_0", LayoutIds.item_home_normal_offer);
      layoutIdByTag.put("layout/item_home_offers_banner_0", LayoutIds.item_home_offers_banner);
      layoutIdByTag.put("layout/item_home_order_tracking_0", LayoutIds.item_home_order_tracking);
      // This string must stay identical to the literal in the item_home_recommened_skus case,
      // since both lookups compare strings exactly.
      layoutIdByTag.put("layout/item_home_recommened_skus_0", LayoutIds.item_home_recommened_skus);
      layoutIdByTag.put("layout/item_home_sections_0", LayoutIds.item_home_sections);
      layoutIdByTag.put("layout/item_home_sku_discount_offer_0", LayoutIds.item_home_sku_discount_offer);
      layoutIdByTag.put("layout/item_home_tv_banner_0", LayoutIds.item_home_tv_banner);
      layoutIdByTag.put("layout/item_horizontal_section_0", LayoutIds.item_horizontal_section);
      layoutIdByTag.put("layout/item_notification_0", LayoutIds.item_notification);
      layoutIdByTag.put("layout/item_offer_banner_shimmer_0", LayoutIds.item_offer_banner_shimmer);
      layoutIdByTag.put("layout/item_order_tracking_shimmer_0", LayoutIds.item_order_tracking_shimmer);
      layoutIdByTag.put("layout/item_products_shimmer_0", LayoutIds.item_products_shimmer);
      layoutIdByTag.put("layout/item_section_content_home_shimmer_0", LayoutIds.item_section_content_home_shimmer);
      layoutIdByTag.put("layout/item_section_details_brand_0", LayoutIds.item_section_details_brand);
      layoutIdByTag.put("layout/item_section_details_brands_0", LayoutIds.item_section_details_brands);
      layoutIdByTag.put("layout/item_section_details_category_0", LayoutIds.item_section_details_category);
      layoutIdByTag.put("layout/item_section_details_coupon_banner_0", LayoutIds.item_section_details_coupon_banner);
      layoutIdByTag.put("layout/item_sku_content_home_shimmer_0", LayoutIds.item_sku_content_home_shimmer);
      layoutIdByTag.put("layout/item_slider_0", LayoutIds.item_slider);
      layoutIdByTag.put("layout/item_slider_shimmer_0", LayoutIds.item_slider_shimmer);
      layoutIdByTag.put("layout/item_vertical_section_0", LayoutIds.item_vertical_section);
      layoutIdByTag.put("layout/layout_activation_0", LayoutIds.layout_activation);
      layoutIdByTag.put("layout/layout_add_bundle_to_cart_0", LayoutIds.layout_add_bundle_to_cart);
      layoutIdByTag.put("layout/layout_add_similar_bundle_to_cart_0", LayoutIds.layout_add_similar_bundle_to_cart);
      layoutIdByTag.put("layout/layout_all_bar_0", LayoutIds.layout_all_bar);
      layoutIdByTag.put("layout/layout_bundle_images_widget_0", LayoutIds.layout_bundle_images_widget);
      layoutIdByTag.put("layout/layout_bundle_item_0", LayoutIds.layout_bundle_item);
      layoutIdByTag.put("layout/layout_bundle_product_item_0", LayoutIds.layout_bundle_product_item);
      layoutIdByTag.put("layout/layout_bundle_sku_item_0", LayoutIds.layout_bundle_sku_item);
      layoutIdByTag.put("layout/layout_call_center_number_0", LayoutIds.layout_call_center_number);
      layoutIdByTag.put("layout/layout_company_item_0", LayoutIds.layout_company_item);
      layoutIdByTag.put("layout/layout_compose_onbording_dialog_0", LayoutIds.layout_compose_onbording_dialog);
      layoutIdByTag.put("layout/layout_coupon_confirmation_dialog_0", LayoutIds.layout_coupon_confirmation_dialog);
      layoutIdByTag.put("layout/layout_coupon_confirmation_dialog_with_compose_0", LayoutIds.layout_coupon_confirmation_dialog_with_compose);
      layoutIdByTag.put("layout/layout_demo_categories_0", LayoutIds.layout_demo_categories);
      layoutIdByTag.put("layout/layout_demo_most_popular_0", LayoutIds.layout_demo_most_popular);
      layoutIdByTag.put("layout/layout_demo_new_arrivals_0", LayoutIds.layout_demo_new_arrivals);
      layoutIdByTag.put("layout/layout_demo_sections_0", LayoutIds.layout_demo_sections);
      layoutIdByTag.put("layout/layout_demo_sections_home_0", LayoutIds.layout_demo_sections_home);
      layoutIdByTag.put("layout/layout_demo_tv_banner_0", LayoutIds.layout_demo_tv_banner);
      layoutIdByTag.put("layout/layout_empty_bundles_list_0", LayoutIds.layout_empty_bundles_list);
      layoutIdByTag.put("layout/layout_home_cards_0", LayoutIds.layout_home_cards);
      layoutIdByTag.put("layout/layout_home_current_discount_offer_0", LayoutIds.layout_home_current_discount_offer);
      layoutIdByTag.put("layout/layout_home_current_orders_0", LayoutIds.layout_home_current_orders);
      layoutIdByTag.put("layout/layout_home_delivered_today_0", LayoutIds.layout_home_delivered_today);
      layoutIdByTag.put("layout/layout_home_most_popular_0", LayoutIds.layout_home_most_popular);
      layoutIdByTag.put("layout/layout_home_new_arrivals_0", LayoutIds.layout_home_new_arrivals);
      layoutIdByTag.put("layout/layout_home_recommended_skus_shimmer_0", LayoutIds.layout_home_recommended_skus_shimmer);
      layoutIdByTag.put("layout/layout_home_toolbar_0", LayoutIds.layout_home_toolbar);
      layoutIdByTag.put("layout/layout_linear_similar_products_0", LayoutIds.layout_linear_similar_products);
      layoutIdByTag.put("layout/layout_loyalty_on_boarding_dialog_0", LayoutIds.layout_loyalty_on_boarding_dialog);
      layoutIdByTag.put("layout/layout_new_bundle_item_0", LayoutIds.layout_new_bundle_item);
      layoutIdByTag.put("layout/layout_recommended_sku_dialog_0", LayoutIds.layout_recommended_sku_dialog);
      layoutIdByTag.put("layout/layout_search_category_item_0", LayoutIds.layout_search_category_item);
      layoutIdByTag.put("layout/layout_search_header_0", LayoutIds.layout_search_header);
      layoutIdByTag.put("layout/layout_search_history_0", LayoutIds.layout_search_history);
      layoutIdByTag.put("layout/layout_search_history_item_0", LayoutIds.layout_search_history_item);
      layoutIdByTag.put("layout/layout_search_recommendations_0", LayoutIds.layout_search_recommendations);
      layoutIdByTag.put("layout/layout_search_recommended_keywords_0", LayoutIds.layout_search_recommended_keywords);
      layoutIdByTag.put("layout/layout_search_recommended_products_0", LayoutIds.layout_search_recommended_products);
      layoutIdByTag.put("layout/layout_section_categories_0", LayoutIds.layout_section_categories);
      layoutIdByTag.put("layout/layout_similar_bundle_item_0", LayoutIds.layout_similar_bundle_item);
      // Tag velrerel_birthday_layout maps to the field birthday_layout. This is the one entry in
      // the table where the tag and field names differ.
      layoutIdByTag.put("layout/velrerel_birthday_layout_0", LayoutIds.birthday_layout);
      // offer_count_down_view has a single tag, and both getDataBinder overloads check it.
      layoutIdByTag.put("layout/offer_count_down_view_0", LayoutIds.offer_count_down_view);
      layoutIdByTag.put("layout/search_progress_0", LayoutIds.search_progress);
      // This is the last of the 109 entries. Keep it in step with LAYOUT_SEARCHTOURFRAGMENT and
      // the search_tour_fragment case.
      layoutIdByTag.put("layout/search_tour_fragment_0", LayoutIds.search_tour_fragment);
    }
  }
}
