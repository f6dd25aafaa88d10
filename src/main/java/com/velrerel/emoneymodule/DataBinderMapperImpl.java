/*
 * Turns a layout id and the tag on a layout's root view into the binding object for that layout,
 * for the androidx data binding library. A layout id is first mapped to a small internal id
 * through layoutIdsByKey. getDataBinder then picks one of three switch methods by the block of 50
 * that the internal id falls in, checks the view's tag string and either builds the matching
 * binding or throws. getLayoutId goes the other way, from a tag string to a layout id, through
 * InnerLayoutIdLookup, and convertBrIdToString reads BrIdLookup. The static tables are filled
 * once, when their class is initialized, and are only read afterwards, so the tag strings, layout
 * keys and internal ids in the three places must stay in step.
 */
package com.velrerel.emoneymodule;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.velrerel.emoneymodule.databinding.DialogDigitalWalletInfoBindingImpl;
import com.velrerel.emoneymodule.databinding.DialogEmoneyAddPrinterPrinterBindingImpl;
import com.velrerel.emoneymodule.databinding.DialogEmoneyOffersOnboardingBindingImpl;
import com.velrerel.emoneymodule.databinding.DialogQrCodeErrorBindingImpl;
import com.velrerel.emoneymodule.databinding.DialogUpgCashInMethodBindingImpl;
import com.velrerel.emoneymodule.databinding.DialogWaitingConfirmationBindingImpl;
import com.velrerel.emoneymodule.databinding.FilterSelectedWithoutRemoveCustomChipBindingImpl;
import com.velrerel.emoneymodule.databinding.FragmentBulkIndividualTransactionsBindingImpl;
import com.velrerel.emoneymodule.databinding.FragmentBulkPrintingBindingImpl;
import com.velrerel.emoneymodule.databinding.FragmentCalendarPickerBindingImpl;
import com.velrerel.emoneymodule.databinding.FragmentDrataZaErrorBindingImpl;
import com.velrerel.emoneymodule.databinding.FragmentCashRequestFinalPageBindingImpl;
import com.velrerel.emoneymodule.databinding.FragmentCashRequestInputBindingImpl;
import com.velrerel.emoneymodule.databinding.FragmentCashinOptionsBindingImpl;
import com.velrerel.emoneymodule.databinding.FragmentCmiOperationBindingImpl;
import com.velrerel.emoneymodule.databinding.FragmentDateFilterContainerBindingImpl;
import com.velrerel.emoneymodule.databinding.FragmentDigitalWalletNumbersBindingImpl;
import com.velrerel.emoneymodule.databinding.FragmentDwCashinOperationBindingImpl;
import com.velrerel.emoneymodule.databinding.FragmentDwCashinTimeoutBindingImpl;
import com.velrerel.emoneymodule.databinding.FragmentEMoneyLockedBindingImpl;
import com.velrerel.emoneymodule.databinding.FragmentEMoneyLandingBindingImpl;
import com.velrerel.emoneymodule.databinding.FragmentElectricityChargeTokenWritingBindingImpl;
import com.velrerel.emoneymodule.databinding.FragmentEmoneyHostBindingImpl;
import com.velrerel.emoneymodule.databinding.FragmentEmoneyMainBindingImpl;
import com.velrerel.emoneymodule.databinding.FragmentEmoneyNewOffersBindingImpl;
import com.velrerel.emoneymodule.databinding.FragmentEmoneyOffersBindingImpl;
import com.velrerel.emoneymodule.databinding.FragmentEmoneySettingsBindingImpl;
import com.velrerel.emoneymodule.databinding.FragmentEnterUpgNumberBottomSheetBindingImpl;
import com.velrerel.emoneymodule.databinding.FragmentFinalPageBindingImpl;
import com.velrerel.emoneymodule.databinding.FragmentGenerateQrBindingImpl;
import com.velrerel.emoneymodule.databinding.FragmentListDevicesBindingImpl;
import com.velrerel.emoneymodule.databinding.FragmentLoanPaidAmountDetailsBindingImpl;
import com.velrerel.emoneymodule.databinding.FragmentLoanPaidDetailsBindingImpl;
import com.velrerel.emoneymodule.databinding.FragmentLoansKnowMoreBindingImpl;
import com.velrerel.emoneymodule.databinding.FragmentLoansV2BindingImpl;
import com.velrerel.emoneymodule.databinding.FragmentOnBoardingExtraDevicesIntroductionBindingImpl;
import com.velrerel.emoneymodule.databinding.FragmentOnBoardingStepsBindingImpl;
import com.velrerel.emoneymodule.databinding.FragmentPaymentMethodCashinAmountBindingImpl;
import com.velrerel.emoneymodule.databinding.FragmentPinCreateBindingImpl;
import com.velrerel.emoneymodule.databinding.FragmentPinCreatedSuccessfulBindingImpl;
import com.velrerel.emoneymodule.databinding.FragmentPinOtpBindingImpl;
import com.velrerel.emoneymodule.databinding.FragmentPinSuggestCreateBindingImpl;
import com.velrerel.emoneymodule.databinding.FragmentRangePickerBindingImpl;
import com.velrerel.emoneymodule.databinding.FragmentReviewBindingImpl;
import com.velrerel.emoneymodule.databinding.FragmentReviewChargeWalletBindingImpl;
import com.velrerel.emoneymodule.databinding.FragmentScanQrBindingImpl;
import com.velrerel.emoneymodule.databinding.FragmentDalreRoBindingImpl;
import com.velrerel.emoneymodule.databinding.FragmentServiceDetailsBindingImpl;
import com.velrerel.emoneymodule.databinding.FragmentServicesFilterBindingImpl;
import com.velrerel.emoneymodule.databinding.FragmentSubServicesBindingImpl;
import com.velrerel.emoneymodule.databinding.FragmentTransactionHistoryBindingImpl;
import com.velrerel.emoneymodule.databinding.FragmentTransferWalletCashBindingImpl;
import com.velrerel.emoneymodule.databinding.FragmentVerifyPinCodeBindingImpl;
import com.velrerel.emoneymodule.databinding.FragmentWaitingApprovalBindingImpl;
import com.velrerel.emoneymodule.databinding.FragmentWelcomeMiteDexBindingImpl;
import com.velrerel.emoneymodule.databinding.FragmentWorkflowBillAmountInputBindingImpl;
import com.velrerel.emoneymodule.databinding.FragmentWorkflowFinalPageBindingImpl;
import com.velrerel.emoneymodule.databinding.FragmentWorkflowReferenceInputsBindingImpl;
import com.velrerel.emoneymodule.databinding.FragmentWorkflowTopUpInputBindingImpl;
import com.velrerel.emoneymodule.databinding.FragmentWorkflowTransferAmountInputBindingImpl;
import com.velrerel.emoneymodule.databinding.ItemAchievedEmoneyOfferBindingImpl;
import com.velrerel.emoneymodule.databinding.ItemAggregateBindingImpl;
import com.velrerel.emoneymodule.databinding.ItemAggregateDetailsRowBindingImpl;
import com.velrerel.emoneymodule.databinding.ItemChipDefaultFilterBindingImpl;
import com.velrerel.emoneymodule.databinding.ItemChipSelectedFilterBindingImpl;
import com.velrerel.emoneymodule.databinding.ItemDeviceBindingImpl;
import com.velrerel.emoneymodule.databinding.ItemEmoneyOfferBindingImpl;
import com.velrerel.emoneymodule.databinding.ItemEmoneyOfferIncludeExcludeBindingImpl;
import com.velrerel.emoneymodule.databinding.ItemFinalPageItemsDetailsBindingImpl;
import com.velrerel.emoneymodule.databinding.ItemLoanPreviewBindingImpl;
import com.velrerel.emoneymodule.databinding.ItemOnboardingStepBindingImpl;
import com.velrerel.emoneymodule.databinding.ItemRedeemedEmoneyOfferBindingImpl;
import com.velrerel.emoneymodule.databinding.ItemUpgWalletBindingImpl;
import com.velrerel.emoneymodule.databinding.LayoutAddDeviceSuccessBindingImpl;
import com.velrerel.emoneymodule.databinding.LayoutAddLoanAmountBindingImpl;
import com.velrerel.emoneymodule.databinding.LayoutBulkPrintingBindingImpl;
import com.velrerel.emoneymodule.databinding.LayoutCameraPermissionBottomSheetDialogBindingImpl;
import com.velrerel.emoneymodule.databinding.LayoutNormeTecPageBindingImpl;
import com.velrerel.emoneymodule.databinding.LayoutCashInRevampBindingImpl;
import com.velrerel.emoneymodule.databinding.LayoutCashInTransactionDetailsBindingImpl;
import com.velrerel.emoneymodule.databinding.LayoutContactSupportBindingImpl;
import com.velrerel.emoneymodule.databinding.LayoutDigitalWalletBindingImpl;
import com.velrerel.emoneymodule.databinding.LayoutDigitalWalletOtpBindingImpl;
import com.velrerel.emoneymodule.databinding.LayoutEmoneyBalanceHeaderBindingImpl;
import com.velrerel.emoneymodule.databinding.LayoutEmoneyDateFilterBindingImpl;
import com.velrerel.emoneymodule.databinding.LayoutEmoneyOfferRedeemedBottomSheetBindingImpl;
import com.velrerel.emoneymodule.databinding.LayoutEmoneyOffersEmptyStateBindingImpl;
import com.velrerel.emoneymodule.databinding.LayoutFragmentAggregateBindingImpl;
import com.velrerel.emoneymodule.databinding.LayoutKeyboardBindingImpl;
import com.velrerel.emoneymodule.databinding.LayoutLoanAmountBindingImpl;
import com.velrerel.emoneymodule.databinding.LayoutLoanOnboardingBindingImpl;
import com.velrerel.emoneymodule.databinding.LayoutLoanPaymentPreviewBindingImpl;
import com.velrerel.emoneymodule.databinding.LayoutLoansEmptyStateBindingImpl;
import com.velrerel.emoneymodule.databinding.LayoutLoansPaymentNotificationBindingImpl;
import com.velrerel.emoneymodule.databinding.LayoutNearestCollectionOrderBindingImpl;
import com.velrerel.emoneymodule.databinding.LayoutOptinInitBindingImpl;
import com.velrerel.emoneymodule.databinding.LayoutReprintBlockBindingImpl;
import com.velrerel.emoneymodule.databinding.LayoutReprintWarningBindingImpl;
import com.velrerel.emoneymodule.databinding.LayoutSettingsCameraPermissionBottomSheetDialogBindingImpl;
import com.velrerel.emoneymodule.databinding.LayoutUpgTransactionBalanceDetailsBindingImpl;
import com.velrerel.emoneymodule.databinding.LayoutViewDigitalReceiptBindingImpl;
import com.velrerel.emoneymodule.databinding.LayoutWarningPinBindingImpl;
import com.velrerel.emoneymodule.databinding.RowCashInBindingImpl;
import com.velrerel.emoneymodule.databinding.RowCollectionDateBindingImpl;
import com.velrerel.emoneymodule.databinding.RowEmoneyMiteDexStatusBindingImpl;
import com.velrerel.emoneymodule.databinding.RowIxraVikBindingImpl;
import com.velrerel.emoneymodule.databinding.RowLoanBindingImpl;
import com.velrerel.emoneymodule.databinding.RowLoanPaidAmountBindingImpl;
import com.velrerel.emoneymodule.databinding.RowLoanPaymentBindingImpl;
import com.velrerel.emoneymodule.databinding.RowLoansHeaderBindingImpl;
import com.velrerel.emoneymodule.databinding.RowTransactionHistoryBindingImpl;
import com.velrerel.emoneymodule.databinding.RowTransactionHistoryDayBindingImpl;
import com.velrerel.emoneymodule.databinding.ServiceFilterRowBindingImpl;

import app.ids.LayoutIds;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Holds no instance fields: every lookup reads the static tables below, so any number of instances
 * give the same answers.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Internal ids are declared in name order, not value order, and only the value decides where an
   * id is handled. getDataBinder takes the block as (id - 1) / 50, so this id, 73, gives (73 - 1)
   * / 50 = 1, and its case lives in internalGetViewDataBinding1 even though it is declared first.
   */
  private static final int LAYOUT_ADDDEVICESUCCESS = 73;

  private static final int LAYOUT_ADDLOANAMOUNT = 74;

  private static final int LAYOUT_BULKPRINTING = 75;

  private static final int LAYOUT_CAMERAPERMISSIONBOTTOMSHEETDIALOG = 76;

  /**
   * Named after the tag it accepts, layout_cash_in_final_page, while its case builds
   * LayoutNormeTecPageBindingImpl; search by this constant or by the tag, not by the class name.
   */
  private static final int LAYOUT_CASHINFINALPAGE = 77;

  private static final int LAYOUT_CASHINREVAMP = 78;

  private static final int LAYOUT_CASHINTRANSACTIONDETAILS = 79;

  /**
   * Ends the run 73 to 80; the run goes on at 81 with LAYOUT_DIGITALWALLET further down, so values
   * stay unique only if a new id is checked against the whole list, not just its neighbours.
   */
  private static final int LAYOUT_CONTACTSUPPORT = 80;

  /**
   * The numbering starts at 1, not 0, because SparseIntArray.get returns 0 for a key that was
   * never put, and getDataBinder treats any value not above 0 as an unknown layout; an internal id
   * of 0 could never be dispatched.
   */
  private static final int LAYOUT_DIALOGDIGITALWALLETINFO = 1;

  private static final int LAYOUT_DIALOGEMONEYADDPRINTERPRINTER = 2;

  private static final int LAYOUT_DIALOGEMONEYOFFERSONBOARDING = 3;

  private static final int LAYOUT_DIALOGQRCODEERROR = 4;

  private static final int LAYOUT_DIALOGUPGCASHINMETHOD = 5;

  /**
   * Ends the dialog run 1 to 6; 7 is taken by LAYOUT_FILTERSELECTEDWITHOUTREMOVECUSTOMCHIP below,
   * so the next free value has to be found across all constants.
   */
  private static final int LAYOUT_DIALOGWAITINGCONFIRMATION = 6;

  /**
   * Continues the 73 to 80 run; 81 to 86 all give (id - 1) / 50 = 1, so their cases sit in
   * internalGetViewDataBinding1.
   */
  private static final int LAYOUT_DIGITALWALLET = 81;

  private static final int LAYOUT_DIGITALWALLETOTP = 82;

  private static final int LAYOUT_EMONEYBALANCEHEADER = 83;

  private static final int LAYOUT_EMONEYDATEFILTER = 84;

  private static final int LAYOUT_EMONEYOFFERREDEEMEDBOTTOMSHEET = 85;

  private static final int LAYOUT_EMONEYOFFERSEMPTYSTATE = 86;

  /**
   * Value 7 sits between the dialogs (1 to 6) and the fragments (8 onward), which keeps block 0
   * dense with no gaps.
   */
  private static final int LAYOUT_FILTERSELECTEDWITHOUTREMOVECUSTOMCHIP = 7;

  /**
   * Despite the FRAGMENT in its name this is 87, keyed by LayoutIds.layout_fragment_aggregate; (87
   * - 1) / 50 = 1, so it is handled with the other layout_ entries in internalGetViewDataBinding1.
   */
  private static final int LAYOUT_FRAGMENTAGGREGATE = 87;

  private static final int LAYOUT_FRAGMENTBULKINDIVIDUALTRANSACTIONS = 8;

  private static final int LAYOUT_FRAGMENTBULKPRINTING = 9;

  private static final int LAYOUT_FRAGMENTCALENDARPICKER = 10;

  /**
   * The tag it accepts is fragment_card_reading_error, but its case constructs
   * FragmentDrataZaErrorBindingImpl.
   */
  private static final int LAYOUT_FRAGMENTCARDREADINGERROR = 11;

  private static final int LAYOUT_FRAGMENTCASHREQUESTFINALPAGE = 12;

  private static final int LAYOUT_FRAGMENTCASHREQUESTINPUT = 13;

  private static final int LAYOUT_FRAGMENTCASHINOPTIONS = 14;

  private static final int LAYOUT_FRAGMENTCMIOPERATION = 15;

  private static final int LAYOUT_FRAGMENTDATEFILTERCONTAINER = 16;

  private static final int LAYOUT_FRAGMENTDIGITALWALLETNUMBERS = 17;

  private static final int LAYOUT_FRAGMENTDWCASHINOPERATION = 18;

  private static final int LAYOUT_FRAGMENTDWCASHINTIMEOUT = 19;

  /**
   * The values 21 and 22 are declared before 20, LAYOUT_FRAGMENTEMONEYLOCKED; a switch matches by
   * value, so this order has no effect on dispatch.
   */
  private static final int LAYOUT_FRAGMENTELECTRICITYCHARGETOKENWRITING = 21;

  private static final int LAYOUT_FRAGMENTEMONEYHOST = 22;

  /**
   * Value 20 belongs to block 0, because (20 - 1) / 50 = 0; its case in
   * internalGetViewDataBinding0 sits between 19 and 21.
   */
  private static final int LAYOUT_FRAGMENTEMONEYLOCKED = 20;

  private static final int LAYOUT_FRAGMENTEMONEYMAIN = 23;

  private static final int LAYOUT_FRAGMENTEMONEYNEWOFFERS = 24;

  private static final int LAYOUT_FRAGMENTEMONEYOFFERS = 25;

  private static final int LAYOUT_FRAGMENTEMONEYSETTINGS = 26;

  private static final int LAYOUT_FRAGMENTENTERUPGNUMBERBOTTOMSHEET = 27;

  private static final int LAYOUT_FRAGMENTFINALPAGE = 28;

  private static final int LAYOUT_FRAGMENTGENERATEQR = 29;

  private static final int LAYOUT_FRAGMENTLISTDEVICES = 30;

  private static final int LAYOUT_FRAGMENTLOANPAIDAMOUNTDETAILS = 31;

  private static final int LAYOUT_FRAGMENTLOANPAIDDETAILS = 32;

  private static final int LAYOUT_FRAGMENTLOANSKNOWMORE = 33;

  /**
   * 34 is the only loans page id in this run; the other loans page, LAYOUT_FRAGMENTLOANS, is 114
   * and is handled in block 2.
   */
  private static final int LAYOUT_FRAGMENTLOANSV2 = 34;

  private static final int LAYOUT_FRAGMENTONBOARDINGEXTRADEVICESINTRODUCTION = 35;

  private static final int LAYOUT_FRAGMENTONBOARDINGSTEPS = 36;

  private static final int LAYOUT_FRAGMENTPAYMENTMETHODCASHINAMOUNT = 37;

  private static final int LAYOUT_FRAGMENTPINCREATE = 38;

  private static final int LAYOUT_FRAGMENTPINCREATEDSUCCESSFUL = 39;

  private static final int LAYOUT_FRAGMENTPINOTP = 40;

  private static final int LAYOUT_FRAGMENTPINSUGGESTCREATE = 41;

  private static final int LAYOUT_FRAGMENTRANGEPICKER = 42;

  private static final int LAYOUT_FRAGMENTREVIEW = 43;

  private static final int LAYOUT_FRAGMENTREVIEWCHARGEWALLET = 44;

  private static final int LAYOUT_FRAGMENTSCANQR = 45;

  /**
   * The tag it accepts is fragment_selling_scheme, and its case constructs
   * FragmentDalreRoBindingImpl.
   */
  private static final int LAYOUT_FRAGMENTSELLINGSCHEME = 46;

  private static final int LAYOUT_FRAGMENTSERVICEDETAILS = 47;

  private static final int LAYOUT_FRAGMENTSERVICESFILTER = 48;

  private static final int LAYOUT_FRAGMENTSUBSERVICES = 49;

  /**
   * 50 is the last id of block 0: (50 - 1) / 50 = 0, so it is the final case of
   * internalGetViewDataBinding0.
   */
  private static final int LAYOUT_FRAGMENTTRANSACTIONHISTORY = 50;

  /**
   * 51 is the first id of block 1: (51 - 1) / 50 = 1, so it opens internalGetViewDataBinding1.
   * Moving a case across this 50/51 edge without changing the value would leave it unreachable.
   */
  private static final int LAYOUT_FRAGMENTTRANSFERWALLETCASH = 51;

  private static final int LAYOUT_FRAGMENTVERIFYPINCODE = 52;

  private static final int LAYOUT_FRAGMENTWAITINGAPPROVAL = 53;

  /**
   * The tag it accepts is fragment_welcome_instant_plus, and its case constructs
   * FragmentWelcomeMiteDexBindingImpl.
   */
  private static final int LAYOUT_FRAGMENTWELCOMEINSTANTPLUS = 54;

  private static final int LAYOUT_FRAGMENTWORKFLOWBILLAMOUNTINPUT = 55;

  private static final int LAYOUT_FRAGMENTWORKFLOWFINALPAGE = 56;

  private static final int LAYOUT_FRAGMENTWORKFLOWREFERENCEINPUTS = 57;

  private static final int LAYOUT_FRAGMENTWORKFLOWTOPUPINPUT = 58;

  private static final int LAYOUT_FRAGMENTWORKFLOWTRANSFERAMOUNTINPUT = 59;

  /**
   * The item_ layouts take the contiguous run 60 to 72, all in block 1.
   */
  private static final int LAYOUT_ITEMACHIEVEDEMONEYOFFER = 60;

  private static final int LAYOUT_ITEMAGGREGATE = 61;

  private static final int LAYOUT_ITEMAGGREGATEDETAILSROW = 62;

  private static final int LAYOUT_ITEMCHIPDEFAULTFILTER = 63;

  private static final int LAYOUT_ITEMCHIPSELECTEDFILTER = 64;

  private static final int LAYOUT_ITEMDEVICE = 65;

  private static final int LAYOUT_ITEMEMONEYOFFER = 66;

  private static final int LAYOUT_ITEMEMONEYOFFERINCLUDEEXCLUDE = 67;

  private static final int LAYOUT_ITEMFINALPAGEITEMSDETAILS = 68;

  private static final int LAYOUT_ITEMLOANPREVIEW = 69;

  private static final int LAYOUT_ITEMONBOARDINGSTEP = 70;

  private static final int LAYOUT_ITEMREDEEMEDEMONEYOFFER = 71;

  private static final int LAYOUT_ITEMUPGWALLET = 72;

  /**
   * The ids 88 to 112 are named LAYOUT_LAYOUT… or LAYOUT_ROW…, unlike the layout_ entries at 73 to
   * 87, which drop the second LAYOUT; both groups are keyed by LayoutIds.layout_… names.
   */
  private static final int LAYOUT_LAYOUTKEYBOARD = 88;

  private static final int LAYOUT_LAYOUTLOANAMOUNT = 89;

  private static final int LAYOUT_LAYOUTLOANONBOARDING = 90;

  private static final int LAYOUT_LAYOUTLOANPAYMENTPREVIEW = 91;

  private static final int LAYOUT_LAYOUTLOANSEMPTYSTATE = 92;

  private static final int LAYOUT_LAYOUTLOANSPAYMENTNOTIFICATION = 93;

  private static final int LAYOUT_LAYOUTNEARESTCOLLECTIONORDER = 94;

  private static final int LAYOUT_LAYOUTOPTININIT = 95;

  private static final int LAYOUT_LAYOUTREPRINTBLOCK = 96;

  private static final int LAYOUT_LAYOUTREPRINTWARNING = 97;

  private static final int LAYOUT_LAYOUTSETTINGSCAMERAPERMISSIONBOTTOMSHEETDIALOG = 98;

  private static final int LAYOUT_LAYOUTUPGTRANSACTIONBALANCEDETAILS = 99;

  /**
   * 100 is the last id of block 1: (100 - 1) / 50 = 1.
   */
  private static final int LAYOUT_LAYOUTVIEWDIGITALRECEIPT = 100;

  /**
   * 101 is the first id of block 2: (101 - 1) / 50 = 2, so it opens internalGetViewDataBinding2.
   */
  private static final int LAYOUT_LAYOUTWARNINGPIN = 101;

  private static final int LAYOUT_ROWCASHIN = 102;

  private static final int LAYOUT_ROWCOLLECTIONDATE = 103;

  /**
   * The tag it accepts is row_emoney_instant_plus_status, and its case constructs
   * RowEmoneyMiteDexStatusBindingImpl.
   */
  private static final int LAYOUT_ROWEMONEYINSTANTPLUSSTATUS = 104;

  /**
   * The tag it accepts is row_emoney_status, and its case constructs RowIxraVikBindingImpl.
   */
  private static final int LAYOUT_ROWEMONEYSTATUS = 105;

  private static final int LAYOUT_ROWLOAN = 106;

  private static final int LAYOUT_ROWLOANPAIDAMOUNT = 107;

  private static final int LAYOUT_ROWLOANPAYMENT = 108;

  private static final int LAYOUT_ROWLOANSHEADER = 109;

  private static final int LAYOUT_ROWTRANSACTIONHISTORY = 110;

  private static final int LAYOUT_ROWTRANSACTIONHISTORYDAY = 111;

  /**
   * 112 closes the name-ordered set; 113 to 115 follow it. Block 2 covers ids up to 150, since
   * (150 - 1) / 50 = 2, while 151 would give 3, and getDataBinder has no case 3.
   */
  private static final int LAYOUT_SERVICEFILTERROW = 112;

  // The e-money landing screen (EMoneyLandingFragment), after the generated ids.
  private static final int LAYOUT_FRAGMENTEMONEYLANDING = 113;
  // The loans page of credit page version V1 (LoansFragment), after the generated ids.
  private static final int LAYOUT_FRAGMENTLOANS = 114;
  // The wallet top-up onboarding of the e-money home (UPGOnboardingDialog), after the generated ids.
  private static final int LAYOUT_DIALOGUPGHOMEONBOARDING = 115;

  /**
   * The capacity matches the 112 generated entries put below (the landing, 113, is added after them). The keys are LayoutIds values and the values
   * are the internal LAYOUT_ ids.
   */
  private static final SparseIntArray layoutIdsByKey = new SparseIntArray(112);

  static {
    // Each key here is a layout id and each value an internal id. A second put with the same key
    // replaces the first, so two layouts sharing a key would make one of them unreachable.
    layoutIdsByKey.put(LayoutIds.dialog_digital_wallet_info, LAYOUT_DIALOGDIGITALWALLETINFO);
    layoutIdsByKey.put(LayoutIds.dialog_emoney_add_printer_printer, LAYOUT_DIALOGEMONEYADDPRINTERPRINTER);
    layoutIdsByKey.put(LayoutIds.dialog_emoney_offers_onboarding, LAYOUT_DIALOGEMONEYOFFERSONBOARDING);
    layoutIdsByKey.put(LayoutIds.dialog_qr_code_error, LAYOUT_DIALOGQRCODEERROR);
    layoutIdsByKey.put(LayoutIds.dialog_upg_cash_in_method, LAYOUT_DIALOGUPGCASHINMETHOD);
    layoutIdsByKey.put(LayoutIds.dialog_waiting_confirmation, LAYOUT_DIALOGWAITINGCONFIRMATION);
    layoutIdsByKey.put(LayoutIds.filter_selected_without_remove_custom_chip, LAYOUT_FILTERSELECTEDWITHOUTREMOVECUSTOMCHIP);
    layoutIdsByKey.put(LayoutIds.fragment_bulk_individual_transactions, LAYOUT_FRAGMENTBULKINDIVIDUALTRANSACTIONS);
    layoutIdsByKey.put(LayoutIds.fragment_bulk_printing, LAYOUT_FRAGMENTBULKPRINTING);
    layoutIdsByKey.put(LayoutIds.fragment_calendar_picker, LAYOUT_FRAGMENTCALENDARPICKER);
    layoutIdsByKey.put(LayoutIds.fragment_card_reading_error, LAYOUT_FRAGMENTCARDREADINGERROR);
    layoutIdsByKey.put(LayoutIds.fragment_cash_request_final_page, LAYOUT_FRAGMENTCASHREQUESTFINALPAGE);
    layoutIdsByKey.put(LayoutIds.fragment_cash_request_input, LAYOUT_FRAGMENTCASHREQUESTINPUT);
    layoutIdsByKey.put(LayoutIds.fragment_cashin_options, LAYOUT_FRAGMENTCASHINOPTIONS);
    layoutIdsByKey.put(LayoutIds.fragment_cmi_operation, LAYOUT_FRAGMENTCMIOPERATION);
    layoutIdsByKey.put(LayoutIds.fragment_date_filter_container, LAYOUT_FRAGMENTDATEFILTERCONTAINER);
    layoutIdsByKey.put(LayoutIds.fragment_digital_wallet_numbers, LAYOUT_FRAGMENTDIGITALWALLETNUMBERS);
    layoutIdsByKey.put(LayoutIds.fragment_dw_cashin_operation, LAYOUT_FRAGMENTDWCASHINOPERATION);
    layoutIdsByKey.put(LayoutIds.fragment_dw_cashin_timeout, LAYOUT_FRAGMENTDWCASHINTIMEOUT);
    layoutIdsByKey.put(LayoutIds.fragment_e_money_locked, LAYOUT_FRAGMENTEMONEYLOCKED);
    // The landing entry sits in the middle of the list, but SparseIntArray keeps its keys sorted
    // by value, so the order of puts changes nothing about lookups.
    layoutIdsByKey.put(LayoutIds.fragment_e_money_landing, LAYOUT_FRAGMENTEMONEYLANDING);
    // These two entries are keyed by the module's own R.layout values rather than LayoutIds.
    // InnerLayoutIdLookup uses the same two keys, so the id getLayoutId returns for
    // "layout/fragment_loans_0" finds this entry again.
    layoutIdsByKey.put(com.velrerel.emoneymodule.R.layout.fragment_loans, LAYOUT_FRAGMENTLOANS);
    // Maps to 115, the highest internal id; (115 - 1) / 50 = 2 sends it to
    // internalGetViewDataBinding2.
    layoutIdsByKey.put(com.velrerel.emoneymodule.R.layout.dialog_upg_home_onboarding, LAYOUT_DIALOGUPGHOMEONBOARDING);
    // From here the puts follow the alphabetical layout names again.
    layoutIdsByKey.put(LayoutIds.fragment_electricity_charge_token_writing, LAYOUT_FRAGMENTELECTRICITYCHARGETOKENWRITING);
    layoutIdsByKey.put(LayoutIds.fragment_emoney_host, LAYOUT_FRAGMENTEMONEYHOST);
    layoutIdsByKey.put(LayoutIds.fragment_emoney_main, LAYOUT_FRAGMENTEMONEYMAIN);
    layoutIdsByKey.put(LayoutIds.fragment_emoney_new_offers, LAYOUT_FRAGMENTEMONEYNEWOFFERS);
    layoutIdsByKey.put(LayoutIds.fragment_emoney_offers, LAYOUT_FRAGMENTEMONEYOFFERS);
    layoutIdsByKey.put(LayoutIds.fragment_emoney_settings, LAYOUT_FRAGMENTEMONEYSETTINGS);
    layoutIdsByKey.put(LayoutIds.fragment_enter_upg_number_bottom_sheet, LAYOUT_FRAGMENTENTERUPGNUMBERBOTTOMSHEET);
    layoutIdsByKey.put(LayoutIds.fragment_final_page, LAYOUT_FRAGMENTFINALPAGE);
    layoutIdsByKey.put(LayoutIds.fragment_generate_qr, LAYOUT_FRAGMENTGENERATEQR);
    layoutIdsByKey.put(LayoutIds.fragment_list_devices, LAYOUT_FRAGMENTLISTDEVICES);
    layoutIdsByKey.put(LayoutIds.fragment_loan_paid_amount_details, LAYOUT_FRAGMENTLOANPAIDAMOUNTDETAILS);
    layoutIdsByKey.put(LayoutIds.fragment_loan_paid_details, LAYOUT_FRAGMENTLOANPAIDDETAILS);
    layoutIdsByKey.put(LayoutIds.fragment_loans_know_more, LAYOUT_FRAGMENTLOANSKNOWMORE);
    layoutIdsByKey.put(LayoutIds.fragment_loans_v2, LAYOUT_FRAGMENTLOANSV2);
    layoutIdsByKey.put(LayoutIds.fragment_on_boarding_extra_devices_introduction, LAYOUT_FRAGMENTONBOARDINGEXTRADEVICESINTRODUCTION);
    layoutIdsByKey.put(LayoutIds.fragment_on_boarding_steps, LAYOUT_FRAGMENTONBOARDINGSTEPS);
    layoutIdsByKey.put(LayoutIds.fragment_payment_method_cashin_amount, LAYOUT_FRAGMENTPAYMENTMETHODCASHINAMOUNT);
    layoutIdsByKey.put(LayoutIds.fragment_pin_create, LAYOUT_FRAGMENTPINCREATE);
    layoutIdsByKey.put(LayoutIds.fragment_pin_created_successful, LAYOUT_FRAGMENTPINCREATEDSUCCESSFUL);
    layoutIdsByKey.put(LayoutIds.fragment_pin_otp, LAYOUT_FRAGMENTPINOTP);
    layoutIdsByKey.put(LayoutIds.fragment_pin_suggest_create, LAYOUT_FRAGMENTPINSUGGESTCREATE);
    layoutIdsByKey.put(LayoutIds.fragment_range_picker, LAYOUT_FRAGMENTRANGEPICKER);
    layoutIdsByKey.put(LayoutIds.fragment_review, LAYOUT_FRAGMENTREVIEW);
    layoutIdsByKey.put(LayoutIds.fragment_review_charge_wallet, LAYOUT_FRAGMENTREVIEWCHARGEWALLET);
    layoutIdsByKey.put(LayoutIds.fragment_scan_qr, LAYOUT_FRAGMENTSCANQR);
    layoutIdsByKey.put(LayoutIds.fragment_selling_scheme, LAYOUT_FRAGMENTSELLINGSCHEME);
    layoutIdsByKey.put(LayoutIds.fragment_service_details, LAYOUT_FRAGMENTSERVICEDETAILS);
    layoutIdsByKey.put(LayoutIds.fragment_services_filter, LAYOUT_FRAGMENTSERVICESFILTER);
    layoutIdsByKey.put(LayoutIds.fragment_sub_services, LAYOUT_FRAGMENTSUBSERVICES);
    layoutIdsByKey.put(LayoutIds.fragment_transaction_history, LAYOUT_FRAGMENTTRANSACTIONHISTORY);
    layoutIdsByKey.put(LayoutIds.fragment_transfer_wallet_cash, LAYOUT_FRAGMENTTRANSFERWALLETCASH);
    layoutIdsByKey.put(LayoutIds.fragment_verify_pin_code, LAYOUT_FRAGMENTVERIFYPINCODE);
    layoutIdsByKey.put(LayoutIds.fragment_waiting_approval, LAYOUT_FRAGMENTWAITINGAPPROVAL);
    // Key fragment_welcome_instant_plus maps to 54, whose case builds a class named differently
    // from the layout.
    layoutIdsByKey.put(LayoutIds.fragment_welcome_instant_plus, LAYOUT_FRAGMENTWELCOMEINSTANTPLUS);
    layoutIdsByKey.put(LayoutIds.fragment_workflow_bill_amount_input, LAYOUT_FRAGMENTWORKFLOWBILLAMOUNTINPUT);
    layoutIdsByKey.put(LayoutIds.fragment_workflow_final_page, LAYOUT_FRAGMENTWORKFLOWFINALPAGE);
    layoutIdsByKey.put(LayoutIds.fragment_workflow_reference_inputs, LAYOUT_FRAGMENTWORKFLOWREFERENCEINPUTS);
    layoutIdsByKey.put(LayoutIds.fragment_workflow_top_up_input, LAYOUT_FRAGMENTWORKFLOWTOPUPINPUT);
    layoutIdsByKey.put(LayoutIds.fragment_workflow_transfer_amount_input, LAYOUT_FRAGMENTWORKFLOWTRANSFERAMOUNTINPUT);
    layoutIdsByKey.put(LayoutIds.item_achieved_emoney_offer, LAYOUT_ITEMACHIEVEDEMONEYOFFER);
    layoutIdsByKey.put(LayoutIds.item_aggregate, LAYOUT_ITEMAGGREGATE);
    layoutIdsByKey.put(LayoutIds.item_aggregate_details_row, LAYOUT_ITEMAGGREGATEDETAILSROW);
    layoutIdsByKey.put(LayoutIds.item_chip_default_filter, LAYOUT_ITEMCHIPDEFAULTFILTER);
    layoutIdsByKey.put(LayoutIds.item_chip_selected_filter, LAYOUT_ITEMCHIPSELECTEDFILTER);
    layoutIdsByKey.put(LayoutIds.item_device, LAYOUT_ITEMDEVICE);
    layoutIdsByKey.put(LayoutIds.item_emoney_offer, LAYOUT_ITEMEMONEYOFFER);
    layoutIdsByKey.put(LayoutIds.item_emoney_offer_include_exclude, LAYOUT_ITEMEMONEYOFFERINCLUDEEXCLUDE);
    layoutIdsByKey.put(LayoutIds.item_final_page_items_details, LAYOUT_ITEMFINALPAGEITEMSDETAILS);
    layoutIdsByKey.put(LayoutIds.item_loan_preview, LAYOUT_ITEMLOANPREVIEW);
    layoutIdsByKey.put(LayoutIds.item_onboarding_step, LAYOUT_ITEMONBOARDINGSTEP);
    layoutIdsByKey.put(LayoutIds.item_redeemed_emoney_offer, LAYOUT_ITEMREDEEMEDEMONEYOFFER);
    layoutIdsByKey.put(LayoutIds.item_upg_wallet, LAYOUT_ITEMUPGWALLET);
    // The layout_ entries map to the constants without the second LAYOUT in their names (73 to 87)
    // for the first fifteen, then to LAYOUT_LAYOUT… constants from layout_keyboard on.
    layoutIdsByKey.put(LayoutIds.layout_add_device_success, LAYOUT_ADDDEVICESUCCESS);
    layoutIdsByKey.put(LayoutIds.layout_add_loan_amount, LAYOUT_ADDLOANAMOUNT);
    layoutIdsByKey.put(LayoutIds.layout_bulk_printing, LAYOUT_BULKPRINTING);
    layoutIdsByKey.put(LayoutIds.layout_camera_permission_bottom_sheet_dialog, LAYOUT_CAMERAPERMISSIONBOTTOMSHEETDIALOG);
    layoutIdsByKey.put(LayoutIds.layout_cash_in_final_page, LAYOUT_CASHINFINALPAGE);
    layoutIdsByKey.put(LayoutIds.layout_cash_in_revamp, LAYOUT_CASHINREVAMP);
    layoutIdsByKey.put(LayoutIds.layout_cash_in_transaction_details, LAYOUT_CASHINTRANSACTIONDETAILS);
    layoutIdsByKey.put(LayoutIds.layout_contact_support, LAYOUT_CONTACTSUPPORT);
    layoutIdsByKey.put(LayoutIds.layout_digital_wallet, LAYOUT_DIGITALWALLET);
    layoutIdsByKey.put(LayoutIds.layout_digital_wallet_otp, LAYOUT_DIGITALWALLETOTP);
    layoutIdsByKey.put(LayoutIds.layout_emoney_balance_header, LAYOUT_EMONEYBALANCEHEADER);
    layoutIdsByKey.put(LayoutIds.layout_emoney_date_filter, LAYOUT_EMONEYDATEFILTER);
    layoutIdsByKey.put(LayoutIds.layout_emoney_offer_redeemed_bottom_sheet, LAYOUT_EMONEYOFFERREDEEMEDBOTTOMSHEET);
    layoutIdsByKey.put(LayoutIds.layout_emoney_offers_empty_state, LAYOUT_EMONEYOFFERSEMPTYSTATE);
    // Maps to 87, LAYOUT_FRAGMENTAGGREGATE, which falls in block 1.
    layoutIdsByKey.put(LayoutIds.layout_fragment_aggregate, LAYOUT_FRAGMENTAGGREGATE);
    layoutIdsByKey.put(LayoutIds.layout_keyboard, LAYOUT_LAYOUTKEYBOARD);
    layoutIdsByKey.put(LayoutIds.layout_loan_amount, LAYOUT_LAYOUTLOANAMOUNT);
    layoutIdsByKey.put(LayoutIds.layout_loan_onboarding, LAYOUT_LAYOUTLOANONBOARDING);
    layoutIdsByKey.put(LayoutIds.layout_loan_payment_preview, LAYOUT_LAYOUTLOANPAYMENTPREVIEW);
    layoutIdsByKey.put(LayoutIds.layout_loans_empty_state, LAYOUT_LAYOUTLOANSEMPTYSTATE);
    layoutIdsByKey.put(LayoutIds.layout_loans_payment_notification, LAYOUT_LAYOUTLOANSPAYMENTNOTIFICATION);
    layoutIdsByKey.put(LayoutIds.layout_nearest_collection_order, LAYOUT_LAYOUTNEARESTCOLLECTIONORDER);
    layoutIdsByKey.put(LayoutIds.layout_optin_init, LAYOUT_LAYOUTOPTININIT);
    layoutIdsByKey.put(LayoutIds.layout_reprint_block, LAYOUT_LAYOUTREPRINTBLOCK);
    layoutIdsByKey.put(LayoutIds.layout_reprint_warning, LAYOUT_LAYOUTREPRINTWARNING);
    layoutIdsByKey.put(LayoutIds.layout_settings_camera_permission_bottom_sheet_dialog, LAYOUT_LAYOUTSETTINGSCAMERAPERMISSIONBOTTOMSHEETDIALOG);
    layoutIdsByKey.put(LayoutIds.layout_upg_transaction_balance_details, LAYOUT_LAYOUTUPGTRANSACTIONBALANCEDETAILS);
    layoutIdsByKey.put(LayoutIds.layout_view_digital_receipt, LAYOUT_LAYOUTVIEWDIGITALRECEIPT);
    layoutIdsByKey.put(LayoutIds.layout_warning_pin, LAYOUT_LAYOUTWARNINGPIN);
    // The row_ entries map to 102 to 111, all in block 2.
    layoutIdsByKey.put(LayoutIds.row_cash_in, LAYOUT_ROWCASHIN);
    layoutIdsByKey.put(LayoutIds.row_collection_date, LAYOUT_ROWCOLLECTIONDATE);
    layoutIdsByKey.put(LayoutIds.row_emoney_instant_plus_status, LAYOUT_ROWEMONEYINSTANTPLUSSTATUS);
    layoutIdsByKey.put(LayoutIds.row_emoney_status, LAYOUT_ROWEMONEYSTATUS);
    layoutIdsByKey.put(LayoutIds.row_loan, LAYOUT_ROWLOAN);
    layoutIdsByKey.put(LayoutIds.row_loan_paid_amount, LAYOUT_ROWLOANPAIDAMOUNT);
    layoutIdsByKey.put(LayoutIds.row_loan_payment, LAYOUT_ROWLOANPAYMENT);
    layoutIdsByKey.put(LayoutIds.row_loans_header, LAYOUT_ROWLOANSHEADER);
    layoutIdsByKey.put(LayoutIds.row_transaction_history, LAYOUT_ROWTRANSACTIONHISTORY);
    layoutIdsByKey.put(LayoutIds.row_transaction_history_day, LAYOUT_ROWTRANSACTIONHISTORYDAY);
    // The last of the 115 puts; each internal id from 1 to 115 appears exactly once as a value.
    layoutIdsByKey.put(LayoutIds.service_filter_row, LAYOUT_SERVICEFILTERROW);
  }

  /**
   * Handles internal ids 1 to 50, each with one case. A case accepts only one exact tag string and
   * otherwise throws IllegalArgumentException quoting the received tag, so a view inflated from a
   * different layout, or a variant with another tag, fails loudly rather than getting a wrong
   * binding.
   */
  private final ViewDataBinding internalGetViewDataBinding0(DataBindingComponent component,
      View view, int internalId, Object tag) {
    switch(internalId) {
      case  LAYOUT_DIALOGDIGITALWALLETINFO: {
        // Calling equals on the literal means a tag of another type, such as an Integer, just
        // fails the match and reaches the throw, rather than causing a ClassCastException. The tag
        // is never null here, because getDataBinder rejects a null tag before dispatching.
        if ("layout/dialog_digital_wallet_info_0".equals(tag)) {
          return new DialogDigitalWalletInfoBindingImpl(component, view);
        }
        // The message concatenates the tag, which calls its toString, so the received value shows
        // up in the exception text.
        throw new IllegalArgumentException("The tag for dialog_digital_wallet_info is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGEMONEYADDPRINTERPRINTER: {
        if ("layout/dialog_emoney_add_printer_printer_0".equals(tag)) {
          return new DialogEmoneyAddPrinterPrinterBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_emoney_add_printer_printer is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGEMONEYOFFERSONBOARDING: {
        if ("layout/dialog_emoney_offers_onboarding_0".equals(tag)) {
          return new DialogEmoneyOffersOnboardingBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_emoney_offers_onboarding is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGQRCODEERROR: {
        if ("layout/dialog_qr_code_error_0".equals(tag)) {
          return new DialogQrCodeErrorBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_qr_code_error is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGUPGCASHINMETHOD: {
        if ("layout/dialog_upg_cash_in_method_0".equals(tag)) {
          return new DialogUpgCashInMethodBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_upg_cash_in_method is invalid. Received: " + tag);
      }
      // 6, the last dialog; the filter chip at 7 follows directly, which keeps block 0 free of
      // gaps.
      case  LAYOUT_DIALOGWAITINGCONFIRMATION: {
        if ("layout/dialog_waiting_confirmation_0".equals(tag)) {
          return new DialogWaitingConfirmationBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_waiting_confirmation is invalid. Received: " + tag);
      }
      case  LAYOUT_FILTERSELECTEDWITHOUTREMOVECUSTOMCHIP: {
        if ("layout/filter_selected_without_remove_custom_chip_0".equals(tag)) {
          return new FilterSelectedWithoutRemoveCustomChipBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for filter_selected_without_remove_custom_chip is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTBULKINDIVIDUALTRANSACTIONS: {
        if ("layout/fragment_bulk_individual_transactions_0".equals(tag)) {
          return new FragmentBulkIndividualTransactionsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_bulk_individual_transactions is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTBULKPRINTING: {
        if ("layout/fragment_bulk_printing_0".equals(tag)) {
          return new FragmentBulkPrintingBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_bulk_printing is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTCALENDARPICKER: {
        if ("layout/fragment_calendar_picker_0".equals(tag)) {
          return new FragmentCalendarPickerBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_calendar_picker is invalid. Received: " + tag);
      }
      // Internal id 11; the check is on the tag string, so the case works even though the class
      // built, FragmentDrataZaErrorBindingImpl, has a name unlike the tag.
      case  LAYOUT_FRAGMENTCARDREADINGERROR: {
        if ("layout/fragment_card_reading_error_0".equals(tag)) {
          return new FragmentDrataZaErrorBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_card_reading_error is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTCASHREQUESTFINALPAGE: {
        if ("layout/fragment_cash_request_final_page_0".equals(tag)) {
          return new FragmentCashRequestFinalPageBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_cash_request_final_page is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTCASHREQUESTINPUT: {
        if ("layout/fragment_cash_request_input_0".equals(tag)) {
          return new FragmentCashRequestInputBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_cash_request_input is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTCASHINOPTIONS: {
        if ("layout/fragment_cashin_options_0".equals(tag)) {
          return new FragmentCashinOptionsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_cashin_options is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTCMIOPERATION: {
        if ("layout/fragment_cmi_operation_0".equals(tag)) {
          return new FragmentCmiOperationBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_cmi_operation is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTDATEFILTERCONTAINER: {
        if ("layout/fragment_date_filter_container_0".equals(tag)) {
          return new FragmentDateFilterContainerBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_date_filter_container is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTDIGITALWALLETNUMBERS: {
        if ("layout/fragment_digital_wallet_numbers_0".equals(tag)) {
          return new FragmentDigitalWalletNumbersBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_digital_wallet_numbers is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTDWCASHINOPERATION: {
        if ("layout/fragment_dw_cashin_operation_0".equals(tag)) {
          return new FragmentDwCashinOperationBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_dw_cashin_operation is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTDWCASHINTIMEOUT: {
        if ("layout/fragment_dw_cashin_timeout_0".equals(tag)) {
          return new FragmentDwCashinTimeoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_dw_cashin_timeout is invalid. Received: " + tag);
      }
      // 20 is placed after 19 here, in value order, although its constant is declared after 21 and
      // 22.
      case  LAYOUT_FRAGMENTEMONEYLOCKED: {
        if ("layout/fragment_e_money_locked_0".equals(tag)) {
          return new FragmentEMoneyLockedBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_e_money_locked is invalid. Received: " + tag);
      }
      // 21; cases are matched by value, so their order within the switch carries no meaning.
      case  LAYOUT_FRAGMENTELECTRICITYCHARGETOKENWRITING: {
        if ("layout/fragment_electricity_charge_token_writing_0".equals(tag)) {
          return new FragmentElectricityChargeTokenWritingBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_electricity_charge_token_writing is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTEMONEYHOST: {
        if ("layout/fragment_emoney_host_0".equals(tag)) {
          return new FragmentEmoneyHostBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_emoney_host is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTEMONEYMAIN: {
        if ("layout/fragment_emoney_main_0".equals(tag)) {
          return new FragmentEmoneyMainBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_emoney_main is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTEMONEYNEWOFFERS: {
        if ("layout/fragment_emoney_new_offers_0".equals(tag)) {
          return new FragmentEmoneyNewOffersBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_emoney_new_offers is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTEMONEYOFFERS: {
        if ("layout/fragment_emoney_offers_0".equals(tag)) {
          return new FragmentEmoneyOffersBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_emoney_offers is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTEMONEYSETTINGS: {
        if ("layout/fragment_emoney_settings_0".equals(tag)) {
          return new FragmentEmoneySettingsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_emoney_settings is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTENTERUPGNUMBERBOTTOMSHEET: {
        if ("layout/fragment_enter_upg_number_bottom_sheet_0".equals(tag)) {
          return new FragmentEnterUpgNumberBottomSheetBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_enter_upg_number_bottom_sheet is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTFINALPAGE: {
        if ("layout/fragment_final_page_0".equals(tag)) {
          return new FragmentFinalPageBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_final_page is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTGENERATEQR: {
        if ("layout/fragment_generate_qr_0".equals(tag)) {
          return new FragmentGenerateQrBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_generate_qr is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTLISTDEVICES: {
        if ("layout/fragment_list_devices_0".equals(tag)) {
          return new FragmentListDevicesBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_list_devices is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTLOANPAIDAMOUNTDETAILS: {
        if ("layout/fragment_loan_paid_amount_details_0".equals(tag)) {
          return new FragmentLoanPaidAmountDetailsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_loan_paid_amount_details is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTLOANPAIDDETAILS: {
        if ("layout/fragment_loan_paid_details_0".equals(tag)) {
          return new FragmentLoanPaidDetailsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_loan_paid_details is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTLOANSKNOWMORE: {
        if ("layout/fragment_loans_know_more_0".equals(tag)) {
          return new FragmentLoansKnowMoreBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_loans_know_more is invalid. Received: " + tag);
      }
      // 34 accepts only "layout/fragment_loans_v2_0"; a view tagged "layout/fragment_loans_0"
      // would throw here, since that tag belongs to id 114.
      case  LAYOUT_FRAGMENTLOANSV2: {
        if ("layout/fragment_loans_v2_0".equals(tag)) {
          return new FragmentLoansV2BindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_loans_v2 is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTONBOARDINGEXTRADEVICESINTRODUCTION: {
        if ("layout/fragment_on_boarding_extra_devices_introduction_0".equals(tag)) {
          return new FragmentOnBoardingExtraDevicesIntroductionBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_on_boarding_extra_devices_introduction is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTONBOARDINGSTEPS: {
        if ("layout/fragment_on_boarding_steps_0".equals(tag)) {
          return new FragmentOnBoardingStepsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_on_boarding_steps is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTPAYMENTMETHODCASHINAMOUNT: {
        if ("layout/fragment_payment_method_cashin_amount_0".equals(tag)) {
          return new FragmentPaymentMethodCashinAmountBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_payment_method_cashin_amount is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTPINCREATE: {
        if ("layout/fragment_pin_create_0".equals(tag)) {
          return new FragmentPinCreateBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_pin_create is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTPINCREATEDSUCCESSFUL: {
        if ("layout/fragment_pin_created_successful_0".equals(tag)) {
          return new FragmentPinCreatedSuccessfulBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_pin_created_successful is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTPINOTP: {
        if ("layout/fragment_pin_otp_0".equals(tag)) {
          return new FragmentPinOtpBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_pin_otp is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTPINSUGGESTCREATE: {
        if ("layout/fragment_pin_suggest_create_0".equals(tag)) {
          return new FragmentPinSuggestCreateBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_pin_suggest_create is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTRANGEPICKER: {
        if ("layout/fragment_range_picker_0".equals(tag)) {
          return new FragmentRangePickerBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_range_picker is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTREVIEW: {
        if ("layout/fragment_review_0".equals(tag)) {
          return new FragmentReviewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_review is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTREVIEWCHARGEWALLET: {
        if ("layout/fragment_review_charge_wallet_0".equals(tag)) {
          return new FragmentReviewChargeWalletBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_review_charge_wallet is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTSCANQR: {
        if ("layout/fragment_scan_qr_0".equals(tag)) {
          return new FragmentScanQrBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_scan_qr is invalid. Received: " + tag);
      }
      // Accepts the fragment_selling_scheme tag and builds FragmentDalreRoBindingImpl.
      case  LAYOUT_FRAGMENTSELLINGSCHEME: {
        if ("layout/fragment_selling_scheme_0".equals(tag)) {
          return new FragmentDalreRoBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_selling_scheme is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTSERVICEDETAILS: {
        if ("layout/fragment_service_details_0".equals(tag)) {
          return new FragmentServiceDetailsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_service_details is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTSERVICESFILTER: {
        if ("layout/fragment_services_filter_0".equals(tag)) {
          return new FragmentServicesFilterBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_services_filter is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTSUBSERVICES: {
        if ("layout/fragment_sub_services_0".equals(tag)) {
          return new FragmentSubServicesBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_sub_services is invalid. Received: " + tag);
      }
      // 50, the last id of this block; anything from 51 on is sent to internalGetViewDataBinding1.
      case  LAYOUT_FRAGMENTTRANSACTIONHISTORY: {
        if ("layout/fragment_transaction_history_0".equals(tag)) {
          return new FragmentTransactionHistoryBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_transaction_history is invalid. Received: " + tag);
      }
    }
    // Each id from 1 to 50 has a case above, so this is reached only if the method is called with
    // an id outside that range, which getDataBinder does not do.
    return null;
  }

  /**
   * Handles internal ids 51 to 100, one case each, with the same tag-check-then-build pattern as
   * block 0.
   */
  private final ViewDataBinding internalGetViewDataBinding1(DataBindingComponent component,
      View view, int internalId, Object tag) {
    switch(internalId) {
      // 51 opens this block: (51 - 1) / 50 = 1.
      case  LAYOUT_FRAGMENTTRANSFERWALLETCASH: {
        if ("layout/fragment_transfer_wallet_cash_0".equals(tag)) {
          return new FragmentTransferWalletCashBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_transfer_wallet_cash is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTVERIFYPINCODE: {
        if ("layout/fragment_verify_pin_code_0".equals(tag)) {
          return new FragmentVerifyPinCodeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_verify_pin_code is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTWAITINGAPPROVAL: {
        if ("layout/fragment_waiting_approval_0".equals(tag)) {
          return new FragmentWaitingApprovalBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_waiting_approval is invalid. Received: " + tag);
      }
      // Accepts the fragment_welcome_instant_plus tag and builds
      // FragmentWelcomeMiteDexBindingImpl.
      case  LAYOUT_FRAGMENTWELCOMEINSTANTPLUS: {
        if ("layout/fragment_welcome_instant_plus_0".equals(tag)) {
          return new FragmentWelcomeMiteDexBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_welcome_instant_plus is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTWORKFLOWBILLAMOUNTINPUT: {
        if ("layout/fragment_workflow_bill_amount_input_0".equals(tag)) {
          return new FragmentWorkflowBillAmountInputBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_workflow_bill_amount_input is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTWORKFLOWFINALPAGE: {
        if ("layout/fragment_workflow_final_page_0".equals(tag)) {
          return new FragmentWorkflowFinalPageBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_workflow_final_page is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTWORKFLOWREFERENCEINPUTS: {
        if ("layout/fragment_workflow_reference_inputs_0".equals(tag)) {
          return new FragmentWorkflowReferenceInputsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_workflow_reference_inputs is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTWORKFLOWTOPUPINPUT: {
        if ("layout/fragment_workflow_top_up_input_0".equals(tag)) {
          return new FragmentWorkflowTopUpInputBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_workflow_top_up_input is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTWORKFLOWTRANSFERAMOUNTINPUT: {
        if ("layout/fragment_workflow_transfer_amount_input_0".equals(tag)) {
          return new FragmentWorkflowTransferAmountInputBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_workflow_transfer_amount_input is invalid. Received: " + tag);
      }
      // Start of the item_ run, 60 to 72.
      case  LAYOUT_ITEMACHIEVEDEMONEYOFFER: {
        if ("layout/item_achieved_emoney_offer_0".equals(tag)) {
          return new ItemAchievedEmoneyOfferBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_achieved_emoney_offer is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMAGGREGATE: {
        if ("layout/item_aggregate_0".equals(tag)) {
          return new ItemAggregateBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_aggregate is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMAGGREGATEDETAILSROW: {
        if ("layout/item_aggregate_details_row_0".equals(tag)) {
          return new ItemAggregateDetailsRowBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_aggregate_details_row is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMCHIPDEFAULTFILTER: {
        if ("layout/item_chip_default_filter_0".equals(tag)) {
          return new ItemChipDefaultFilterBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_chip_default_filter is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMCHIPSELECTEDFILTER: {
        if ("layout/item_chip_selected_filter_0".equals(tag)) {
          return new ItemChipSelectedFilterBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_chip_selected_filter is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMDEVICE: {
        if ("layout/item_device_0".equals(tag)) {
          return new ItemDeviceBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_device is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMEMONEYOFFER: {
        if ("layout/item_emoney_offer_0".equals(tag)) {
          return new ItemEmoneyOfferBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_emoney_offer is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMEMONEYOFFERINCLUDEEXCLUDE: {
        if ("layout/item_emoney_offer_include_exclude_0".equals(tag)) {
          return new ItemEmoneyOfferIncludeExcludeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_emoney_offer_include_exclude is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMFINALPAGEITEMSDETAILS: {
        if ("layout/item_final_page_items_details_0".equals(tag)) {
          return new ItemFinalPageItemsDetailsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_final_page_items_details is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMLOANPREVIEW: {
        if ("layout/item_loan_preview_0".equals(tag)) {
          return new ItemLoanPreviewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_loan_preview is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMONBOARDINGSTEP: {
        if ("layout/item_onboarding_step_0".equals(tag)) {
          return new ItemOnboardingStepBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_onboarding_step is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMREDEEMEDEMONEYOFFER: {
        if ("layout/item_redeemed_emoney_offer_0".equals(tag)) {
          return new ItemRedeemedEmoneyOfferBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_redeemed_emoney_offer is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMUPGWALLET: {
        if ("layout/item_upg_wallet_0".equals(tag)) {
          return new ItemUpgWalletBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_upg_wallet is invalid. Received: " + tag);
      }
      // 73 follows 72 in value, although its constant is the first one declared in the class.
      case  LAYOUT_ADDDEVICESUCCESS: {
        if ("layout/layout_add_device_success_0".equals(tag)) {
          return new LayoutAddDeviceSuccessBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_add_device_success is invalid. Received: " + tag);
      }
      case  LAYOUT_ADDLOANAMOUNT: {
        if ("layout/layout_add_loan_amount_0".equals(tag)) {
          return new LayoutAddLoanAmountBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_add_loan_amount is invalid. Received: " + tag);
      }
      case  LAYOUT_BULKPRINTING: {
        if ("layout/layout_bulk_printing_0".equals(tag)) {
          return new LayoutBulkPrintingBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_bulk_printing is invalid. Received: " + tag);
      }
      case  LAYOUT_CAMERAPERMISSIONBOTTOMSHEETDIALOG: {
        if ("layout/layout_camera_permission_bottom_sheet_dialog_0".equals(tag)) {
          return new LayoutCameraPermissionBottomSheetDialogBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_camera_permission_bottom_sheet_dialog is invalid. Received: " + tag);
      }
      // 77 accepts the layout_cash_in_final_page tag and builds LayoutNormeTecPageBindingImpl.
      case  LAYOUT_CASHINFINALPAGE: {
        if ("layout/layout_cash_in_final_page_0".equals(tag)) {
          return new LayoutNormeTecPageBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_cash_in_final_page is invalid. Received: " + tag);
      }
      case  LAYOUT_CASHINREVAMP: {
        if ("layout/layout_cash_in_revamp_0".equals(tag)) {
          return new LayoutCashInRevampBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_cash_in_revamp is invalid. Received: " + tag);
      }
      case  LAYOUT_CASHINTRANSACTIONDETAILS: {
        if ("layout/layout_cash_in_transaction_details_0".equals(tag)) {
          return new LayoutCashInTransactionDetailsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_cash_in_transaction_details is invalid. Received: " + tag);
      }
      case  LAYOUT_CONTACTSUPPORT: {
        if ("layout/layout_contact_support_0".equals(tag)) {
          return new LayoutContactSupportBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_contact_support is invalid. Received: " + tag);
      }
      case  LAYOUT_DIGITALWALLET: {
        if ("layout/layout_digital_wallet_0".equals(tag)) {
          return new LayoutDigitalWalletBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_digital_wallet is invalid. Received: " + tag);
      }
      case  LAYOUT_DIGITALWALLETOTP: {
        if ("layout/layout_digital_wallet_otp_0".equals(tag)) {
          return new LayoutDigitalWalletOtpBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_digital_wallet_otp is invalid. Received: " + tag);
      }
      case  LAYOUT_EMONEYBALANCEHEADER: {
        if ("layout/layout_emoney_balance_header_0".equals(tag)) {
          return new LayoutEmoneyBalanceHeaderBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_emoney_balance_header is invalid. Received: " + tag);
      }
      case  LAYOUT_EMONEYDATEFILTER: {
        if ("layout/layout_emoney_date_filter_0".equals(tag)) {
          return new LayoutEmoneyDateFilterBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_emoney_date_filter is invalid. Received: " + tag);
      }
      case  LAYOUT_EMONEYOFFERREDEEMEDBOTTOMSHEET: {
        if ("layout/layout_emoney_offer_redeemed_bottom_sheet_0".equals(tag)) {
          return new LayoutEmoneyOfferRedeemedBottomSheetBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_emoney_offer_redeemed_bottom_sheet is invalid. Received: " + tag);
      }
      case  LAYOUT_EMONEYOFFERSEMPTYSTATE: {
        if ("layout/layout_emoney_offers_empty_state_0".equals(tag)) {
          return new LayoutEmoneyOffersEmptyStateBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_emoney_offers_empty_state is invalid. Received: " + tag);
      }
      // 87 is handled here because (87 - 1) / 50 = 1, even though the constant's name starts with
      // FRAGMENT.
      case  LAYOUT_FRAGMENTAGGREGATE: {
        if ("layout/layout_fragment_aggregate_0".equals(tag)) {
          return new LayoutFragmentAggregateBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_fragment_aggregate is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTKEYBOARD: {
        if ("layout/layout_keyboard_0".equals(tag)) {
          return new LayoutKeyboardBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_keyboard is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTLOANAMOUNT: {
        if ("layout/layout_loan_amount_0".equals(tag)) {
          return new LayoutLoanAmountBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_loan_amount is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTLOANONBOARDING: {
        if ("layout/layout_loan_onboarding_0".equals(tag)) {
          return new LayoutLoanOnboardingBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_loan_onboarding is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTLOANPAYMENTPREVIEW: {
        if ("layout/layout_loan_payment_preview_0".equals(tag)) {
          return new LayoutLoanPaymentPreviewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_loan_payment_preview is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTLOANSEMPTYSTATE: {
        if ("layout/layout_loans_empty_state_0".equals(tag)) {
          return new LayoutLoansEmptyStateBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_loans_empty_state is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTLOANSPAYMENTNOTIFICATION: {
        if ("layout/layout_loans_payment_notification_0".equals(tag)) {
          return new LayoutLoansPaymentNotificationBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_loans_payment_notification is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTNEARESTCOLLECTIONORDER: {
        if ("layout/layout_nearest_collection_order_0".equals(tag)) {
          return new LayoutNearestCollectionOrderBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_nearest_collection_order is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTOPTININIT: {
        if ("layout/layout_optin_init_0".equals(tag)) {
          return new LayoutOptinInitBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_optin_init is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTREPRINTBLOCK: {
        if ("layout/layout_reprint_block_0".equals(tag)) {
          return new LayoutReprintBlockBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_reprint_block is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTREPRINTWARNING: {
        if ("layout/layout_reprint_warning_0".equals(tag)) {
          return new LayoutReprintWarningBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_reprint_warning is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTSETTINGSCAMERAPERMISSIONBOTTOMSHEETDIALOG: {
        if ("layout/layout_settings_camera_permission_bottom_sheet_dialog_0".equals(tag)) {
          return new LayoutSettingsCameraPermissionBottomSheetDialogBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_settings_camera_permission_bottom_sheet_dialog is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTUPGTRANSACTIONBALANCEDETAILS: {
        if ("layout/layout_upg_transaction_balance_details_0".equals(tag)) {
          return new LayoutUpgTransactionBalanceDetailsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_upg_transaction_balance_details is invalid. Received: " + tag);
      }
      // 100, the last id of this block; 101 would give (101 - 1) / 50 = 2 and go to
      // internalGetViewDataBinding2.
      case  LAYOUT_LAYOUTVIEWDIGITALRECEIPT: {
        if ("layout/layout_view_digital_receipt_0".equals(tag)) {
          return new LayoutViewDigitalReceiptBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_view_digital_receipt is invalid. Received: " + tag);
      }
    }
    // Every id from 51 to 100 has a case above, so null is reached only for an id outside this
    // block.
    return null;
  }

  /**
   * Handles internal ids 101 to 115: the twelve from 101 to 112 and then the three at 113 to 115.
   * A new id up to 150 belongs here; higher ids would need another method and a case in
   * getDataBinder.
   */
  private final ViewDataBinding internalGetViewDataBinding2(DataBindingComponent component,
      View view, int internalId, Object tag) {
    switch(internalId) {
      // 101 opens block 2: (101 - 1) / 50 = 2.
      case  LAYOUT_LAYOUTWARNINGPIN: {
        if ("layout/layout_warning_pin_0".equals(tag)) {
          return new LayoutWarningPinBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_warning_pin is invalid. Received: " + tag);
      }
      case  LAYOUT_ROWCASHIN: {
        if ("layout/row_cash_in_0".equals(tag)) {
          return new RowCashInBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for row_cash_in is invalid. Received: " + tag);
      }
      case  LAYOUT_ROWCOLLECTIONDATE: {
        if ("layout/row_collection_date_0".equals(tag)) {
          return new RowCollectionDateBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for row_collection_date is invalid. Received: " + tag);
      }
      case  LAYOUT_ROWEMONEYINSTANTPLUSSTATUS: {
        if ("layout/row_emoney_instant_plus_status_0".equals(tag)) {
          // Accepts the row_emoney_instant_plus_status tag and builds
          // RowEmoneyMiteDexStatusBindingImpl.
          return new RowEmoneyMiteDexStatusBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for row_emoney_instant_plus_status is invalid. Received: " + tag);
      }
      case  LAYOUT_ROWEMONEYSTATUS: {
        if ("layout/row_emoney_status_0".equals(tag)) {
          // Accepts the row_emoney_status tag and builds RowIxraVikBindingImpl.
          return new RowIxraVikBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for row_emoney_status is invalid. Received: " + tag);
      }
      case  LAYOUT_ROWLOAN: {
        if ("layout/row_loan_0".equals(tag)) {
          return new RowLoanBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for row_loan is invalid. Received: " + tag);
      }
      case  LAYOUT_ROWLOANPAIDAMOUNT: {
        if ("layout/row_loan_paid_amount_0".equals(tag)) {
          return new RowLoanPaidAmountBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for row_loan_paid_amount is invalid. Received: " + tag);
      }
      case  LAYOUT_ROWLOANPAYMENT: {
        if ("layout/row_loan_payment_0".equals(tag)) {
          return new RowLoanPaymentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for row_loan_payment is invalid. Received: " + tag);
      }
      case  LAYOUT_ROWLOANSHEADER: {
        if ("layout/row_loans_header_0".equals(tag)) {
          return new RowLoansHeaderBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for row_loans_header is invalid. Received: " + tag);
      }
      case  LAYOUT_ROWTRANSACTIONHISTORY: {
        if ("layout/row_transaction_history_0".equals(tag)) {
          return new RowTransactionHistoryBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for row_transaction_history is invalid. Received: " + tag);
      }
      case  LAYOUT_ROWTRANSACTIONHISTORYDAY: {
        if ("layout/row_transaction_history_day_0".equals(tag)) {
          return new RowTransactionHistoryDayBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for row_transaction_history_day is invalid. Received: " + tag);
      }
      case  LAYOUT_SERVICEFILTERROW: {
        if ("layout/service_filter_row_0".equals(tag)) {
          return new ServiceFilterRowBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for service_filter_row is invalid. Received: " + tag);
      }
      // 113: (113 - 1) / 50 = 2, so the landing case is here, after the row and filter cases it
      // follows in value.
      case  LAYOUT_FRAGMENTEMONEYLANDING: {
        if ("layout/fragment_e_money_landing_0".equals(tag)) {
          return new FragmentEMoneyLandingBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_e_money_landing is invalid. Received: " + tag);
      }
      // 114 is keyed by R.layout.fragment_loans; the binding class is written with its full
      // package name because it is not among the imports.
      case  LAYOUT_FRAGMENTLOANS: {
        if ("layout/fragment_loans_0".equals(tag)) {
          return new com.velrerel.emoneymodule.databinding.FragmentLoansBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_loans is invalid. Received: " + tag);
      }
      // 115, the highest internal id in use.
      case  LAYOUT_DIALOGUPGHOMEONBOARDING: {
        if ("layout/dialog_upg_home_onboarding_0".equals(tag)) {
          return new com.velrerel.emoneymodule.databinding.DialogUpgHomeOnboardingBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_upg_home_onboarding is invalid. Received: " + tag);
      }
    }
    // All values from 101 to 115 have cases; 116 to 150 would also land in this method but have no
    // case, so they would return null here.
    return null;
  }

  /**
   * Lists the mappers of the other modules and libraries whose layouts this one can use, so the
   * data binding library can search them too; each call builds a fresh list with fresh mapper
   * instances.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The capacity of 5 equals the number of mappers added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(5);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.chad.library.DataBinderMapperImpl());
    result.add(new com.velrerel.basemodule.DataBinderMapperImpl());
    result.add(new com.velrerel.paymentbase.DataBinderMapperImpl());
    result.add(new com.velrerel.utility.DataBinderMapperImpl());
    return result;
  }

  /**
   * Maps a binding-variable id to its name through BrIdLookup: 0 gives "_all", 1 gives "handler",
   * and any other id gives null, the default of SparseArray.get.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpBrId = BrIdLookup.sKeys.get(localId);
    return tmpBrId;
  }

  /**
   * Builds the binding for a single root view. For example, LayoutIds.row_loan maps to 106 in
   * layoutIdsByKey; (106 - 1) / 50 = 2 selects internalGetViewDataBinding2, where the tag
   * "layout/row_loan_0" yields a RowLoanBindingImpl.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // A layout id that was never put gives 0 here, which is the SparseIntArray default, and falls
    // through to the null return: this mapper has no binding for that layout.
    int localizedLayoutId = layoutIdsByKey.get(layoutId);
    // Every stored internal id is between 1 and 115, so this test separates known layouts from
    // unknown ones.
    if(localizedLayoutId > 0) {
      // The tag must be read from the root view itself. A null tag throws a plain RuntimeException
      // here, while a non-null but wrong tag throws IllegalArgumentException inside the chosen
      // method, so the two failures can be told apart.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Internal ids are split into blocks of 50 per lookup method
      switch((localizedLayoutId - 1) / 50) {
        // Ids 1 to 50: for example, 11 gives (11 - 1) / 50 = 0.
        case 0: {
          return internalGetViewDataBinding0(component, view, localizedLayoutId, tag);
        }
        // Ids 51 to 100: for example, 87 gives (87 - 1) / 50 = 1.
        case 1: {
          return internalGetViewDataBinding1(component, view, localizedLayoutId, tag);
        }
        // Ids 101 to 150: for example, 114 gives (114 - 1) / 50 = 2.
        case 2: {
          return internalGetViewDataBinding2(component, view, localizedLayoutId, tag);
        }
      }
    }
    // Reached for an unknown layout id. A block number above 2 would also end here, but no stored
    // id produces one.
    return null;
  }

  /**
   * The reverse of the tag check: it maps a root tag string such as "layout/row_loan_0" to the
   * layout id that getDataBinder accepts.
   */
  @Override
  public int getLayoutId(String tag) {
    // A null tag returns 0 before the HashMap is touched; 0 is the value meaning "no layout" for
    // the callers of this method.
    if (tag == null) {
      return 0;
    }
    // A tag that is not in the map gives null, which is turned into 0 below; a found Integer is
    // unboxed to its int value.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * The overload for a layout bound from several root views. It reads only the first view's tag,
   * and on every path that does not throw it returns null.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Returning early on a null or empty array means views[0] is never read out of bounds.
    if(views == null || views.length == 0) {
      return null;
    }
    // The same lookup as the single-view overload; 0 means the layout is unknown and skips the tag
    // check.
    int localizedLayoutId = layoutIdsByKey.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is examined; the other views in the array are not read.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    // Both the known and the unknown layout paths end here with null.
    return null;
  }

  /**
   * A holder that is never instantiated. Its map is filled the first time sKeys is read, which
   * happens in getLayoutId, so the strings are not built until a tag is looked up.
   */
  private abstract static class InnerLayoutIdLookup {
    /**
     * Each key has the form "layout/<layout name>_0", the same strings the switch cases compare
     * against, and each value is the layout id that is a key in layoutIdsByKey. A HashMap grows
     * past its initial capacity, so the number of puts is not bounded by 112.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(112);

    static {
      // A tag added here without a matching key in layoutIdsByKey would give getLayoutId a
      // non-zero id that getDataBinder still turns into null.
      sKeys.put("layout/dialog_digital_wallet_info_0", LayoutIds.dialog_digital_wallet_info);
      sKeys.put("layout/dialog_emoney_add_printer_printer_0", LayoutIds.dialog_emoney_add_printer_printer);
      sKeys.put("layout/dialog_emoney_offers_onboarding_0", LayoutIds.dialog_emoney_offers_onboarding);
      sKeys.put("layout/dialog_qr_code_error_0", LayoutIds.dialog_qr_code_error);
      sKeys.put("layout/dialog_upg_cash_in_method_0", LayoutIds.dialog_upg_cash_in_method);
      sKeys.put("layout/dialog_waiting_confirmation_0", LayoutIds.dialog_waiting_confirmation);
      sKeys.put("layout/filter_selected_without_remove_custom_chip_0", LayoutIds.filter_selected_without_remove_custom_chip);
      sKeys.put("layout/fragment_bulk_individual_transactions_0", LayoutIds.fragment_bulk_individual_transactions);
      sKeys.put("layout/fragment_bulk_printing_0", LayoutIds.fragment_bulk_printing);
      sKeys.put("layout/fragment_calendar_picker_0", LayoutIds.fragment_calendar_picker);
      sKeys.put("layout/fragment_card_reading_error_0", LayoutIds.fragment_card_reading_error);
      sKeys.put("layout/fragment_cash_request_final_page_0", LayoutIds.fragment_cash_request_final_page);
      sKeys.put("layout/fragment_cash_request_input_0", LayoutIds.fragment_cash_request_input);
      sKeys.put("layout/fragment_cashin_options_0", LayoutIds.fragment_cashin_options);
      sKeys.put("layout/fragment_cmi_operation_0", LayoutIds.fragment_cmi_operation);
      sKeys.put("layout/fragment_date_filter_container_0", LayoutIds.fragment_date_filter_container);
      sKeys.put("layout/fragment_digital_wallet_numbers_0", LayoutIds.fragment_digital_wallet_numbers);
      sKeys.put("layout/fragment_dw_cashin_operation_0", LayoutIds.fragment_dw_cashin_operation);
      sKeys.put("layout/fragment_dw_cashin_timeout_0", LayoutIds.fragment_dw_cashin_timeout);
      sKeys.put("layout/fragment_e_money_locked_0", LayoutIds.fragment_e_money_locked);
      // Keyed by LayoutIds.fragment_e_money_landing, which layoutIdsByKey maps to 113.
      sKeys.put("layout/fragment_e_money_landing_0", LayoutIds.fragment_e_money_landing);
      // These two values come from the module's R.layout, matching the keys used for the same
      // layouts in layoutIdsByKey.
      sKeys.put("layout/fragment_loans_0", com.velrerel.emoneymodule.R.layout.fragment_loans);
      // Maps to R.layout.dialog_upg_home_onboarding, which layoutIdsByKey turns into 115.
      sKeys.put("layout/dialog_upg_home_onboarding_0", com.velrerel.emoneymodule.R.layout.dialog_upg_home_onboarding);
      sKeys.put("layout/fragment_electricity_charge_token_writing_0", LayoutIds.fragment_electricity_charge_token_writing);
      sKeys.put("layout/fragment_emoney_host_0", LayoutIds.fragment_emoney_host);
      sKeys.put("layout/fragment_emoney_main_0", LayoutIds.fragment_emoney_main);
      sKeys.put("layout/fragment_emoney_new_offers_0", LayoutIds.fragment_emoney_new_offers);
      sKeys.put("layout/fragment_emoney_offers_0", LayoutIds.fragment_emoney_offers);
      sKeys.put("layout/fragment_emoney_settings_0", LayoutIds.fragment_emoney_settings);
      sKeys.put("layout/fragment_enter_upg_number_bottom_sheet_0", LayoutIds.fragment_enter_upg_number_bottom_sheet);
      sKeys.put("layout/fragment_final_page_0", LayoutIds.fragment_final_page);
      sKeys.put("layout/fragment_generate_qr_0", LayoutIds.fragment_generate_qr);
      sKeys.put("layout/fragment_list_devices_0", LayoutIds.fragment_list_devices);
      sKeys.put("layout/fragment_loan_paid_amount_details_0", LayoutIds.fragment_loan_paid_amount_details);
      sKeys.put("layout/fragment_loan_paid_details_0", LayoutIds.fragment_loan_paid_details);
      sKeys.put("layout/fragment_loans_know_more_0", LayoutIds.fragment_loans_know_more);
      sKeys.put("layout/fragment_loans_v2_0", LayoutIds.fragment_loans_v2);
      sKeys.put("layout/fragment_on_boarding_extra_devices_introduction_0", LayoutIds.fragment_on_boarding_extra_devices_introduction);
      sKeys.put("layout/fragment_on_boarding_steps_0", LayoutIds.fragment_on_boarding_steps);
      sKeys.put("layout/fragment_payment_method_cashin_amount_0", LayoutIds.fragment_payment_method_cashin_amount);
      sKeys.put("layout/fragment_pin_create_0", LayoutIds.fragment_pin_create);
      sKeys.put("layout/fragment_pin_created_successful_0", LayoutIds.fragment_pin_created_successful);
      sKeys.put("layout/fragment_pin_otp_0", LayoutIds.fragment_pin_otp);
      sKeys.put("layout/fragment_pin_suggest_create_0", LayoutIds.fragment_pin_suggest_create);
      sKeys.put("layout/fragment_range_picker_0", LayoutIds.fragment_range_picker);
      sKeys.put("layout/fragment_review_0", LayoutIds.fragment_review);
      sKeys.put("layout/fragment_review_charge_wallet_0", LayoutIds.fragment_review_charge_wallet);
      sKeys.put("layout/fragment_scan_qr_0", LayoutIds.fragment_scan_qr);
      sKeys.put("layout/fragment_selling_scheme_0", LayoutIds.fragment_selling_scheme);
      sKeys.put("layout/fragment_service_details_0", LayoutIds.fragment_service_details);
      sKeys.put("layout/fragment_services_filter_0", LayoutIds.fragment_services_filter);
      sKeys.put("layout/fragment_sub_services_0", LayoutIds.fragment_sub_services);
      sKeys.put("layout/fragment_transaction_history_0", LayoutIds.fragment_transaction_history);
      sKeys.put("layout/fragment_transfer_wallet_cash_0", LayoutIds.fragment_transfer_wallet_cash);
      sKeys.put("layout/fragment_verify_pin_code_0", LayoutIds.fragment_verify_pin_code);
      sKeys.put("layout/fragment_waiting_approval_0", LayoutIds.fragment_waiting_approval);
      // The tag for internal id 54.
      sKeys.put("layout/fragment_welcome_instant_plus_0", LayoutIds.fragment_welcome_instant_plus);
      sKeys.put("layout/fragment_workflow_bill_amount_input_0", LayoutIds.fragment_workflow_bill_amount_input);
      sKeys.put("layout/fragment_workflow_final_page_0", LayoutIds.fragment_workflow_final_page);
      sKeys.put("layout/fragment_workflow_reference_inputs_0", LayoutIds.fragment_workflow_reference_inputs);
      sKeys.put("layout/fragment_workflow_top_up_input_0", LayoutIds.fragment_workflow_top_up_input);
      sKeys.put("layout/fragment_workflow_transfer_amount_input_0", LayoutIds.fragment_workflow_transfer_amount_input);
      sKeys.put("layout/item_achieved_emoney_offer_0", LayoutIds.item_achieved_emoney_offer);
      sKeys.put("layout/item_aggregate_0", LayoutIds.item_aggregate);
      sKeys.put("layout/item_aggregate_details_row_0", LayoutIds.item_aggregate_details_row);
      sKeys.put("layout/item_chip_default_filter_0", LayoutIds.item_chip_default_filter);
      sKeys.put("layout/item_chip_selected_filter_0", LayoutIds.item_chip_selected_filter);
      sKeys.put("layout/item_device_0", LayoutIds.item_device);
      sKeys.put("layout/item_emoney_offer_0", LayoutIds.item_emoney_offer);
      sKeys.put("layout/item_emoney_offer_include_exclude_0", LayoutIds.item_emoney_offer_include_exclude);
      sKeys.put("layout/item_final_page_items_details_0", LayoutIds.item_final_page_items_details);
      sKeys.put("layout/item_loan_preview_0", LayoutIds.item_loan_preview);
      sKeys.put("layout/item_onboarding_step_0", LayoutIds.item_onboarding_step);
      sKeys.put("layout/item_redeemed_emoney_offer_0", LayoutIds.item_redeemed_emoney_offer);
      sKeys.put("layout/item_upg_wallet_0", LayoutIds.item_upg_wallet);
      sKeys.put("layout/layout_add_device_success_0", LayoutIds.layout_add_device_success);
      sKeys.put("layout/layout_add_loan_amount_0", LayoutIds.layout_add_loan_amount);
      sKeys.put("layout/layout_bulk_printing_0", LayoutIds.layout_bulk_printing);
      sKeys.put("layout/layout_camera_permission_bottom_sheet_dialog_0", LayoutIds.layout_camera_permission_bottom_sheet_dialog);
      // The tag for internal id 77.
      sKeys.put("layout/layout_cash_in_final_page_0", LayoutIds.layout_cash_in_final_page);
      sKeys.put("layout/layout_cash_in_revamp_0", LayoutIds.layout_cash_in_revamp);
      sKeys.put("layout/layout_cash_in_transaction_details_0", LayoutIds.layout_cash_in_transaction_details);
      sKeys.put("layout/layout_contact_support_0", LayoutIds.layout_contact_support);
      sKeys.put("layout/layout_digital_wallet_0", LayoutIds.layout_digital_wallet);
      sKeys.put("layout/layout_digital_wallet_otp_0", LayoutIds.layout_digital_wallet_otp);
      sKeys.put("layout/layout_emoney_balance_header_0", LayoutIds.layout_emoney_balance_header);
      sKeys.put("layout/layout_emoney_date_filter_0", LayoutIds.layout_emoney_date_filter);
      sKeys.put("layout/layout_emoney_offer_redeemed_bottom_sheet_0", LayoutIds.layout_emoney_offer_redeemed_bottom_sheet);
      sKeys.put("layout/layout_emoney_offers_empty_state_0", LayoutIds.layout_emoney_offers_empty_state);
      sKeys.put("layout/layout_fragment_aggregate_0", LayoutIds.layout_fragment_aggregate);
      sKeys.put("layout/layout_keyboard_0", LayoutIds.layout_keyboard);
      sKeys.put("layout/layout_loan_amount_0", LayoutIds.layout_loan_amount);
      sKeys.put("layout/layout_loan_onboarding_0", LayoutIds.layout_loan_onboarding);
      sKeys.put("layout/layout_loan_payment_preview_0", LayoutIds.layout_loan_payment_preview);
      sKeys.put("layout/layout_loans_empty_state_0", LayoutIds.layout_loans_empty_state);
      sKeys.put("layout/layout_loans_payment_notification_0", LayoutIds.layout_loans_payment_notification);
      sKeys.put("layout/layout_nearest_collection_order_0", LayoutIds.layout_nearest_collection_order);
      sKeys.put("layout/layout_optin_init_0", LayoutIds.layout_optin_init);
      sKeys.put("layout/layout_reprint_block_0", LayoutIds.layout_reprint_block);
      sKeys.put("layout/layout_reprint_warning_0", LayoutIds.layout_reprint_warning);
      sKeys.put("layout/layout_settings_camera_permission_bottom_sheet_dialog_0", LayoutIds.layout_settings_camera_permission_bottom_sheet_dialog);
      sKeys.put("layout/layout_upg_transaction_balance_details_0", LayoutIds.layout_upg_transaction_balance_details);
      sKeys.put("layout/layout_view_digital_receipt_0", LayoutIds.layout_view_digital_receipt);
      sKeys.put("layout/layout_warning_pin_0", LayoutIds.layout_warning_pin);
      sKeys.put("layout/row_cash_in_0", LayoutIds.row_cash_in);
      sKeys.put("layout/row_collection_date_0", LayoutIds.row_collection_date);
      // The tag for internal id 104.
      sKeys.put("layout/row_emoney_instant_plus_status_0", LayoutIds.row_emoney_instant_plus_status);
      // The tag for internal id 105.
      sKeys.put("layout/row_emoney_status_0", LayoutIds.row_emoney_status);
      sKeys.put("layout/row_loan_0", LayoutIds.row_loan);
      sKeys.put("layout/row_loan_paid_amount_0", LayoutIds.row_loan_paid_amount);
      sKeys.put("layout/row_loan_payment_0", LayoutIds.row_loan_payment);
      sKeys.put("layout/row_loans_header_0", LayoutIds.row_loans_header);
      sKeys.put("layout/row_transaction_history_0", LayoutIds.row_transaction_history);
      sKeys.put("layout/row_transaction_history_day_0", LayoutIds.row_transaction_history_day);
      // The last of the 115 tag strings; the count matches the 115 entries of layoutIdsByKey, one
      // tag per layout.
      sKeys.put("layout/service_filter_row_0", LayoutIds.service_filter_row);
    }
  }

  /**
   * Another holder that is never instantiated, filled the first time convertBrIdToString reads
   * sKeys.
   */
  private abstract static class BrIdLookup {
    /**
     * The two entries below fill the initial capacity of 2 exactly.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(2);

    static {
      // Id 0 is named "_all".
      sKeys.put(0, "_all");
      // Id 1 is the only other binding-variable name in this mapper; any other id makes
      // convertBrIdToString return null.
      sKeys.put(1, "handler");
    }
  }
}
