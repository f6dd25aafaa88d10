/*
 * Maps Android layout resource ids and view tags to the ViewDataBinding classes for the order
 * history screens, dialogs, sheets and list rows. Each layout resource id is first turned by
 * layoutIds into a local id from 1 to 54. getDataBinder then checks the root view's tag and splits
 * the local ids into two groups: ids 1 to 50 go to createLayoutBinding and ids 51 to 54 go to
 * createRowBinding. Each of those builds the one binding whose expected tag matches. getLayoutId
 * runs the other way, from tag string back to resource id, through InnerLayoutIdLookup, while
 * convertBrIdToString names binding variable ids through InnerBrLookup. All tables are static and
 * filled in static initialisers, so the four lookups must be kept in step whenever a layout is
 * added or removed.
 */
package com.velrerel.orderhistory;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.velrerel.orderhistory.databinding.DialogEditOrderWaningBindingImpl;
import com.velrerel.orderhistory.databinding.EditOrderItemBelowTicketSizeBindingImpl;
import com.velrerel.orderhistory.databinding.FragmentCurrentOrderBindingImpl;
import com.velrerel.orderhistory.databinding.FragmentEditOrderBindingImpl;
import com.velrerel.orderhistory.databinding.FragmentEditOrderInvoiceBindingImpl;
import com.velrerel.orderhistory.databinding.FragmentEditOrderInvoiceV2BindingImpl;
import com.velrerel.orderhistory.databinding.FragmentEditOrderSearchBindingImpl;
import com.velrerel.orderhistory.databinding.FragmentOrderDetailsBindingImpl;
import com.velrerel.orderhistory.databinding.FragmentOrderProductsBindingImpl;
import com.velrerel.orderhistory.databinding.FragmentOrdersBindingImpl;
import com.velrerel.orderhistory.databinding.FragmentPastOrdersBindingImpl;
import com.velrerel.orderhistory.databinding.FragmentShipmentDetailsBindingImpl;
import com.velrerel.orderhistory.databinding.ItemVelrerelPastShipmentBindingImpl;
import com.velrerel.orderhistory.databinding.ItemVelrerelShipmentBindingImpl;
import com.velrerel.orderhistory.databinding.ItemOrderBindingImpl;
import com.velrerel.orderhistory.databinding.ItemOrderInfoBindingImpl;
import com.velrerel.orderhistory.databinding.ItemPastOrderBindingImpl;
import com.velrerel.orderhistory.databinding.ItemProductBindingImpl;
import com.velrerel.orderhistory.databinding.ItemRecentOrderBindingImpl;
import com.velrerel.orderhistory.databinding.ItemSellerPastShipmentBindingImpl;
import com.velrerel.orderhistory.databinding.ItemSellerRecentShipmentBindingImpl;
import com.velrerel.orderhistory.databinding.ItemShipmentDetailsBindingImpl;
import com.velrerel.orderhistory.databinding.ItemShipmentSkuBindingImpl;
import com.velrerel.orderhistory.databinding.ItemShipmentStatusBindingImpl;
import com.velrerel.orderhistory.databinding.LayoutAddToEditOrderBindingImpl;
import com.velrerel.orderhistory.databinding.LayoutCanNotEditOrderDialogBindingImpl;
import com.velrerel.orderhistory.databinding.LayoutCancelOfferDialogBindingImpl;
import com.velrerel.orderhistory.databinding.LayoutCancelOrderConfirmationDialogBindingImpl;
import com.velrerel.orderhistory.databinding.LayoutCancelShipmentDialogBindingImpl;
import com.velrerel.orderhistory.databinding.LayoutCancelShipmentFromCreditToCashDialogBindingImpl;
import com.velrerel.orderhistory.databinding.LayoutCancellationReasonsSheetBindingImpl;
import com.velrerel.orderhistory.databinding.LayoutCreditLineWaningDialogBindingImpl;
import com.velrerel.orderhistory.databinding.LayoutCreditPaymentDetailsBindingImpl;
import com.velrerel.orderhistory.databinding.LayoutDeleteFromEditOrderDialogBindingImpl;
import com.velrerel.orderhistory.databinding.LayoutEditOrderDefaultedDialogBindingImpl;
import com.velrerel.orderhistory.databinding.LayoutEditOrderItemBindingImpl;
import com.velrerel.orderhistory.databinding.LayoutEditOrderMaxTicketSizeDialogBindingImpl;
import com.velrerel.orderhistory.databinding.LayoutEditOrderSearchHeaderBindingImpl;
import com.velrerel.orderhistory.databinding.LayoutEditOrderSupplyChainDialogBindingImpl;
import com.velrerel.orderhistory.databinding.LayoutInvoiceMinErrorBindingImpl;
import com.velrerel.orderhistory.databinding.LayoutInvoiceSheetBindingImpl;
import com.velrerel.orderhistory.databinding.LayoutMoreSheetBindingImpl;
import com.velrerel.orderhistory.databinding.LayoutOrderInvoiceBindingImpl;
import com.velrerel.orderhistory.databinding.LayoutOrderProductsBindingImpl;
import com.velrerel.orderhistory.databinding.LayoutOrderStatusBindingImpl;
import com.velrerel.orderhistory.databinding.LayoutPaymentMethodBindingImpl;
import com.velrerel.orderhistory.databinding.LayoutProductPackingUnitsDialogBindingImpl;
import com.velrerel.orderhistory.databinding.LayoutSearchProductItemBindingImpl;
import com.velrerel.orderhistory.databinding.LayoutWalletBindingImpl;
import com.velrerel.orderhistory.databinding.OrderChangesStatusLayoutBindingImpl;
import com.velrerel.orderhistory.databinding.RowEditOrderProductBindingImpl;
import com.velrerel.orderhistory.databinding.RowFooterEditOrderProductBindingImpl;
import com.velrerel.orderhistory.databinding.RowHeaderEditOrderProductBindingImpl;
import com.velrerel.orderhistory.databinding.ToolbarInnersBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import resources.LayoutRes;

/**
 * Holds no instance state; every table it reads is static, so any number of instances behave
 * alike.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local ids run from 1 to 54 with no gaps and no zero, because SparseIntArray.get returns 0 for
   * a missing key and getDataBinder treats any value not above 0 as a layout it does not know. The
   * number also fixes the group: ids 1 to 50 belong to createLayoutBinding and 51 to 54 to
   * createRowBinding.
   */
  private static final int LAYOUT_DIALOGEDITORDERWANING = 1;
  private static final int LAYOUT_EDITORDERITEMBELOWTICKETSIZE = 2;
  private static final int LAYOUT_FRAGMENTCURRENTORDER = 3;
  private static final int LAYOUT_FRAGMENTEDITORDER = 4;
  private static final int LAYOUT_FRAGMENTEDITORDERINVOICE = 5;
  private static final int LAYOUT_FRAGMENTEDITORDERINVOICEV2 = 6;
  private static final int LAYOUT_FRAGMENTEDITORDERSEARCH = 7;
  private static final int LAYOUT_FRAGMENTORDERDETAILS = 8;
  private static final int LAYOUT_FRAGMENTORDERPRODUCTS = 9;
  private static final int LAYOUT_FRAGMENTORDERS = 10;
  private static final int LAYOUT_FRAGMENTPASTORDERS = 11;
  private static final int LAYOUT_FRAGMENTSHIPMENTDETAILS = 12;
  private static final int LAYOUT_ITEMMAXABPASTSHIPMENT = 13;
  private static final int LAYOUT_ITEMMAXABSHIPMENT = 14;
  private static final int LAYOUT_ITEMORDER = 15;
  private static final int LAYOUT_ITEMORDERINFO = 16;
  private static final int LAYOUT_ITEMPASTORDER = 17;
  private static final int LAYOUT_ITEMPRODUCT = 18;
  private static final int LAYOUT_ITEMRECENTORDER = 19;
  private static final int LAYOUT_ITEMSELLERPASTSHIPMENT = 20;
  private static final int LAYOUT_ITEMSELLERRECENTSHIPMENT = 21;
  private static final int LAYOUT_ITEMSHIPMENTDETAILS = 22;
  private static final int LAYOUT_ITEMSHIPMENTSKU = 23;
  private static final int LAYOUT_ITEMSHIPMENTSTATUS = 24;
  private static final int LAYOUT_LAYOUTADDTOEDITORDER = 25;
  private static final int LAYOUT_LAYOUTCANNOTEDITORDERDIALOG = 26;
  private static final int LAYOUT_LAYOUTCANCELOFFERDIALOG = 27;
  private static final int LAYOUT_LAYOUTCANCELORDERCONFIRMATIONDIALOG = 28;
  private static final int LAYOUT_LAYOUTCANCELSHIPMENTDIALOG = 29;
  private static final int LAYOUT_LAYOUTCANCELSHIPMENTFROMCREDITTOCASHDIALOG = 30;
  private static final int LAYOUT_LAYOUTCANCELLATIONREASONSSHEET = 31;
  private static final int LAYOUT_LAYOUTCREDITLINEWANINGDIALOG = 32;
  private static final int LAYOUT_LAYOUTCREDITPAYMENTDETAILS = 33;
  private static final int LAYOUT_LAYOUTDELETEFROMEDITORDERDIALOG = 34;
  private static final int LAYOUT_LAYOUTEDITORDERDEFAULTEDDIALOG = 35;
  private static final int LAYOUT_LAYOUTEDITORDERITEM = 36;
  private static final int LAYOUT_LAYOUTEDITORDERMAXTICKETSIZEDIALOG = 37;
  private static final int LAYOUT_LAYOUTEDITORDERSEARCHHEADER = 38;
  private static final int LAYOUT_LAYOUTEDITORDERSUPPLYCHAINDIALOG = 39;
  private static final int LAYOUT_LAYOUTINVOICEMINERROR = 40;
  private static final int LAYOUT_LAYOUTINVOICESHEET = 41;
  private static final int LAYOUT_LAYOUTMORESHEET = 42;
  private static final int LAYOUT_LAYOUTORDERINVOICE = 43;
  private static final int LAYOUT_LAYOUTORDERPRODUCTS = 44;
  private static final int LAYOUT_LAYOUTORDERSTATUS = 45;
  private static final int LAYOUT_LAYOUTPAYMENTMETHOD = 46;
  private static final int LAYOUT_LAYOUTPRODUCTPACKINGUNITSDIALOG = 47;
  private static final int LAYOUT_LAYOUTSEARCHPRODUCTITEM = 48;
  private static final int LAYOUT_LAYOUTWALLET = 49;
  private static final int LAYOUT_ORDERCHANGESSTATUSLAYOUT = 50;
  /**
   * First id past 50, so (51 - 1) / 50 = 1 sends it, and the three ids after it, to
   * createRowBinding rather than createLayoutBinding.
   */
  private static final int LAYOUT_ROWEDITORDERPRODUCT = 51;
  private static final int LAYOUT_ROWFOOTEREDITORDERPRODUCT = 52;
  private static final int LAYOUT_ROWHEADEREDITORDERPRODUCT = 53;
  private static final int LAYOUT_TOOLBARINNERS = 54;

  /**
   * Keyed by layout resource id from LayoutRes and valued with the local ids above; the initial
   * capacity of 54 matches the number of entries put in the static block below.
   */
  private static final SparseIntArray layoutIds = new SparseIntArray(54);

  static {
    // Each resource id appears once here. A second put with the same key would overwrite the
    // earlier local id. A layout left out of this block makes getDataBinder return null for it,
    // even if its binding class and switch case exist.
    layoutIds.put(LayoutRes.dialog_edit_order_waning, LAYOUT_DIALOGEDITORDERWANING);
    layoutIds.put(LayoutRes.edit_order_item_below_ticket_size, LAYOUT_EDITORDERITEMBELOWTICKETSIZE);
    layoutIds.put(LayoutRes.fragment_current_order, LAYOUT_FRAGMENTCURRENTORDER);
    layoutIds.put(LayoutRes.fragment_edit_order, LAYOUT_FRAGMENTEDITORDER);
    layoutIds.put(LayoutRes.fragment_edit_order_invoice, LAYOUT_FRAGMENTEDITORDERINVOICE);
    layoutIds.put(LayoutRes.fragment_edit_order_invoice_v2, LAYOUT_FRAGMENTEDITORDERINVOICEV2);
    layoutIds.put(LayoutRes.fragment_edit_order_search, LAYOUT_FRAGMENTEDITORDERSEARCH);
    layoutIds.put(LayoutRes.fragment_order_details, LAYOUT_FRAGMENTORDERDETAILS);
    layoutIds.put(LayoutRes.fragment_order_products, LAYOUT_FRAGMENTORDERPRODUCTS);
    layoutIds.put(LayoutRes.fragment_orders, LAYOUT_FRAGMENTORDERS);
    layoutIds.put(LayoutRes.fragment_past_orders, LAYOUT_FRAGMENTPASTORDERS);
    layoutIds.put(LayoutRes.fragment_shipment_details, LAYOUT_FRAGMENTSHIPMENTDETAILS);
    layoutIds.put(LayoutRes.item_velrerel_past_shipment, LAYOUT_ITEMMAXABPASTSHIPMENT);
    layoutIds.put(LayoutRes.item_velrerel_shipment, LAYOUT_ITEMMAXABSHIPMENT);
    layoutIds.put(LayoutRes.item_order, LAYOUT_ITEMORDER);
    layoutIds.put(LayoutRes.item_order_info, LAYOUT_ITEMORDERINFO);
    layoutIds.put(LayoutRes.item_past_order, LAYOUT_ITEMPASTORDER);
    layoutIds.put(LayoutRes.item_product, LAYOUT_ITEMPRODUCT);
    layoutIds.put(LayoutRes.item_recent_order, LAYOUT_ITEMRECENTORDER);
    layoutIds.put(LayoutRes.item_seller_past_shipment, LAYOUT_ITEMSELLERPASTSHIPMENT);
    layoutIds.put(LayoutRes.item_seller_recent_shipment, LAYOUT_ITEMSELLERRECENTSHIPMENT);
    layoutIds.put(LayoutRes.item_shipment_details, LAYOUT_ITEMSHIPMENTDETAILS);
    layoutIds.put(LayoutRes.item_shipment_sku, LAYOUT_ITEMSHIPMENTSKU);
    layoutIds.put(LayoutRes.item_shipment_status, LAYOUT_ITEMSHIPMENTSTATUS);
    layoutIds.put(LayoutRes.layout_add_to_edit_order, LAYOUT_LAYOUTADDTOEDITORDER);
    layoutIds.put(LayoutRes.layout_can_not_edit_order_dialog, LAYOUT_LAYOUTCANNOTEDITORDERDIALOG);
    layoutIds.put(LayoutRes.layout_cancel_offer_dialog, LAYOUT_LAYOUTCANCELOFFERDIALOG);
    layoutIds.put(LayoutRes.layout_cancel_order_confirmation_dialog, LAYOUT_LAYOUTCANCELORDERCONFIRMATIONDIALOG);
    layoutIds.put(LayoutRes.layout_cancel_shipment_dialog, LAYOUT_LAYOUTCANCELSHIPMENTDIALOG);
    layoutIds.put(LayoutRes.layout_cancel_shipment_from_credit_to_cash_dialog, LAYOUT_LAYOUTCANCELSHIPMENTFROMCREDITTOCASHDIALOG);
    layoutIds.put(LayoutRes.layout_cancellation_reasons_sheet, LAYOUT_LAYOUTCANCELLATIONREASONSSHEET);
    layoutIds.put(LayoutRes.layout_credit_line_waning_dialog, LAYOUT_LAYOUTCREDITLINEWANINGDIALOG);
    layoutIds.put(LayoutRes.layout_credit_payment_details, LAYOUT_LAYOUTCREDITPAYMENTDETAILS);
    layoutIds.put(LayoutRes.layout_delete_from_edit_order_dialog, LAYOUT_LAYOUTDELETEFROMEDITORDERDIALOG);
    layoutIds.put(LayoutRes.layout_edit_order_defaulted_dialog, LAYOUT_LAYOUTEDITORDERDEFAULTEDDIALOG);
    layoutIds.put(LayoutRes.layout_edit_order_item, LAYOUT_LAYOUTEDITORDERITEM);
    layoutIds.put(LayoutRes.layout_edit_order_max_ticket_size_dialog, LAYOUT_LAYOUTEDITORDERMAXTICKETSIZEDIALOG);
    layoutIds.put(LayoutRes.layout_edit_order_search_header, LAYOUT_LAYOUTEDITORDERSEARCHHEADER);
    layoutIds.put(LayoutRes.layout_edit_order_supply_chain_dialog, LAYOUT_LAYOUTEDITORDERSUPPLYCHAINDIALOG);
    layoutIds.put(LayoutRes.layout_invoice_min_error, LAYOUT_LAYOUTINVOICEMINERROR);
    layoutIds.put(LayoutRes.layout_invoice_sheet, LAYOUT_LAYOUTINVOICESHEET);
    layoutIds.put(LayoutRes.layout_more_sheet, LAYOUT_LAYOUTMORESHEET);
    layoutIds.put(LayoutRes.layout_order_invoice, LAYOUT_LAYOUTORDERINVOICE);
    layoutIds.put(LayoutRes.layout_order_products, LAYOUT_LAYOUTORDERPRODUCTS);
    layoutIds.put(LayoutRes.layout_order_status, LAYOUT_LAYOUTORDERSTATUS);
    layoutIds.put(LayoutRes.layout_payment_method, LAYOUT_LAYOUTPAYMENTMETHOD);
    layoutIds.put(LayoutRes.layout_product_packing_units_dialog, LAYOUT_LAYOUTPRODUCTPACKINGUNITSDIALOG);
    layoutIds.put(LayoutRes.layout_search_product_item, LAYOUT_LAYOUTSEARCHPRODUCTITEM);
    layoutIds.put(LayoutRes.layout_wallet, LAYOUT_LAYOUTWALLET);
    layoutIds.put(LayoutRes.order_changes_status_layout, LAYOUT_ORDERCHANGESSTATUSLAYOUT);
    layoutIds.put(LayoutRes.row_edit_order_product, LAYOUT_ROWEDITORDERPRODUCT);
    layoutIds.put(LayoutRes.row_footer_edit_order_product, LAYOUT_ROWFOOTEREDITORDERPRODUCT);
    layoutIds.put(LayoutRes.row_header_edit_order_product, LAYOUT_ROWHEADEREDITORDERPRODUCT);
    // Local id 54 is the highest value stored, and it sets the upper end of the range the group
    // split in getDataBinder has to cover.
    layoutIds.put(LayoutRes.toolbar_inners, LAYOUT_TOOLBARINNERS);
  }

  /**
   * Builds the binding for local ids 1 to 50. For a known id it compares the tag with the one
   * literal string that layout's root view must carry, and on a match it constructs that binding
   * class. Any other tag, including one that is not a String, throws IllegalArgumentException
   * naming the layout and the tag received. A local id outside 1 to 50 matches no case and reaches
   * the final return null.
   */
  private final ViewDataBinding createLayoutBinding(DataBindingComponent component, View view,
      int localizedLayoutId, Object tag) {
    // Each case either returns or throws, so control never falls through from one case into the
    // next.
    switch(localizedLayoutId) {
      case  LAYOUT_DIALOGEDITORDERWANING: {
        // Calling equals on the literal means a tag of any non-String type simply fails to match.
        // For example, tag "layout/dialog_edit_order_waning_0" builds the binding, while
        // "layout/dialog_edit_order_waning_1" reaches the throw below.
        if ("layout/dialog_edit_order_waning_0".equals(tag)) {
          return new DialogEditOrderWaningBindingImpl(component, view);
        }
        // Throwing here, rather than returning null, stops a view whose tag names some other
        // layout from being bound with this layout's binding class.
        throw new IllegalArgumentException("The tag for dialog_edit_order_waning is invalid. Received: " + tag);
      }
      case  LAYOUT_EDITORDERITEMBELOWTICKETSIZE: {
        if ("layout/edit_order_item_below_ticket_size_0".equals(tag)) {
          return new EditOrderItemBelowTicketSizeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for edit_order_item_below_ticket_size is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTCURRENTORDER: {
        if ("layout/fragment_current_order_0".equals(tag)) {
          return new FragmentCurrentOrderBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_current_order is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTEDITORDER: {
        if ("layout/fragment_edit_order_0".equals(tag)) {
          return new FragmentEditOrderBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_edit_order is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTEDITORDERINVOICE: {
        if ("layout/fragment_edit_order_invoice_0".equals(tag)) {
          return new FragmentEditOrderInvoiceBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_edit_order_invoice is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTEDITORDERINVOICEV2: {
        if ("layout/fragment_edit_order_invoice_v2_0".equals(tag)) {
          return new FragmentEditOrderInvoiceV2BindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_edit_order_invoice_v2 is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTEDITORDERSEARCH: {
        if ("layout/fragment_edit_order_search_0".equals(tag)) {
          return new FragmentEditOrderSearchBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_edit_order_search is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTORDERDETAILS: {
        if ("layout/fragment_order_details_0".equals(tag)) {
          return new FragmentOrderDetailsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_order_details is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTORDERPRODUCTS: {
        if ("layout/fragment_order_products_0".equals(tag)) {
          return new FragmentOrderProductsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_order_products is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTORDERS: {
        if ("layout/fragment_orders_0".equals(tag)) {
          return new FragmentOrdersBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_orders is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTPASTORDERS: {
        if ("layout/fragment_past_orders_0".equals(tag)) {
          return new FragmentPastOrdersBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_past_orders is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTSHIPMENTDETAILS: {
        if ("layout/fragment_shipment_details_0".equals(tag)) {
          return new FragmentShipmentDetailsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_shipment_details is invalid. Received: " + tag);
      }
      // Local id 13, which layoutIds assigns to item_velrerel_past_shipment; the switch depends
      // only on that value, not on the constant's name.
      case  LAYOUT_ITEMMAXABPASTSHIPMENT: {
        if ("layout/item_velrerel_past_shipment_0".equals(tag)) {
          return new ItemVelrerelPastShipmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_velrerel_past_shipment is invalid. Received: " + tag);
      }
      // Local id 14, which layoutIds assigns to item_velrerel_shipment.
      case  LAYOUT_ITEMMAXABSHIPMENT: {
        if ("layout/item_velrerel_shipment_0".equals(tag)) {
          return new ItemVelrerelShipmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_velrerel_shipment is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMORDER: {
        if ("layout/item_order_0".equals(tag)) {
          return new ItemOrderBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_order is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMORDERINFO: {
        if ("layout/item_order_info_0".equals(tag)) {
          return new ItemOrderInfoBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_order_info is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMPASTORDER: {
        if ("layout/item_past_order_0".equals(tag)) {
          return new ItemPastOrderBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_past_order is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMPRODUCT: {
        if ("layout/item_product_0".equals(tag)) {
          return new ItemProductBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_product is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMRECENTORDER: {
        if ("layout/item_recent_order_0".equals(tag)) {
          return new ItemRecentOrderBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_recent_order is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMSELLERPASTSHIPMENT: {
        if ("layout/item_seller_past_shipment_0".equals(tag)) {
          return new ItemSellerPastShipmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_seller_past_shipment is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMSELLERRECENTSHIPMENT: {
        if ("layout/item_seller_recent_shipment_0".equals(tag)) {
          return new ItemSellerRecentShipmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_seller_recent_shipment is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMSHIPMENTDETAILS: {
        if ("layout/item_shipment_details_0".equals(tag)) {
          return new ItemShipmentDetailsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_shipment_details is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMSHIPMENTSKU: {
        if ("layout/item_shipment_sku_0".equals(tag)) {
          return new ItemShipmentSkuBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_shipment_sku is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMSHIPMENTSTATUS: {
        if ("layout/item_shipment_status_0".equals(tag)) {
          return new ItemShipmentStatusBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_shipment_status is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTADDTOEDITORDER: {
        if ("layout/layout_add_to_edit_order_0".equals(tag)) {
          return new LayoutAddToEditOrderBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_add_to_edit_order is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTCANNOTEDITORDERDIALOG: {
        if ("layout/layout_can_not_edit_order_dialog_0".equals(tag)) {
          return new LayoutCanNotEditOrderDialogBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_can_not_edit_order_dialog is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTCANCELOFFERDIALOG: {
        if ("layout/layout_cancel_offer_dialog_0".equals(tag)) {
          return new LayoutCancelOfferDialogBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_cancel_offer_dialog is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTCANCELORDERCONFIRMATIONDIALOG: {
        if ("layout/layout_cancel_order_confirmation_dialog_0".equals(tag)) {
          return new LayoutCancelOrderConfirmationDialogBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_cancel_order_confirmation_dialog is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTCANCELSHIPMENTDIALOG: {
        if ("layout/layout_cancel_shipment_dialog_0".equals(tag)) {
          return new LayoutCancelShipmentDialogBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_cancel_shipment_dialog is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTCANCELSHIPMENTFROMCREDITTOCASHDIALOG: {
        if ("layout/layout_cancel_shipment_from_credit_to_cash_dialog_0".equals(tag)) {
          return new LayoutCancelShipmentFromCreditToCashDialogBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_cancel_shipment_from_credit_to_cash_dialog is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTCANCELLATIONREASONSSHEET: {
        if ("layout/layout_cancellation_reasons_sheet_0".equals(tag)) {
          return new LayoutCancellationReasonsSheetBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_cancellation_reasons_sheet is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTCREDITLINEWANINGDIALOG: {
        if ("layout/layout_credit_line_waning_dialog_0".equals(tag)) {
          return new LayoutCreditLineWaningDialogBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_credit_line_waning_dialog is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTCREDITPAYMENTDETAILS: {
        if ("layout/layout_credit_payment_details_0".equals(tag)) {
          return new LayoutCreditPaymentDetailsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_credit_payment_details is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTDELETEFROMEDITORDERDIALOG: {
        if ("layout/layout_delete_from_edit_order_dialog_0".equals(tag)) {
          return new LayoutDeleteFromEditOrderDialogBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_delete_from_edit_order_dialog is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTEDITORDERDEFAULTEDDIALOG: {
        if ("layout/layout_edit_order_defaulted_dialog_0".equals(tag)) {
          return new LayoutEditOrderDefaultedDialogBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_edit_order_defaulted_dialog is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTEDITORDERITEM: {
        if ("layout/layout_edit_order_item_0".equals(tag)) {
          return new LayoutEditOrderItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_edit_order_item is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTEDITORDERMAXTICKETSIZEDIALOG: {
        if ("layout/layout_edit_order_max_ticket_size_dialog_0".equals(tag)) {
          return new LayoutEditOrderMaxTicketSizeDialogBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_edit_order_max_ticket_size_dialog is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTEDITORDERSEARCHHEADER: {
        if ("layout/layout_edit_order_search_header_0".equals(tag)) {
          return new LayoutEditOrderSearchHeaderBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_edit_order_search_header is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTEDITORDERSUPPLYCHAINDIALOG: {
        if ("layout/layout_edit_order_supply_chain_dialog_0".equals(tag)) {
          return new LayoutEditOrderSupplyChainDialogBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_edit_order_supply_chain_dialog is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTINVOICEMINERROR: {
        if ("layout/layout_invoice_min_error_0".equals(tag)) {
          return new LayoutInvoiceMinErrorBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_invoice_min_error is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTINVOICESHEET: {
        if ("layout/layout_invoice_sheet_0".equals(tag)) {
          return new LayoutInvoiceSheetBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_invoice_sheet is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTMORESHEET: {
        if ("layout/layout_more_sheet_0".equals(tag)) {
          return new LayoutMoreSheetBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_more_sheet is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTORDERINVOICE: {
        if ("layout/layout_order_invoice_0".equals(tag)) {
          return new LayoutOrderInvoiceBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_order_invoice is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTORDERPRODUCTS: {
        if ("layout/layout_order_products_0".equals(tag)) {
          return new LayoutOrderProductsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_order_products is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTORDERSTATUS: {
        if ("layout/layout_order_status_0".equals(tag)) {
          return new LayoutOrderStatusBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_order_status is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTPAYMENTMETHOD: {
        if ("layout/layout_payment_method_0".equals(tag)) {
          return new LayoutPaymentMethodBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_payment_method is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTPRODUCTPACKINGUNITSDIALOG: {
        if ("layout/layout_product_packing_units_dialog_0".equals(tag)) {
          return new LayoutProductPackingUnitsDialogBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_product_packing_units_dialog is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTSEARCHPRODUCTITEM: {
        if ("layout/layout_search_product_item_0".equals(tag)) {
          return new LayoutSearchProductItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_search_product_item is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTWALLET: {
        if ("layout/layout_wallet_0".equals(tag)) {
          return new LayoutWalletBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_wallet is invalid. Received: " + tag);
      }
      // Local id 50 is the last one this method handles: (50 - 1) / 50 = 0 still routes it here,
      // whereas 51 goes to createRowBinding.
      case  LAYOUT_ORDERCHANGESSTATUSLAYOUT: {
        if ("layout/order_changes_status_layout_0".equals(tag)) {
          return new OrderChangesStatusLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for order_changes_status_layout is invalid. Received: " + tag);
      }
    }
    // Reached only for a local id with no case in this switch, such as 51 to 54. getDataBinder
    // never passes those here, because its group split sends them to createRowBinding.
    return null;
  }

  /**
   * Builds bindings for local ids 51 to 54, with the same tag check and exception as
   * createLayoutBinding. It serves the second group of the split, so a 55th layout would also be
   * routed here, since (55 - 1) / 50 = 1, and would need a case added below.
   */
  private final ViewDataBinding createRowBinding(DataBindingComponent component, View view,
      int localizedLayoutId, Object tag) {
    // The cases follow the same return-or-throw shape as in createLayoutBinding, with no
    // fall-through between them.
    switch(localizedLayoutId) {
      case  LAYOUT_ROWEDITORDERPRODUCT: {
        if ("layout/row_edit_order_product_0".equals(tag)) {
          return new RowEditOrderProductBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for row_edit_order_product is invalid. Received: " + tag);
      }
      case  LAYOUT_ROWFOOTEREDITORDERPRODUCT: {
        if ("layout/row_footer_edit_order_product_0".equals(tag)) {
          return new RowFooterEditOrderProductBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for row_footer_edit_order_product is invalid. Received: " + tag);
      }
      case  LAYOUT_ROWHEADEREDITORDERPRODUCT: {
        if ("layout/row_header_edit_order_product_0".equals(tag)) {
          return new RowHeaderEditOrderProductBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for row_header_edit_order_product is invalid. Received: " + tag);
      }
      // Local id 54, the highest in use: (54 - 1) / 50 = 1, which keeps it in this group.
      case  LAYOUT_TOOLBARINNERS: {
        if ("layout/toolbar_inners_0".equals(tag)) {
          return new ToolbarInnersBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for toolbar_inners is invalid. Received: " + tag);
      }
    }
    // Returned for any local id outside 51 to 54.
    return null;
  }

  /**
   * Resolves a binding from a single root view. A resource id that was not put into layoutIds
   * yields 0, and the method returns null without reading the tag. A known id requires a non-null
   * tag and is then dispatched by group. The result is either a new binding object or an exception
   * thrown by the group method.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // SparseIntArray.get gives 0 for a missing key, which the check below reads as a layout this
    // mapper does not know.
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read once here and passed down, so the group method compares the same object
      // that was null-checked.
      final Object tag = view.getTag();
      // Checked before the group switch, so a view with no tag fails with a RuntimeException for
      // every layout, instead of the per-layout IllegalArgumentException.
      if(tag == null) {
        throw new java.lang.RuntimeException("view must have a tag");
      }
      // bindings are split into groups of 50 layouts
      switch ((localizedLayoutId - 1) / 50) {
        // Worked example: local id 1 gives (1 - 1) / 50 = 0, and id 50 gives 49 / 50 = 0 by
        // integer division, so both are handled here.
        case 0: {
          return createLayoutBinding(component, view, localizedLayoutId, tag);
        }
        // Local ids 51 to 54 give 50 / 50 up to 53 / 50, all equal to 1. A local id of 101 or more
        // would give 2 or more, fall out of this switch, and end in return null.
        case 1: {
          return createRowBinding(component, view, localizedLayoutId, tag);
        }
      }
    }
    // Null here means this mapper has no binding for the given layout id.
    return null;
  }

  /**
   * Handles a binding that spans several root views. It returns null for a null or empty array.
   * For a known layout id it only checks that the first view carries a tag, throwing a
   * RuntimeException if not. In every other case the result is null, so none of this mapper's
   * layouts is built from an array.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // The null test comes before the length test, so a null array never reaches .length; an empty
    // array has no first view whose tag could be read.
    if(views == null || views.length == 0) {
      return null;
    }
    // An unknown layout id gives 0 here and skips the tag check entirely.
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is read; the remaining views in the array are not examined.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new java.lang.RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * Maps a root view tag string back to its LayoutRes id, returning 0 when the tag is null or
   * unknown. For example, "layout/toolbar_inners_0" yields LayoutRes.toolbar_inners, while
   * "layout/toolbar_inners_1" yields 0.
   */
  @Override
  public int getLayoutId(String tag) {
    // Returning here, before InnerLayoutIdLookup is touched, means a null tag never triggers
    // initialisation of that class or its table.
    if (tag == null) {
      return 0;
    }
    // The match is exact and case-sensitive, including the "layout/" prefix and the "_0" suffix.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // Unboxing happens only after the null test. HashMap.get returns null for a missing key, and
    // unboxing null would throw NullPointerException.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Names a binding variable id. Only ids 0 and 1 are known, giving "_all" and "viewModel".
   * SparseArray.get returns null for any other id, including negative ones, and that null is
   * passed straight back to the caller.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Returns a new list holding five mappers, each freshly constructed on every call. The list
   * capacity of 5 matches the number added, and the list keeps the order of the adds.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(5);
    // The first entry is the base adapters mapper from the androidx data binding library. The
    // other four are referenced by their fully qualified class names in other packages.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.chad.library.DataBinderMapperImpl());
    result.add(new com.velrerel.basemodule.DataBinderMapperImpl());
    result.add(new com.velrerel.talabatbase.DataBinderMapperImpl());
    result.add(new com.velrerel.utility.DataBinderMapperImpl());
    return result;
  }

  /**
   * Abstract and never instantiated, this class only holds a static table. The JVM runs its static
   * block the first time sKeys is read, so the table is filled on the first call to
   * convertBrIdToString.
   */
  private abstract static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(2);

    static {
      // With capacity 2 and exactly these two entries, any id other than 0 or 1 has no name here.
      sKeys.put(0, "_all");
      sKeys.put(1, "viewModel");
    }
  }

  /**
   * Holds the tag-to-resource table, which only getLayoutId reads. Like InnerBrLookup, its static
   * block runs on the first access to sKeys.
   */
  private abstract static class InnerLayoutIdLookup {
    /**
     * Capacity 54 matches the entry count. Each key is the same literal tag that
     * createLayoutBinding or createRowBinding checks, so both places must change together, or
     * getLayoutId and getDataBinder will disagree about a layout.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(54);

    static {
      // Each line pairs a tag string with the resource id that layoutIds maps to the matching
      // local id. For example, "layout/item_order_0" maps to LayoutRes.item_order, which layoutIds
      // turns into local id 15.
      sKeys.put("layout/dialog_edit_order_waning_0", LayoutRes.dialog_edit_order_waning);
      sKeys.put("layout/edit_order_item_below_ticket_size_0", LayoutRes.edit_order_item_below_ticket_size);
      sKeys.put("layout/fragment_current_order_0", LayoutRes.fragment_current_order);
      sKeys.put("layout/fragment_edit_order_0", LayoutRes.fragment_edit_order);
      sKeys.put("layout/fragment_edit_order_invoice_0", LayoutRes.fragment_edit_order_invoice);
      sKeys.put("layout/fragment_edit_order_invoice_v2_0", LayoutRes.fragment_edit_order_invoice_v2);
      sKeys.put("layout/fragment_edit_order_search_0", LayoutRes.fragment_edit_order_search);
      sKeys.put("layout/fragment_order_details_0", LayoutRes.fragment_order_details);
      sKeys.put("layout/fragment_order_products_0", LayoutRes.fragment_order_products);
      sKeys.put("layout/fragment_orders_0", LayoutRes.fragment_orders);
      sKeys.put("layout/fragment_past_orders_0", LayoutRes.fragment_past_orders);
      sKeys.put("layout/fragment_shipment_details_0", LayoutRes.fragment_shipment_details);
      sKeys.put("layout/item_velrerel_past_shipment_0", LayoutRes.item_velrerel_past_shipment);
      sKeys.put("layout/item_velrerel_shipment_0", LayoutRes.item_velrerel_shipment);
      sKeys.put("layout/item_order_0", LayoutRes.item_order);
      sKeys.put("layout/item_order_info_0", LayoutRes.item_order_info);
      sKeys.put("layout/item_past_order_0", LayoutRes.item_past_order);
      sKeys.put("layout/item_product_0", LayoutRes.item_product);
      sKeys.put("layout/item_recent_order_0", LayoutRes.item_recent_order);
      sKeys.put("layout/item_seller_past_shipment_0", LayoutRes.item_seller_past_shipment);
      sKeys.put("layout/item_seller_recent_shipment_0", LayoutRes.item_seller_recent_shipment);
      sKeys.put("layout/item_shipment_details_0", LayoutRes.item_shipment_details);
      sKeys.put("layout/item_shipment_sku_0", LayoutRes.item_shipment_sku);
      sKeys.put("layout/item_shipment_status_0", LayoutRes.item_shipment_status);
      sKeys.put("layout/layout_add_to_edit_order_0", LayoutRes.layout_add_to_edit_order);
      sKeys.put("layout/layout_can_not_edit_order_dialog_0", LayoutRes.layout_can_not_edit_order_dialog);
      sKeys.put("layout/layout_cancel_offer_dialog_0", LayoutRes.layout_cancel_offer_dialog);
      sKeys.put("layout/layout_cancel_order_confirmation_dialog_0", LayoutRes.layout_cancel_order_confirmation_dialog);
      sKeys.put("layout/layout_cancel_shipment_dialog_0", LayoutRes.layout_cancel_shipment_dialog);
      sKeys.put("layout/layout_cancel_shipment_from_credit_to_cash_dialog_0", LayoutRes.layout_cancel_shipment_from_credit_to_cash_dialog);
      sKeys.put("layout/layout_cancellation_reasons_sheet_0", LayoutRes.layout_cancellation_reasons_sheet);
      sKeys.put("layout/layout_credit_line_waning_dialog_0", LayoutRes.layout_credit_line_waning_dialog);
      sKeys.put("layout/layout_credit_payment_details_0", LayoutRes.layout_credit_payment_details);
      sKeys.put("layout/layout_delete_from_edit_order_dialog_0", LayoutRes.layout_delete_from_edit_order_dialog);
      sKeys.put("layout/layout_edit_order_defaulted_dialog_0", LayoutRes.layout_edit_order_defaulted_dialog);
      sKeys.put("layout/layout_edit_order_item_0", LayoutRes.layout_edit_order_item);
      sKeys.put("layout/layout_edit_order_max_ticket_size_dialog_0", LayoutRes.layout_edit_order_max_ticket_size_dialog);
      sKeys.put("layout/layout_edit_order_search_header_0", LayoutRes.layout_edit_order_search_header);
      sKeys.put("layout/layout_edit_order_supply_chain_dialog_0", LayoutRes.layout_edit_order_supply_chain_dialog);
      sKeys.put("layout/layout_invoice_min_error_0", LayoutRes.layout_invoice_min_error);
      sKeys.put("layout/layout_invoice_sheet_0", LayoutRes.layout_invoice_sheet);
      sKeys.put("layout/layout_more_sheet_0", LayoutRes.layout_more_sheet);
      sKeys.put("layout/layout_order_invoice_0", LayoutRes.layout_order_invoice);
      sKeys.put("layout/layout_order_products_0", LayoutRes.layout_order_products);
      sKeys.put("layout/layout_order_status_0", LayoutRes.layout_order_status);
      sKeys.put("layout/layout_payment_method_0", LayoutRes.layout_payment_method);
      sKeys.put("layout/layout_product_packing_units_dialog_0", LayoutRes.layout_product_packing_units_dialog);
      sKeys.put("layout/layout_search_product_item_0", LayoutRes.layout_search_product_item);
      sKeys.put("layout/layout_wallet_0", LayoutRes.layout_wallet);
      sKeys.put("layout/order_changes_status_layout_0", LayoutRes.order_changes_status_layout);
      // The last four entries are the row and toolbar layouts built by createRowBinding. They
      // share this single table with the first fifty, since only the binding step is split into
      // groups.
      sKeys.put("layout/row_edit_order_product_0", LayoutRes.row_edit_order_product);
      sKeys.put("layout/row_footer_edit_order_product_0", LayoutRes.row_footer_edit_order_product);
      sKeys.put("layout/row_header_edit_order_product_0", LayoutRes.row_header_edit_order_product);
      sKeys.put("layout/toolbar_inners_0", LayoutRes.toolbar_inners);
    }
  }
}
