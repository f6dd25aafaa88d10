/*
 * Turns a layout resource ID and an inflated root view into the matching generated binding object
 * for this module's cart and checkout layouts, and answers the related lookups the data-binding
 * runtime asks of a mapper. A static SparseIntArray first turns each resource ID into a small
 * internal number from 1 to 47. The single-view getDataBinder switches on that number, checks that
 * the view's tag names the same layout, and constructs the binding class. getLayoutId goes the
 * other way, from a tag string to a resource ID, through a HashMap built in a nested holder class,
 * and convertBrIdToString reads a second holder table of binding variable names. All tables are
 * filled once in static initializers and only read afterwards, and collectDependencies lists five
 * further mappers from other libraries and modules.
 */
package com.velrerel.cartandcheckout;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.velrerel.cartandcheckout.databinding.DialogDefaultCreditPaymentWariningBindingImpl;
import com.velrerel.cartandcheckout.databinding.EmptyCartLayoutBindingImpl;
import com.velrerel.cartandcheckout.databinding.FragmentSelmeZoBindingImpl;
import com.velrerel.cartandcheckout.databinding.FragmentCartBindingImpl;
import com.velrerel.cartandcheckout.databinding.FragmentCartSummaryBindingImpl;
import com.velrerel.cartandcheckout.databinding.FragmentChangePaymentToCreditOnboardingBindingImpl;
import com.velrerel.cartandcheckout.databinding.FragmentEditSellerOrderBindingImpl;
import com.velrerel.cartandcheckout.databinding.FragmentInvoiceBindingImpl;
import com.velrerel.cartandcheckout.databinding.FragmentDraleFenInvoiceBindingImpl;
import com.velrerel.cartandcheckout.databinding.FragmentMarketPlaceInvoiceBindingImpl;
import com.velrerel.cartandcheckout.databinding.FragmentMarketPlaceOrderSuccessBindingImpl;
import com.velrerel.cartandcheckout.databinding.FragmentVelrerelCartBindingImpl;
import com.velrerel.cartandcheckout.databinding.FragmentMultipleInvoiceBindingImpl;
import com.velrerel.cartandcheckout.databinding.FragmentOrderSuccessBindingImpl;
import com.velrerel.cartandcheckout.databinding.FragmentOrderSuccessWithTwoOrdersBindingImpl;
import com.velrerel.cartandcheckout.databinding.FragmentOutOfStockBindingImpl;
import com.velrerel.cartandcheckout.databinding.FragmentOutOfStockProductChangeBindingImpl;
import com.velrerel.cartandcheckout.databinding.FragmentPromoCodeBindingImpl;
import com.velrerel.cartandcheckout.databinding.FragmentSellerCartBindingImpl;
import com.velrerel.cartandcheckout.databinding.InvoiceOrderValidationErrorBindingImpl;
import com.velrerel.cartandcheckout.databinding.ItemBelowTicketSizeBindingImpl;
import com.velrerel.cartandcheckout.databinding.ItemCartLayoutBindingImpl;
import com.velrerel.cartandcheckout.databinding.ItemPopularSkuBindingImpl;
import com.velrerel.cartandcheckout.databinding.ItemProductCartBindingImpl;
import com.velrerel.cartandcheckout.databinding.LayoutAquisitionOfferDialogBindingImpl;
import com.velrerel.cartandcheckout.databinding.LayoutCartOutOfStockDialogBindingImpl;
import com.velrerel.cartandcheckout.databinding.LayoutConfirmCartOrderBindingImpl;
import com.velrerel.cartandcheckout.databinding.LayoutCreditIntroDialogBindingImpl;
import com.velrerel.cartandcheckout.databinding.LayoutCreditPaymentDetailsBindingImpl;
import com.velrerel.cartandcheckout.databinding.LayoutDefaultedDialogBindingImpl;
import com.velrerel.cartandcheckout.databinding.LayoutDeleteFromCartDialogBindingImpl;
import com.velrerel.cartandcheckout.databinding.LayoutInvoiceMinErrorBindingImpl;
import com.velrerel.cartandcheckout.databinding.LayoutMaxTicketSizeDialogBindingImpl;
import com.velrerel.cartandcheckout.databinding.LayoutMergeOrderBindingImpl;
import com.velrerel.cartandcheckout.databinding.LayoutMultipleCarsGuideDialogBindingImpl;
import com.velrerel.cartandcheckout.databinding.LayoutMultipleCarsOrderGuideBindingImpl;
import com.velrerel.cartandcheckout.databinding.LayoutOrderItemBindingImpl;
import com.velrerel.cartandcheckout.databinding.LayoutOrderWarningDialogBindingImpl;
import com.velrerel.cartandcheckout.databinding.LayoutPopularSkusBindingImpl;
import com.velrerel.cartandcheckout.databinding.LayoutReferralDialogBindingImpl;
import com.velrerel.cartandcheckout.databinding.LayoutSupplyChainDialogBindingImpl;
import com.velrerel.cartandcheckout.databinding.LayoutWalletBindingImpl;
import com.velrerel.cartandcheckout.databinding.RowOutOfStockBindingImpl;
import com.velrerel.cartandcheckout.databinding.SellerCartStatusBottomSheetBindingImpl;
import com.velrerel.cartandcheckout.databinding.SellerCartValidationBottomSheetBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import m5.LayoutIds;

/**
 * Each supported layout needs four matching pieces kept in step: an internal constant below, an
 * entry in INTERNAL_LAYOUT_ID_LOOKUP, a case in the single-view getDataBinder, and a tag entry in
 * InnerLayoutIdLookup. Leaving out the lookup entry or the case makes getDataBinder return null
 * for that layout, and leaving out the tag entry makes getLayoutId return 0 for it.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Internal IDs run from 1 upward without gaps and must stay positive and distinct.
   * SparseIntArray.get answers 0 for a key it does not hold, so 0 is reserved to mean "not one of
   * this module's layouts". A repeated number would send two layouts into the same switch case.
   */
  private static final int LAYOUT_DIALOGDEFAULTCREDITPAYMENTWARINING = 1;

  private static final int LAYOUT_EMPTYCARTLAYOUT = 2;

  private static final int LAYOUT_FRAGMENTADDRESSCONFIRMATION = 3;

  private static final int LAYOUT_FRAGMENTCART = 4;

  private static final int LAYOUT_FRAGMENTCARTSUMMARY = 5;

  private static final int LAYOUT_FRAGMENTCHANGEPAYMENTTOCREDITONBOARDING = 6;

  private static final int LAYOUT_FRAGMENTEDITSELLERORDER = 7;

  private static final int LAYOUT_FRAGMENTINVOICE = 8;

  private static final int LAYOUT_FRAGMENTMARKETPLACEEDITINVOICE = 9;

  private static final int LAYOUT_FRAGMENTMARKETPLACEINVOICE = 10;

  private static final int LAYOUT_FRAGMENTMARKETPLACEORDERSUCCESS = 11;

  private static final int LAYOUT_FRAGMENTMAXABCART = 12;

  private static final int LAYOUT_FRAGMENTMULTIPLEINVOICE = 13;

  private static final int LAYOUT_FRAGMENTORDERSUCCESS = 14;

  private static final int LAYOUT_FRAGMENTORDERSUCCESSWITHTWOORDERS = 15;

  private static final int LAYOUT_FRAGMENTOUTOFSTOCK = 16;

  private static final int LAYOUT_FRAGMENTOUTOFSTOCKPRODUCTCHANGE = 17;

  private static final int LAYOUT_FRAGMENTPROMOCODE = 18;

  private static final int LAYOUT_FRAGMENTSELLERCART = 19;

  private static final int LAYOUT_INVOICEORDERVALIDATIONERROR = 20;

  private static final int LAYOUT_ITEMBELOWTICKETSIZE = 21;

  private static final int LAYOUT_ITEMCARTLAYOUT = 22;

  private static final int LAYOUT_ITEMPOPULARSKU = 23;

  private static final int LAYOUT_ITEMPRODUCTCART = 24;

  private static final int LAYOUT_LAYOUTAQUISITIONOFFERDIALOG = 25;

  private static final int LAYOUT_LAYOUTCARTOUTOFSTOCKDIALOG = 26;

  private static final int LAYOUT_LAYOUTCONFIRMCARTORDER = 27;

  private static final int LAYOUT_LAYOUTCREDITINTRODIALOG = 28;

  private static final int LAYOUT_LAYOUTCREDITPAYMENTDETAILS = 29;

  private static final int LAYOUT_LAYOUTDEFAULTEDDIALOG = 30;

  private static final int LAYOUT_LAYOUTDELETEFROMCARTDIALOG = 31;

  private static final int LAYOUT_LAYOUTINVOICEMINERROR = 32;

  private static final int LAYOUT_LAYOUTMAXTICKETSIZEDIALOG = 33;

  private static final int LAYOUT_LAYOUTMERGEORDER = 34;

  private static final int LAYOUT_LAYOUTMULTIPLECARSGUIDEDIALOG = 35;

  private static final int LAYOUT_LAYOUTMULTIPLECARSORDERGUIDE = 36;

  private static final int LAYOUT_LAYOUTORDERITEM = 37;

  private static final int LAYOUT_LAYOUTORDERWARNINGDIALOG = 38;

  private static final int LAYOUT_LAYOUTPOPULARSKUS = 39;

  private static final int LAYOUT_LAYOUTREFERRALDIALOG = 40;

  private static final int LAYOUT_LAYOUTSUPPLYCHAINDIALOG = 41;

  private static final int LAYOUT_LAYOUTWALLET = 42;

  private static final int LAYOUT_ROWOUTOFSTOCK = 43;

  private static final int LAYOUT_SELLERCARTSTATUSBOTTOMSHEET = 44;

  private static final int LAYOUT_SELLERCARTVALIDATIONBOTTOMSHEET = 45;

  /**
   * Internal numbers 46 and 47 are paired with resource IDs read from this module's own R.layout
   * class instead of LayoutIds; otherwise they go through the same lookup, switch and tag steps as
   * numbers 1 to 45.
   */
  private static final int LAYOUT_FRAGMENTCARTFRAGMNETV2 = 46;

  private static final int LAYOUT_LAYOUTCUSTOMCARTTOOLBAR = 47;

  /**
   * Resource-ID-to-internal-number table consulted first by both getDataBinder overloads. Its keys
   * are layout resource IDs and its values the constants above. SparseIntArray stores int keys and
   * values without boxing, and its get returns 0 for an absent key, which both callers test with a
   * greater-than-zero check.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(45);

  static {
    // Filled once while the class is initialised, so it is complete before any getDataBinder call
    // can read it. SparseIntArray.put replaces an existing value, so if two resource IDs were ever
    // equal, the later line would win and the earlier layout would resolve to the other layout's
    // case.
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.dialog_default_credit_payment_warining, LAYOUT_DIALOGDEFAULTCREDITPAYMENTWARINING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.empty_cart_layout, LAYOUT_EMPTYCARTLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.fragment_address_confirmation, LAYOUT_FRAGMENTADDRESSCONFIRMATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.fragment_cart, LAYOUT_FRAGMENTCART);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.fragment_cart_summary, LAYOUT_FRAGMENTCARTSUMMARY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.fragment_change_payment_to_credit_onboarding, LAYOUT_FRAGMENTCHANGEPAYMENTTOCREDITONBOARDING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.fragment_edit_seller_order, LAYOUT_FRAGMENTEDITSELLERORDER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.fragment_invoice, LAYOUT_FRAGMENTINVOICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.fragment_market_place_edit_invoice, LAYOUT_FRAGMENTMARKETPLACEEDITINVOICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.fragment_market_place_invoice, LAYOUT_FRAGMENTMARKETPLACEINVOICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.fragment_market_place_order_success, LAYOUT_FRAGMENTMARKETPLACEORDERSUCCESS);
    // Go by this pairing, not by the constant's name: the key is the fragment_velrerel_cart
    // resource, and internal number 12 leads to the case that checks the fragment_velrerel_cart
    // tag and builds FragmentVelrerelCartBindingImpl.
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.fragment_velrerel_cart, LAYOUT_FRAGMENTMAXABCART);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.fragment_multiple_invoice, LAYOUT_FRAGMENTMULTIPLEINVOICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.fragment_order_success, LAYOUT_FRAGMENTORDERSUCCESS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.fragment_order_success_with_two_orders, LAYOUT_FRAGMENTORDERSUCCESSWITHTWOORDERS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.fragment_out_of_stock, LAYOUT_FRAGMENTOUTOFSTOCK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.fragment_out_of_stock_product_change, LAYOUT_FRAGMENTOUTOFSTOCKPRODUCTCHANGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.fragment_promo_code, LAYOUT_FRAGMENTPROMOCODE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.fragment_seller_cart, LAYOUT_FRAGMENTSELLERCART);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.invoice_order_validation_error, LAYOUT_INVOICEORDERVALIDATIONERROR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.item_below_ticket_size, LAYOUT_ITEMBELOWTICKETSIZE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.item_cart_layout, LAYOUT_ITEMCARTLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.item_popular_sku, LAYOUT_ITEMPOPULARSKU);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.item_product_cart, LAYOUT_ITEMPRODUCTCART);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.layout_aquisition_offer_dialog, LAYOUT_LAYOUTAQUISITIONOFFERDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.layout_cart_out_of_stock_dialog, LAYOUT_LAYOUTCARTOUTOFSTOCKDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.layout_confirm_cart_order, LAYOUT_LAYOUTCONFIRMCARTORDER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.layout_credit_intro_dialog, LAYOUT_LAYOUTCREDITINTRODIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.layout_credit_payment_details, LAYOUT_LAYOUTCREDITPAYMENTDETAILS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.layout_defaulted_dialog, LAYOUT_LAYOUTDEFAULTEDDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.layout_delete_from_cart_dialog, LAYOUT_LAYOUTDELETEFROMCARTDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.layout_invoice_min_error, LAYOUT_LAYOUTINVOICEMINERROR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.layout_max_ticket_size_dialog, LAYOUT_LAYOUTMAXTICKETSIZEDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.layout_merge_order, LAYOUT_LAYOUTMERGEORDER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.layout_multiple_cars_guide_dialog, LAYOUT_LAYOUTMULTIPLECARSGUIDEDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.layout_multiple_cars_order_guide, LAYOUT_LAYOUTMULTIPLECARSORDERGUIDE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.layout_order_item, LAYOUT_LAYOUTORDERITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.layout_order_warning_dialog, LAYOUT_LAYOUTORDERWARNINGDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.layout_popular_skus, LAYOUT_LAYOUTPOPULARSKUS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.layout_referral_dialog, LAYOUT_LAYOUTREFERRALDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.layout_supply_chain_dialog, LAYOUT_LAYOUTSUPPLYCHAINDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.layout_wallet, LAYOUT_LAYOUTWALLET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.row_out_of_stock, LAYOUT_ROWOUTOFSTOCK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.seller_cart_status_bottom_sheet, LAYOUT_SELLERCARTSTATUSBOTTOMSHEET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.seller_cart_validation_bottom_sheet, LAYOUT_SELLERCARTVALIDATIONBOTTOMSHEET);
    // These two keys are read from R.layout directly and resolve to 46 and 47. InnerLayoutIdLookup
    // pairs the same two R.layout fields with their tags, so the two tables agree for them.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.velrerel.cartandcheckout.R.layout.fragment_cart_fragmnet_v2, LAYOUT_FRAGMENTCARTFRAGMNETV2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.velrerel.cartandcheckout.R.layout.layout_custom_cart_toolbar, LAYOUT_LAYOUTCUSTOMCARTTOOLBAR);
  }

  /**
   * Builds the binding for a layout with a single root view. Example: with layoutId equal to
   * LayoutIds.fragment_cart, the lookup yields 4, the view's tag must be "layout/fragment_cart_0",
   * and a new FragmentCartBindingImpl wrapping component and view is returned. Each successful
   * call constructs a fresh binding object.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Unknown resource IDs come back as 0 here. The test below then skips the whole block and
    // reaches the final return null without reading the view's tag.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read only after the layout is known to belong to this mapper, so views inflated
      // from other modules' layouts never reach this check.
      final Object tag = view.getTag();
      // A null tag fails with a RuntimeException before any case is chosen. A non-null tag that
      // names a different layout is caught later by that case's IllegalArgumentException. The two
      // exception types let a caller tell an untagged view from a mismatched one.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Every case follows one pattern. It compares the tag against the exact string for that
      // layout, returns the binding on a match, and otherwise throws with the received tag in the
      // message. equals is called on the string literal, so the comparison works for a tag of any
      // type, and only a String with identical characters matches.
      switch(localizedLayoutId) {
        // The tag strings have the form "layout/<layout name>_0". The same strings are the keys of
        // InnerLayoutIdLookup, so a change to one must be made in both places, or getLayoutId and
        // getDataBinder will disagree about that layout.
        case  LAYOUT_DIALOGDEFAULTCREDITPAYMENTWARINING: {
          if ("layout/dialog_default_credit_payment_warining_0".equals(tag)) {
            return new DialogDefaultCreditPaymentWariningBindingImpl(component, view);
          }
          // The message names the expected layout and the received tag. For example, a view tagged
          // "layout/empty_cart_layout_0" that is passed with the
          // dialog_default_credit_payment_warining resource ID reaches this case and throws here.
          throw new IllegalArgumentException("The tag for dialog_default_credit_payment_warining is invalid. Received: " + tag);
        }
        case  LAYOUT_EMPTYCARTLAYOUT: {
          if ("layout/empty_cart_layout_0".equals(tag)) {
            return new EmptyCartLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for empty_cart_layout is invalid. Received: " + tag);
        }
        // The fragment_address_confirmation tag is bound by FragmentSelmeZoBindingImpl. The class
        // name and the layout name differ, and this case is what decides which class is built.
        case  LAYOUT_FRAGMENTADDRESSCONFIRMATION: {
          if ("layout/fragment_address_confirmation_0".equals(tag)) {
            return new FragmentSelmeZoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_address_confirmation is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCART: {
          if ("layout/fragment_cart_0".equals(tag)) {
            return new FragmentCartBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_cart is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCARTSUMMARY: {
          if ("layout/fragment_cart_summary_0".equals(tag)) {
            return new FragmentCartSummaryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_cart_summary is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCHANGEPAYMENTTOCREDITONBOARDING: {
          if ("layout/fragment_change_payment_to_credit_onboarding_0".equals(tag)) {
            return new FragmentChangePaymentToCreditOnboardingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_change_payment_to_credit_onboarding is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTEDITSELLERORDER: {
          if ("layout/fragment_edit_seller_order_0".equals(tag)) {
            return new FragmentEditSellerOrderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_edit_seller_order is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTINVOICE: {
          if ("layout/fragment_invoice_0".equals(tag)) {
            return new FragmentInvoiceBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_invoice is invalid. Received: " + tag);
        }
        // As above, the names differ here: the fragment_market_place_edit_invoice tag is bound by
        // FragmentDraleFenInvoiceBindingImpl.
        case  LAYOUT_FRAGMENTMARKETPLACEEDITINVOICE: {
          if ("layout/fragment_market_place_edit_invoice_0".equals(tag)) {
            return new FragmentDraleFenInvoiceBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_market_place_edit_invoice is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMARKETPLACEINVOICE: {
          if ("layout/fragment_market_place_invoice_0".equals(tag)) {
            return new FragmentMarketPlaceInvoiceBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_market_place_invoice is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMARKETPLACEORDERSUCCESS: {
          if ("layout/fragment_market_place_order_success_0".equals(tag)) {
            return new FragmentMarketPlaceOrderSuccessBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_market_place_order_success is invalid. Received: " + tag);
        }
        // Internal number 12 is reached from the fragment_velrerel_cart resource ID, as paired in
        // the static table, and this case checks the matching tag.
        case  LAYOUT_FRAGMENTMAXABCART: {
          if ("layout/fragment_velrerel_cart_0".equals(tag)) {
            return new FragmentVelrerelCartBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_velrerel_cart is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMULTIPLEINVOICE: {
          if ("layout/fragment_multiple_invoice_0".equals(tag)) {
            return new FragmentMultipleInvoiceBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_multiple_invoice is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTORDERSUCCESS: {
          if ("layout/fragment_order_success_0".equals(tag)) {
            return new FragmentOrderSuccessBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_order_success is invalid. Received: " + tag);
        }
        // fragment_order_success and fragment_order_success_with_two_orders have separate numbers,
        // 14 and 15, and separate tags, so each comparison must be exact. A view tagged
        // "layout/fragment_order_success_0" does not match this case and throws.
        case  LAYOUT_FRAGMENTORDERSUCCESSWITHTWOORDERS: {
          if ("layout/fragment_order_success_with_two_orders_0".equals(tag)) {
            return new FragmentOrderSuccessWithTwoOrdersBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_order_success_with_two_orders is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTOUTOFSTOCK: {
          if ("layout/fragment_out_of_stock_0".equals(tag)) {
            return new FragmentOutOfStockBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_out_of_stock is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTOUTOFSTOCKPRODUCTCHANGE: {
          if ("layout/fragment_out_of_stock_product_change_0".equals(tag)) {
            return new FragmentOutOfStockProductChangeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_out_of_stock_product_change is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPROMOCODE: {
          if ("layout/fragment_promo_code_0".equals(tag)) {
            return new FragmentPromoCodeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_promo_code is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSELLERCART: {
          if ("layout/fragment_seller_cart_0".equals(tag)) {
            return new FragmentSellerCartBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_seller_cart is invalid. Received: " + tag);
        }
        case  LAYOUT_INVOICEORDERVALIDATIONERROR: {
          if ("layout/invoice_order_validation_error_0".equals(tag)) {
            return new InvoiceOrderValidationErrorBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for invoice_order_validation_error is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMBELOWTICKETSIZE: {
          if ("layout/item_below_ticket_size_0".equals(tag)) {
            return new ItemBelowTicketSizeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_below_ticket_size is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMCARTLAYOUT: {
          if ("layout/item_cart_layout_0".equals(tag)) {
            return new ItemCartLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_cart_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMPOPULARSKU: {
          if ("layout/item_popular_sku_0".equals(tag)) {
            return new ItemPopularSkuBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_popular_sku is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMPRODUCTCART: {
          if ("layout/item_product_cart_0".equals(tag)) {
            return new ItemProductCartBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_product_cart is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTAQUISITIONOFFERDIALOG: {
          if ("layout/layout_aquisition_offer_dialog_0".equals(tag)) {
            return new LayoutAquisitionOfferDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_aquisition_offer_dialog is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTCARTOUTOFSTOCKDIALOG: {
          if ("layout/layout_cart_out_of_stock_dialog_0".equals(tag)) {
            return new LayoutCartOutOfStockDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_cart_out_of_stock_dialog is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTCONFIRMCARTORDER: {
          if ("layout/layout_confirm_cart_order_0".equals(tag)) {
            return new LayoutConfirmCartOrderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_confirm_cart_order is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTCREDITINTRODIALOG: {
          if ("layout/layout_credit_intro_dialog_0".equals(tag)) {
            return new LayoutCreditIntroDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_credit_intro_dialog is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTCREDITPAYMENTDETAILS: {
          if ("layout/layout_credit_payment_details_0".equals(tag)) {
            return new LayoutCreditPaymentDetailsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_credit_payment_details is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTDEFAULTEDDIALOG: {
          if ("layout/layout_defaulted_dialog_0".equals(tag)) {
            return new LayoutDefaultedDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_defaulted_dialog is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTDELETEFROMCARTDIALOG: {
          if ("layout/layout_delete_from_cart_dialog_0".equals(tag)) {
            return new LayoutDeleteFromCartDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_delete_from_cart_dialog is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTINVOICEMINERROR: {
          if ("layout/layout_invoice_min_error_0".equals(tag)) {
            return new LayoutInvoiceMinErrorBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_invoice_min_error is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTMAXTICKETSIZEDIALOG: {
          if ("layout/layout_max_ticket_size_dialog_0".equals(tag)) {
            return new LayoutMaxTicketSizeDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_max_ticket_size_dialog is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTMERGEORDER: {
          if ("layout/layout_merge_order_0".equals(tag)) {
            return new LayoutMergeOrderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_merge_order is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTMULTIPLECARSGUIDEDIALOG: {
          if ("layout/layout_multiple_cars_guide_dialog_0".equals(tag)) {
            return new LayoutMultipleCarsGuideDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_multiple_cars_guide_dialog is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTMULTIPLECARSORDERGUIDE: {
          if ("layout/layout_multiple_cars_order_guide_0".equals(tag)) {
            return new LayoutMultipleCarsOrderGuideBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_multiple_cars_order_guide is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTORDERITEM: {
          if ("layout/layout_order_item_0".equals(tag)) {
            return new LayoutOrderItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_order_item is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTORDERWARNINGDIALOG: {
          if ("layout/layout_order_warning_dialog_0".equals(tag)) {
            return new LayoutOrderWarningDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_order_warning_dialog is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTPOPULARSKUS: {
          if ("layout/layout_popular_skus_0".equals(tag)) {
            return new LayoutPopularSkusBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_popular_skus is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTREFERRALDIALOG: {
          if ("layout/layout_referral_dialog_0".equals(tag)) {
            return new LayoutReferralDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_referral_dialog is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTSUPPLYCHAINDIALOG: {
          if ("layout/layout_supply_chain_dialog_0".equals(tag)) {
            return new LayoutSupplyChainDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_supply_chain_dialog is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTWALLET: {
          if ("layout/layout_wallet_0".equals(tag)) {
            return new LayoutWalletBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_wallet is invalid. Received: " + tag);
        }
        case  LAYOUT_ROWOUTOFSTOCK: {
          if ("layout/row_out_of_stock_0".equals(tag)) {
            return new RowOutOfStockBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for row_out_of_stock is invalid. Received: " + tag);
        }
        case  LAYOUT_SELLERCARTSTATUSBOTTOMSHEET: {
          if ("layout/seller_cart_status_bottom_sheet_0".equals(tag)) {
            return new SellerCartStatusBottomSheetBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for seller_cart_status_bottom_sheet is invalid. Received: " + tag);
        }
        case  LAYOUT_SELLERCARTVALIDATIONBOTTOMSHEET: {
          if ("layout/seller_cart_validation_bottom_sheet_0".equals(tag)) {
            return new SellerCartValidationBottomSheetBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for seller_cart_validation_bottom_sheet is invalid. Received: " + tag);
        }
        // The last two cases name their binding classes by fully qualified name instead of through
        // imports. They follow the same tag check as every other case.
        case  LAYOUT_FRAGMENTCARTFRAGMNETV2: {
          if ("layout/fragment_cart_fragmnet_v2_0".equals(tag)) {
            return new com.velrerel.cartandcheckout.databinding.FragmentCartFragmnetV2BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_cart_fragmnet_v2 is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTCUSTOMCARTTOOLBAR: {
          if ("layout/layout_custom_cart_toolbar_0".equals(tag)) {
            return new com.velrerel.cartandcheckout.databinding.LayoutCustomCartToolbarBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_custom_cart_toolbar is invalid. Received: " + tag);
        }
      }
    }
    // Reached when the resource ID is not in the lookup table, or when its internal number has no
    // case in the switch. Null tells the caller that this mapper produced no binding for the
    // layout.
    return null;
  }

  /**
   * Handles layouts whose root is several views. It looks up the layout and throws if the first
   * view of a known layout has no tag. No case constructs a binding here, so every input that does
   * not throw ends in null.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before views[0] is read, so the index below cannot throw
    // a NullPointerException or an ArrayIndexOutOfBoundsException.
    if(views == null || views.length == 0) {
      return null;
    }
    // Same lookup as in the single-view overload. Unknown IDs give 0 and go straight to the final
    // null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked; later elements of the array are not read.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * Reverse lookup from a root-view tag string to its layout resource ID. Example:
   * "layout/item_cart_layout_0" gives LayoutIds.item_cart_layout, which getDataBinder then maps to
   * internal number 22 and ItemCartLayoutBindingImpl.
   */
  @Override
  public int getLayoutId(String tag) {
    // A null tag returns 0 at once. HashMap.get(null) would also find nothing here, because no
    // null key is ever put, so the result would be 0 either way.
    if (tag == null) {
      return 0;
    }
    // Touching InnerLayoutIdLookup here first initialises that nested class and builds its map, so
    // the HashMap is not built until a tag lookup is needed.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // Unboxes the Integer that was found. A tag missing from the map gives 0, the same not-found
    // value the lookups elsewhere in this class use; this includes a layout name with a suffix
    // other than _0.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Turns a binding variable number into its name. It reads InnerBrLookup, and the first such read
   * initialises that holder class.
   */
  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for a missing key. So 0 gives "_all", 1 gives "viewModel", and
    // any other number, such as 2 or -1, gives null, which is returned unchanged.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Lists the other mappers whose layouts are bound alongside this module's. Each call creates a
   * new list and five new mapper instances, and the order of the adds is the order of the returned
   * list.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The capacity of 5 matches the five adds below, so the list does not need to grow.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(5);
    // The first entry is the base-adapters mapper from the androidx data-binding library. The rest
    // come from com.chad.library and three com.velrerel modules.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.chad.library.DataBinderMapperImpl());
    result.add(new com.velrerel.basemodule.DataBinderMapperImpl());
    result.add(new com.velrerel.talabatbase.DataBinderMapperImpl());
    result.add(new com.velrerel.utility.DataBinderMapperImpl());
    return result;
  }

  /**
   * Holder for binding variable names. Because it is a nested class, Java initialises it on its
   * first use by convertBrIdToString rather than when the outer class loads.
   */
  private static class InnerBrLookup {
    /**
     * Keys are variable numbers and values their names. The capacity of 2 equals the two entries
     * put below.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(2);

    static {
      // Number 0 is paired with "_all" and number 1 with "viewModel". These are the only two
      // numbers for which convertBrIdToString returns a non-null name.
      sKeys.put(0, "_all");
      sKeys.put(1, "viewModel");
    }
  }

  /**
   * Holder for the tag-to-resource-ID map, read only by getLayoutId. As with InnerBrLookup, its
   * static block runs on first access, not when DataBinderMapperImpl itself loads.
   */
  private static class InnerLayoutIdLookup {
    /**
     * Values are boxed Integers because HashMap holds objects. A missing key yields null, which
     * getLayoutId turns into 0.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(45);

    static {
      // Each key must match, character for character, the tag string tested in the matching switch
      // case. Each value must be the same resource ID used as the key in
      // INTERNAL_LAYOUT_ID_LOOKUP, so that a tag passed to getLayoutId and then to getDataBinder
      // ends at the right binding.
      sKeys.put("layout/dialog_default_credit_payment_warining_0", LayoutIds.dialog_default_credit_payment_warining);
      sKeys.put("layout/empty_cart_layout_0", LayoutIds.empty_cart_layout);
      sKeys.put("layout/fragment_address_confirmation_0", LayoutIds.fragment_address_confirmation);
      sKeys.put("layout/fragment_cart_0", LayoutIds.fragment_cart);
      sKeys.put("layout/fragment_cart_summary_0", LayoutIds.fragment_cart_summary);
      sKeys.put("layout/fragment_change_payment_to_credit_onboarding_0", LayoutIds.fragment_change_payment_to_credit_onboarding);
      sKeys.put("layout/fragment_edit_seller_order_0", LayoutIds.fragment_edit_seller_order);
      sKeys.put("layout/fragment_invoice_0", LayoutIds.fragment_invoice);
      sKeys.put("layout/fragment_market_place_edit_invoice_0", LayoutIds.fragment_market_place_edit_invoice);
      sKeys.put("layout/fragment_market_place_invoice_0", LayoutIds.fragment_market_place_invoice);
      sKeys.put("layout/fragment_market_place_order_success_0", LayoutIds.fragment_market_place_order_success);
      sKeys.put("layout/fragment_velrerel_cart_0", LayoutIds.fragment_velrerel_cart);
      sKeys.put("layout/fragment_multiple_invoice_0", LayoutIds.fragment_multiple_invoice);
      sKeys.put("layout/fragment_order_success_0", LayoutIds.fragment_order_success);
      sKeys.put("layout/fragment_order_success_with_two_orders_0", LayoutIds.fragment_order_success_with_two_orders);
      sKeys.put("layout/fragment_out_of_stock_0", LayoutIds.fragment_out_of_stock);
      sKeys.put("layout/fragment_out_of_stock_product_change_0", LayoutIds.fragment_out_of_stock_product_change);
      sKeys.put("layout/fragment_promo_code_0", LayoutIds.fragment_promo_code);
      sKeys.put("layout/fragment_seller_cart_0", LayoutIds.fragment_seller_cart);
      sKeys.put("layout/invoice_order_validation_error_0", LayoutIds.invoice_order_validation_error);
      sKeys.put("layout/item_below_ticket_size_0", LayoutIds.item_below_ticket_size);
      sKeys.put("layout/item_cart_layout_0", LayoutIds.item_cart_layout);
      sKeys.put("layout/item_popular_sku_0", LayoutIds.item_popular_sku);
      sKeys.put("layout/item_product_cart_0", LayoutIds.item_product_cart);
      sKeys.put("layout/layout_aquisition_offer_dialog_0", LayoutIds.layout_aquisition_offer_dialog);
      sKeys.put("layout/layout_cart_out_of_stock_dialog_0", LayoutIds.layout_cart_out_of_stock_dialog);
      sKeys.put("layout/layout_confirm_cart_order_0", LayoutIds.layout_confirm_cart_order);
      sKeys.put("layout/layout_credit_intro_dialog_0", LayoutIds.layout_credit_intro_dialog);
      sKeys.put("layout/layout_credit_payment_details_0", LayoutIds.layout_credit_payment_details);
      sKeys.put("layout/layout_defaulted_dialog_0", LayoutIds.layout_defaulted_dialog);
      sKeys.put("layout/layout_delete_from_cart_dialog_0", LayoutIds.layout_delete_from_cart_dialog);
      sKeys.put("layout/layout_invoice_min_error_0", LayoutIds.layout_invoice_min_error);
      sKeys.put("layout/layout_max_ticket_size_dialog_0", LayoutIds.layout_max_ticket_size_dialog);
      sKeys.put("layout/layout_merge_order_0", LayoutIds.layout_merge_order);
      sKeys.put("layout/layout_multiple_cars_guide_dialog_0", LayoutIds.layout_multiple_cars_guide_dialog);
      sKeys.put("layout/layout_multiple_cars_order_guide_0", LayoutIds.layout_multiple_cars_order_guide);
      sKeys.put("layout/layout_order_item_0", LayoutIds.layout_order_item);
      sKeys.put("layout/layout_order_warning_dialog_0", LayoutIds.layout_order_warning_dialog);
      sKeys.put("layout/layout_popular_skus_0", LayoutIds.layout_popular_skus);
      sKeys.put("layout/layout_referral_dialog_0", LayoutIds.layout_referral_dialog);
      sKeys.put("layout/layout_supply_chain_dialog_0", LayoutIds.layout_supply_chain_dialog);
      sKeys.put("layout/layout_wallet_0", LayoutIds.layout_wallet);
      sKeys.put("layout/row_out_of_stock_0", LayoutIds.row_out_of_stock);
      sKeys.put("layout/seller_cart_status_bottom_sheet_0", LayoutIds.seller_cart_status_bottom_sheet);
      sKeys.put("layout/seller_cart_validation_bottom_sheet_0", LayoutIds.seller_cart_validation_bottom_sheet);
      // These last two values are read from this module's R.layout, the same fields used as keys
      // for internal numbers 46 and 47. As a result, their tags round-trip through both lookups
      // like the others.
      sKeys.put("layout/fragment_cart_fragmnet_v2_0", com.velrerel.cartandcheckout.R.layout.fragment_cart_fragmnet_v2);
      sKeys.put("layout/layout_custom_cart_toolbar_0", com.velrerel.cartandcheckout.R.layout.layout_custom_cart_toolbar);
    }
  }
}
