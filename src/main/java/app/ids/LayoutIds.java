/*
 * Names Android layout resource ids as public static int fields for fragments, rows and dialogs. A
 * leading block holds int literals under letter names, which stay as written whatever ids a
 * rebuilt R assigns. The rest copy entries of app.res.R.layout, often twice, once in snake_case
 * and once in camelCase, so either spelling gives the same id. No field is final, so each is read
 * at run time, none can be a switch case label, and an assignment anywhere is seen by every later
 * reader. Re-pointing one name of a pair leaves its twin on the old layout.
 */
package app.ids;

/**
 * Abstract only so it cannot be created with new. It has no abstract members and no declared
 * constructor, so a subclass could still be made.
 */
public abstract class LayoutIds {
  /**
   * Literal ids under letter names run upper A–Z, lower a–z, upper A0–Z0, lower a0–z0, then lower
   * a1–y1. Values rise inside each run, but the runs are not declared in value order: layoutLowerA
   * (2131558468) is below this field's 2131558541. They are fixed numbers, not R references, so a
   * regenerated R does not change them.
   */
  public static int layoutA = 2131558541;
  public static int layoutB = 2131558542;
  public static int layoutC = 2131558546;
  public static int layoutD = 2131558557;
  public static int layoutE = 2131558558;
  public static int layoutF = 2131558559;
  public static int layoutG = 2131558560;
  public static int layoutH = 2131558561;
  public static int layoutI = 2131558588;
  public static int layoutJ = 2131558589;
  public static int layoutK = 2131558598;
  public static int layoutL = 2131558600;
  public static int layoutM = 2131558601;
  public static int layoutN = 2131558602;
  public static int layoutO = 2131558603;
  public static int layoutP = 2131558612;
  public static int layoutQ = 2131558621;
  public static int layoutR = 2131558622;
  public static int layoutS = 2131558623;
  public static int layoutT = 2131558632;
  public static int layoutU = 2131558634;
  public static int layoutV = 2131558635;
  public static int layoutW = 2131558642;
  public static int layoutX = 2131558645;
  public static int layoutY = 2131558646;
  public static int layoutZ = 2131558651;
  /**
   * The lower a–z run lies wholly below the upper one: from 2131558468 here to layoutLowerZ's
   * 2131558539, just under layoutA.
   */
  public static int layoutLowerA = 2131558468;
  public static int layoutLowerB = 2131558470;
  public static int layoutLowerC = 2131558471;
  public static int layoutLowerD = 2131558475;
  public static int layoutLowerE = 2131558477;
  public static int layoutLowerF = 2131558478;
  public static int layoutLowerG = 2131558493;
  public static int layoutLowerH = 2131558496;
  public static int layoutLowerI = 2131558497;
  public static int layoutLowerJ = 2131558500;
  public static int layoutLowerK = 2131558501;
  public static int layoutLowerL = 2131558504;
  public static int layoutLowerM = 2131558505;
  public static int layoutLowerN = 2131558506;
  public static int layoutLowerO = 2131558515;
  public static int layoutLowerP = 2131558521;
  public static int layoutLowerQ = 2131558522;
  public static int layoutLowerR = 2131558525;
  public static int layoutLowerS = 2131558526;
  public static int layoutLowerT = 2131558528;
  public static int layoutLowerU = 2131558534;
  public static int layoutLowerV = 2131558535;
  public static int layoutLowerW = 2131558536;
  public static int layoutLowerX = 2131558537;
  public static int layoutLowerY = 2131558538;
  public static int layoutLowerZ = 2131558539;
  /**
   * Follows the lower a0–z0 run declared after it: layoutLowerZ0 is 2131558875, one below this
   * field's 2131558876.
   */
  public static int layoutA0 = 2131558876;
  public static int layoutB0 = 2131558884;
  public static int layoutC0 = 2131558890;
  public static int layoutD0 = 2131558898;
  public static int layoutE0 = 2131558899;
  public static int layoutF0 = 2131558900;
  public static int layoutG0 = 2131558910;
  public static int layoutH0 = 2131558915;
  public static int layoutI0 = 2131558934;
  public static int layoutJ0 = 2131558935;
  public static int layoutK0 = 2131558943;
  public static int layoutL0 = 2131558944;
  public static int layoutM0 = 2131558947;
  public static int layoutN0 = 2131558948;
  public static int layoutO0 = 2131558949;
  public static int layoutP0 = 2131558955;
  public static int layoutQ0 = 2131558969;
  public static int layoutR0 = 2131558973;
  public static int layoutS0 = 2131558974;
  public static int layoutT0 = 2131558975;
  public static int layoutU0 = 2131558976;
  public static int layoutV0 = 2131558977;
  public static int layoutW0 = 2131558988;
  public static int layoutX0 = 2131559000;
  public static int layoutY0 = 2131559029;
  public static int layoutZ0 = 2131559030;
  /**
   * Comes straight after the upper A–Z run in value: layoutZ is 2131558651 and this field is
   * 2131558655.
   */
  public static int layoutLowerA0 = 2131558655;
  public static int layoutLowerB0 = 2131558659;
  public static int layoutLowerC0 = 2131558660;
  public static int layoutLowerD0 = 2131558661;
  public static int layoutLowerE0 = 2131558662;
  public static int layoutLowerF0 = 2131558663;
  public static int layoutLowerG0 = 2131558664;
  public static int layoutLowerH0 = 2131558767;
  public static int layoutLowerI0 = 2131558768;
  public static int layoutLowerJ0 = 2131558769;
  public static int layoutLowerK0 = 2131558772;
  public static int layoutLowerL0 = 2131558777;
  public static int layoutLowerM0 = 2131558778;
  public static int layoutLowerN0 = 2131558785;
  public static int layoutLowerO0 = 2131558788;
  public static int layoutLowerP0 = 2131558789;
  public static int layoutLowerQ0 = 2131558792;
  public static int layoutLowerR0 = 2131558814;
  public static int layoutLowerS0 = 2131558815;
  public static int layoutLowerT0 = 2131558827;
  public static int layoutLowerU0 = 2131558841;
  public static int layoutLowerV0 = 2131558842;
  public static int layoutLowerW0 = 2131558861;
  public static int layoutLowerX0 = 2131558864;
  public static int layoutLowerY0 = 2131558865;
  public static int layoutLowerZ0 = 2131558875;
  /**
   * The a1–y1 run holds the largest literals in the class, from 2131559041 here to layoutLowerY1's
   * 2131559183.
   */
  public static int layoutLowerA1 = 2131559041;
  public static int layoutLowerB1 = 2131559048;
  public static int layoutLowerC1 = 2131559049;
  public static int layoutLowerD1 = 2131559052;
  public static int layoutLowerE1 = 2131559144;
  public static int layoutLowerF1 = 2131559145;
  public static int layoutLowerG1 = 2131559147;
  public static int layoutLowerH1 = 2131559148;
  public static int layoutLowerI1 = 2131559154;
  public static int layoutLowerJ1 = 2131559155;
  public static int layoutLowerK1 = 2131559156;
  public static int layoutLowerL1 = 2131559157;
  public static int layoutLowerM1 = 2131559158;
  public static int layoutLowerN1 = 2131559159;
  public static int layoutLowerO1 = 2131559162;
  public static int layoutLowerP1 = 2131559163;
  public static int layoutLowerQ1 = 2131559164;
  public static int layoutLowerR1 = 2131559165;
  public static int layoutLowerS1 = 2131559166;
  public static int layoutLowerT1 = 2131559167;
  public static int layoutLowerU1 = 2131559168;
  public static int layoutLowerV1 = 2131559169;
  public static int layoutLowerW1 = 2131559170;
  public static int layoutLowerX1 = 2131559172;
  public static int layoutLowerY1 = 2131559183;

  // Named layouts of the e-money core (its DataBinderMapperImpl and the home's adapters).
  public static int fragment_emoney_host = app.res.R.layout.fragment_emoney_host;
  public static int layout_cash_in_transaction_details = app.res.R.layout.layout_cash_in_transaction_details;
  /**
   * Same R entry as fragmentEnterUpgNumberBottomSheet a few lines down. The two fields are
   * independent, so re-pointing one leaves the other on this layout.
   */
  public static int fragment_enter_upg_number_bottom_sheet = app.res.R.layout.fragment_enter_upg_number_bottom_sheet;
  public static int fragment_dw_cashin_operation = app.res.R.layout.fragment_dw_cashin_operation;
  /**
   * fragment_card_reading_error further down holds the same id, so this layout answers to two
   * names.
   */
  public static int fragment_drata_za_error = app.res.R.layout.fragment_drata_za_error;
  public static int fragmentEnterUpgNumberBottomSheet = app.res.R.layout.fragment_enter_upg_number_bottom_sheet;
  public static int fragment_review = app.res.R.layout.fragment_review;
  public static int fragment_scan_qr = app.res.R.layout.fragment_scan_qr;
  public static int fragment_cashin_options = app.res.R.layout.fragment_cashin_options;
  public static int layout_loans_empty_state = app.res.R.layout.layout_loans_empty_state;
  public static int layout_add_device_success = app.res.R.layout.layout_add_device_success;
  public static int fragment_dw_cashin_timeout = app.res.R.layout.fragment_dw_cashin_timeout;
  /**
   * Same id as fragmentCalendarPicker below.
   */
  public static int fragment_calendar_picker = app.res.R.layout.fragment_calendar_picker;
  public static int fragment_date_filter_container = app.res.R.layout.fragment_date_filter_container;
  public static int layout_emoney_date_filter = app.res.R.layout.layout_emoney_date_filter;
  /**
   * Of the three aggregate layouts, only layout_fragment_aggregate has a camelCase twin,
   * layoutFragmentAggregate.
   */
  public static int item_aggregate = app.res.R.layout.item_aggregate;
  public static int item_aggregate_details_row = app.res.R.layout.item_aggregate_details_row;
  public static int layout_fragment_aggregate = app.res.R.layout.layout_fragment_aggregate;
  /**
   * Same id as fragmentWaitingApproval below.
   */
  public static int fragment_waiting_approval = app.res.R.layout.fragment_waiting_approval;
  public static int item_upg_wallet = app.res.R.layout.item_upg_wallet;
  /**
   * Same id as fragmentCmiOperation below.
   */
  public static int fragment_cmi_operation = app.res.R.layout.fragment_cmi_operation;
  /**
   * Start of four camelCase twins in a row. Each reads the same R entry as the snake_case field of
   * the same words above, so each pair yields one layout under two spellings.
   */
  public static int fragmentCalendarPicker = app.res.R.layout.fragment_calendar_picker;
  public static int fragmentCmiOperation = app.res.R.layout.fragment_cmi_operation;
  public static int fragmentWaitingApproval = app.res.R.layout.fragment_waiting_approval;
  public static int layoutFragmentAggregate = app.res.R.layout.layout_fragment_aggregate;
  public static int layout_loan_amount = app.res.R.layout.layout_loan_amount;
  public static int layout_loan_onboarding = app.res.R.layout.layout_loan_onboarding;
  public static int row_loans_header = app.res.R.layout.row_loans_header;
  public static int row_loan_payment = app.res.R.layout.row_loan_payment;
  public static int row_loan_paid_amount = app.res.R.layout.row_loan_paid_amount;
  /**
   * Same id as fragmentCashRequestInput below.
   */
  public static int fragment_cash_request_input = app.res.R.layout.fragment_cash_request_input;
  public static int fragment_generate_qr = app.res.R.layout.fragment_generate_qr;
  public static int fragment_transaction_history = app.res.R.layout.fragment_transaction_history;
  public static int fragmentCashRequestInput = app.res.R.layout.fragment_cash_request_input;
  /**
   * Same id as layoutUpgTransactionBalanceDetails below.
   */
  public static int layout_upg_transaction_balance_details = app.res.R.layout.layout_upg_transaction_balance_details;
  /**
   * The settings variant and the plain camera permission sheet are two different layouts.
   */
  public static int layout_settings_camera_permission_bottom_sheet_dialog = app.res.R.layout.layout_settings_camera_permission_bottom_sheet_dialog;
  public static int layout_camera_permission_bottom_sheet_dialog = app.res.R.layout.layout_camera_permission_bottom_sheet_dialog;
  public static int item_device = app.res.R.layout.item_device;
  public static int fragment_list_devices = app.res.R.layout.fragment_list_devices;
  /**
   * Three names reach this layout: this field, layoutNormeTecPage below, and
   * layout_cash_in_final_page further down, which also reads layout_norme_tec_page.
   */
  public static int layout_norme_tec_page = app.res.R.layout.layout_norme_tec_page;
  /**
   * fragment_bulk_printing and layout_bulk_printing are two separate layouts; only the second has
   * a twin, layoutBulkPrinting.
   */
  public static int fragment_bulk_printing = app.res.R.layout.fragment_bulk_printing;
  /**
   * Same id as layoutLoansPaymentNotification further down.
   */
  public static int layout_loans_payment_notification = app.res.R.layout.layout_loans_payment_notification;
  public static int item_loan_preview = app.res.R.layout.item_loan_preview;
  public static int fragment_cash_request_final_page = app.res.R.layout.fragment_cash_request_final_page;
  public static int row_loan = app.res.R.layout.row_loan;
  public static int layout_bulk_printing = app.res.R.layout.layout_bulk_printing;
  public static int layoutNormeTecPage = app.res.R.layout.layout_norme_tec_page;
  public static int layoutUpgTransactionBalanceDetails = app.res.R.layout.layout_upg_transaction_balance_details;
  public static int layoutBulkPrinting = app.res.R.layout.layout_bulk_printing;
  public static int fragment_range_picker = app.res.R.layout.fragment_range_picker;
  public static int fragment_loan_paid_amount_details = app.res.R.layout.fragment_loan_paid_amount_details;
  public static int fragment_payment_method_cashin_amount = app.res.R.layout.fragment_payment_method_cashin_amount;
  /**
   * Same id as fragmentBulkIndividualTransactions on the next line.
   */
  public static int fragment_bulk_individual_transactions = app.res.R.layout.fragment_bulk_individual_transactions;
  public static int fragmentBulkIndividualTransactions = app.res.R.layout.fragment_bulk_individual_transactions;
  public static int fragment_emoney_main = app.res.R.layout.fragment_emoney_main;
  public static int layout_emoney_balance_header = app.res.R.layout.layout_emoney_balance_header;
  /**
   * From here to itemVersion the fields exist only in camelCase, with no snake_case twin to keep
   * in step.
   */
  public static int itemServiceCategory = app.res.R.layout.item_service_category;
  public static int itemService = app.res.R.layout.item_service;
  public static int itemMostFrequentSection = app.res.R.layout.item_most_frequent_section;
  public static int itemMostFrequent = app.res.R.layout.item_most_frequent;
  public static int itemVersion = app.res.R.layout.item_version;
  /**
   * fragment_emoney_offers and fragment_emoney_new_offers are different layouts.
   * FRAGMENT_EMONEY_OFFERS below repeats the first, not the second.
   */
  public static int fragment_emoney_offers = app.res.R.layout.fragment_emoney_offers;
  public static int fragment_emoney_new_offers = app.res.R.layout.fragment_emoney_new_offers;
  public static int layout_emoney_offers_empty_state = app.res.R.layout.layout_emoney_offers_empty_state;
  public static int item_emoney_offer = app.res.R.layout.item_emoney_offer;
  public static int item_achieved_emoney_offer = app.res.R.layout.item_achieved_emoney_offer;
  public static int item_redeemed_emoney_offer = app.res.R.layout.item_redeemed_emoney_offer;
  public static int item_emoney_offer_include_exclude = app.res.R.layout.item_emoney_offer_include_exclude;
  public static int layout_emoney_offer_redeemed_bottom_sheet = app.res.R.layout.layout_emoney_offer_redeemed_bottom_sheet;
  /**
   * Written in constant style, yet like every field here it is not final; it holds the same id as
   * fragment_emoney_offers.
   */
  public static int FRAGMENT_EMONEY_OFFERS = app.res.R.layout.fragment_emoney_offers;
  /**
   * This pair, and fragmentPinCreate with fragment_pin_create, list the camelCase name first; each
   * pair still reads one R entry.
   */
  public static int layoutWarningPin = app.res.R.layout.layout_warning_pin;
  public static int layout_warning_pin = app.res.R.layout.layout_warning_pin;
  public static int fragmentPinCreate = app.res.R.layout.fragment_pin_create;
  public static int fragment_pin_create = app.res.R.layout.fragment_pin_create;
  /**
   * The rest of the PIN flow (otp, suggest, success, verify, keyboard) has snake_case names only.
   */
  public static int fragment_pin_otp = app.res.R.layout.fragment_pin_otp;
  public static int fragment_pin_suggest_create = app.res.R.layout.fragment_pin_suggest_create;
  public static int fragment_pin_created_successful = app.res.R.layout.fragment_pin_created_successful;
  public static int fragment_verify_pin_code = app.res.R.layout.fragment_verify_pin_code;
  public static int layout_keyboard = app.res.R.layout.layout_keyboard;
  /**
   * Same id as fragmentEMoneyLocked below.
   */
  public static int fragment_e_money_locked = app.res.R.layout.fragment_e_money_locked;
  public static int fragment_e_money_landing = app.res.R.layout.fragment_e_money_landing;
  public static int layout_contact_support = app.res.R.layout.layout_contact_support;
  /**
   * row_collection_date and rowCollectionDateOption below are different layouts despite their
   * close names, whereas rowCashIn below is a twin of row_cash_in.
   */
  public static int row_collection_date = app.res.R.layout.row_collection_date;
  public static int row_cash_in = app.res.R.layout.row_cash_in;
  public static int row_transaction_history = app.res.R.layout.row_transaction_history;
  public static int row_transaction_history_day = app.res.R.layout.row_transaction_history_day;
  /**
   * Same id as row_emoney_instant_plus_status further down.
   */
  public static int row_emoney_mite_dex_status = app.res.R.layout.row_emoney_mite_dex_status;
  public static int item_onboarding_step = app.res.R.layout.item_onboarding_step;
  public static int item_chip_default_filter = app.res.R.layout.item_chip_default_filter;
  public static int item_chip_selected_filter = app.res.R.layout.item_chip_selected_filter;
  public static int fragment_services_filter = app.res.R.layout.fragment_services_filter;
  /**
   * Same id as row_emoney_status further down.
   */
  public static int row_ixra_vik = app.res.R.layout.row_ixra_vik;
  public static int layout_optin_init = app.res.R.layout.layout_optin_init;
  public static int layout_nearest_collection_order = app.res.R.layout.layout_nearest_collection_order;
  public static int fragmentEMoneyLocked = app.res.R.layout.fragment_e_money_locked;
  public static int rowCashIn = app.res.R.layout.row_cash_in;
  public static int rowCollectionDateOption = app.res.R.layout.row_collection_date_option;
  public static int service_filter_row = app.res.R.layout.service_filter_row;
  /**
   * Same id as filterSelectedWithoutRemoveCustomChip below.
   */
  public static int filter_selected_without_remove_custom_chip = app.res.R.layout.filter_selected_without_remove_custom_chip;
  public static int dialog_emoney_offers_onboarding = app.res.R.layout.dialog_emoney_offers_onboarding;
  /**
   * Both onboarding layouts have camelCase twins at the end of the class.
   */
  public static int fragment_on_boarding_steps = app.res.R.layout.fragment_on_boarding_steps;
  public static int fragment_on_boarding_extra_devices_introduction = app.res.R.layout.fragment_on_boarding_extra_devices_introduction;
  public static int filterSelectedWithoutRemoveCustomChip = app.res.R.layout.filter_selected_without_remove_custom_chip;
  public static int fragment_emoney_settings = app.res.R.layout.fragment_emoney_settings;
  // The e-money payment screens' layouts, as DataBinderMapperImpl names them.
  public static int fragment_workflow_bill_amount_input = app.res.R.layout.fragment_workflow_bill_amount_input;
  /**
   * Same id as fragmentWorkflowTopUpInput further down.
   */
  public static int fragment_workflow_top_up_input = app.res.R.layout.fragment_workflow_top_up_input;
  public static int fragment_workflow_transfer_amount_input = app.res.R.layout.fragment_workflow_transfer_amount_input;
  /**
   * fragment_workflow_final_page and fragment_final_page are separate layouts, despite the shared
   * final page wording.
   */
  public static int fragment_workflow_final_page = app.res.R.layout.fragment_workflow_final_page;
  public static int fragment_final_page = app.res.R.layout.fragment_final_page;
  /**
   * Same id as itemFinalPageItemsDetails further down.
   */
  public static int item_final_page_items_details = app.res.R.layout.item_final_page_items_details;
  public static int layout_reprint_block = app.res.R.layout.layout_reprint_block;
  public static int layout_reprint_warning = app.res.R.layout.layout_reprint_warning;
  public static int layout_view_digital_receipt = app.res.R.layout.layout_view_digital_receipt;
  public static int fragment_transfer_wallet_cash = app.res.R.layout.fragment_transfer_wallet_cash;
  public static int fragment_digital_wallet_numbers = app.res.R.layout.fragment_digital_wallet_numbers;
  /**
   * Same id as layoutDigitalWallet on the next line.
   */
  public static int layout_digital_wallet = app.res.R.layout.layout_digital_wallet;
  public static int layoutDigitalWallet = app.res.R.layout.layout_digital_wallet;
  public static int layout_digital_wallet_otp = app.res.R.layout.layout_digital_wallet_otp;
  public static int fragment_selling_scheme = app.res.R.layout.fragment_selling_scheme;
  public static int fragment_welcome_instant_plus = app.res.R.layout.fragment_welcome_instant_plus;
  public static int fragment_review_charge_wallet = app.res.R.layout.fragment_review_charge_wallet;
  public static int fragment_electricity_charge_token_writing = app.res.R.layout.fragment_electricity_charge_token_writing;

  // Layouts the e-money DataBinderMapperImpl names (emmap). Four of them stand under other file
  // names: the mapper's key points at that file, whose root tag carries the mapper's name.
  public static int fragment_card_reading_error = app.res.R.layout.fragment_drata_za_error;
  /**
   * Reads layout_norme_tec_page, the same id as layout_norme_tec_page and layoutNormeTecPage
   * above.
   */
  public static int layout_cash_in_final_page = app.res.R.layout.layout_norme_tec_page;
  /**
   * Reads the same id as row_emoney_mite_dex_status above.
   */
  public static int row_emoney_instant_plus_status = app.res.R.layout.row_emoney_mite_dex_status;
  /**
   * Reads the same id as row_ixra_vik above.
   */
  public static int row_emoney_status = app.res.R.layout.row_ixra_vik;
  /**
   * From here most dialogs and loan screens come as a snake_case field followed by a camelCase
   * twin on the next line, both reading one R entry.
   */
  public static int dialog_digital_wallet_info = app.res.R.layout.dialog_digital_wallet_info;
  public static int dialogDigitalWalletInfo = app.res.R.layout.dialog_digital_wallet_info;
  public static int dialog_emoney_add_printer_printer = app.res.R.layout.dialog_emoney_add_printer_printer;
  /**
   * The twin of dialog_emoney_add_printer_printer, under a name that does not follow the file
   * name.
   */
  public static int addPrinterDialog = app.res.R.layout.dialog_emoney_add_printer_printer;
  /**
   * Has no camelCase twin, unlike the dialogs around it.
   */
  public static int dialog_qr_code_error = app.res.R.layout.dialog_qr_code_error;
  public static int dialog_upg_cash_in_method = app.res.R.layout.dialog_upg_cash_in_method;
  public static int dialogUpgCashInMethod = app.res.R.layout.dialog_upg_cash_in_method;
  public static int dialog_waiting_confirmation = app.res.R.layout.dialog_waiting_confirmation;
  public static int dialogWaitingConfirmation = app.res.R.layout.dialog_waiting_confirmation;
  public static int fragment_loan_paid_details = app.res.R.layout.fragment_loan_paid_details;
  public static int fragmentLoanPaidDetails = app.res.R.layout.fragment_loan_paid_details;
  public static int fragment_loans_know_more = app.res.R.layout.fragment_loans_know_more;
  public static int fragmentLoansKnowMore = app.res.R.layout.fragment_loans_know_more;
  public static int fragment_loans_v2 = app.res.R.layout.fragment_loans_v2;
  public static int fragmentLoansV2 = app.res.R.layout.fragment_loans_v2;
  /**
   * Twin of layout_loans_payment_notification declared far above, not of a field beside it.
   */
  public static int layoutLoansPaymentNotification = app.res.R.layout.layout_loans_payment_notification;
  public static int layout_loan_payment_preview = app.res.R.layout.layout_loan_payment_preview;
  public static int layoutLoanPaymentPreview = app.res.R.layout.layout_loan_payment_preview;
  public static int layout_cash_in_revamp = app.res.R.layout.layout_cash_in_revamp;
  public static int layoutCashInRevamp = app.res.R.layout.layout_cash_in_revamp;
  public static int layout_add_loan_amount = app.res.R.layout.layout_add_loan_amount;
  public static int layoutAddLoanAmount = app.res.R.layout.layout_add_loan_amount;
  /**
   * These three workflow layouts have snake_case names only.
   */
  public static int fragment_workflow_reference_inputs = app.res.R.layout.fragment_workflow_reference_inputs;
  public static int fragment_sub_services = app.res.R.layout.fragment_sub_services;
  public static int fragment_service_details = app.res.R.layout.fragment_service_details;

  // Rows and screens of the payment workflow (emmap).
  public static int itemFinalPageItemsDetails = app.res.R.layout.item_final_page_items_details;
  /**
   * item_selling_scheme is snake_case while the other two rows here are camelCase, and none of the
   * three has a twin.
   */
  public static int item_selling_scheme = app.res.R.layout.item_selling_scheme;
  public static int itemServiceGrouping = app.res.R.layout.item_service_grouping;
  public static int itemSubService = app.res.R.layout.item_sub_service;

  // The top-up amount screen and its suggested amounts (emmap).
  public static int fragmentWorkflowTopUpInput = app.res.R.layout.fragment_workflow_top_up_input;
  /**
   * A different layout from itemSuggestedBalance below, despite the near-identical names.
   */
  public static int itemSuggestValue = app.res.R.layout.item_suggest_value;

  // A suggested amount of the transfer screen (emmap).
  public static int itemSuggestedBalance = app.res.R.layout.item_suggested_balance;
  // The review info rows of InfoAdapter.
  public static int rowInfoHeader = app.res.R.layout.row_info_header;
  /**
   * A separate layout from rowInfoHeader above.
   */
  public static int rowInfo = app.res.R.layout.row_info;
  // A bulk transaction row (emob).
  public static int rowBulkIndividualTransaction = app.res.R.layout.row_bulk_individual_transaction;
  // The history rows (emob).
  public static int itemLoadMore = app.res.R.layout.item_load_more;
  /**
   * This field and rowTransactionHistory are twins of row_transaction_history_day and
   * row_transaction_history above; itemLoadMore has no twin.
   */
  public static int rowTransactionHistoryDay = app.res.R.layout.row_transaction_history_day;
  public static int rowTransactionHistory = app.res.R.layout.row_transaction_history;
  // A tour tooltip (app.tooltip.TooltipBalloons).
  public static int tooltipLayout = app.res.R.layout.emob_tooltip;
  // The extra devices onboarding screens under the names they read.
  public static int fragmentOnBoardingExtraDevicesIntroduction = app.res.R.layout.fragment_on_boarding_extra_devices_introduction;
  /**
   * Twin of fragment_on_boarding_steps above.
   */
  public static int fragmentOnBoardingSteps = app.res.R.layout.fragment_on_boarding_steps;
}
